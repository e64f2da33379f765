package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Represents a text node in the editor.
 *
 * @property text The text value
 *
 */
@Serializable
@SerialName(value = "text")
data class Text(
    val text: String,
    val marks: Set<@Serializable(with = MarkSerializer::class) Mark> = emptySet()
) : BaseText() {

    @Transient
    override val key = "text"
}
