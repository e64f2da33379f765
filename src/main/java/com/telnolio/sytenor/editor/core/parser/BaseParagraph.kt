/*
 * Sealed base of paragraph nodes, encoded and decoded through ParagraphSerializer.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable(with = ParagraphSerializer::class)
sealed class BaseParagraph {
    @JsonNames("type")
    abstract val type: String
}
