package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an italic formatting mark to be applied to text segments.
 * This mark can be used to indicate that the associated text should be rendered in italics.
 *
 * @param type The type of the mark, defaulting to "italic".
 */
@Serializable
@SerialName("italic")
data class ItalicMark(
    override val type: String = "italic"
) : Mark() {

    /**
     * Returns only the type, so every ItalicMark left at its default gets the key "italic".
     */
    override fun createKey(): String {
        return type
    }
}
