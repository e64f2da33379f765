package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a highlight formatting mark.
 *
 * @property type The type of the mark, which is "highlight" by default.
 */
@Serializable
@SerialName("highlight")
data class HighlightMark(
    override val type: String = "highlight"
) : Mark() {
    /**
     * The key is the type alone, so every highlight mark shares one key.
     */
    override fun createKey(): String {
        return type
    }
}
