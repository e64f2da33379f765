/*
 * Embed paragraph whose type is its embed kind, serialized by a custom serializer.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable(with = EmbedBlockSerializer::class)
data class EmbedBlock(
    val embedType: String,
    val id: String,
    val raw: JsonElement
) : BaseParagraph() {
    /**
     * Computed getter, so it always follows embedType.
     */
    override val type: String get() = embedType
}
