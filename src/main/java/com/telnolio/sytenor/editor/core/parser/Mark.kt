package com.telnolio.sytenor.editor.core.parser

import com.telnolio.sytenor.editor.components.TextEditorStyleItem
import kotlinx.serialization.Serializable

/**
 * Defines an abstraction of Marks to represent the different kinds of styles that can be applied.
 */
@Serializable(with = MarkSerializer::class)
sealed class Mark {
    /**
     * Name read from the JSON "type" field when MarkSerializer picks a subtype.
     */
    abstract val type: String

    fun toTextEditorStyleItem(): TextEditorStyleItem? {
        // Marks with no matching style item, such as links, yield null; a missing color becomes an
        // empty string.
        return when (this) {
            is BoldMark -> TextEditorStyleItem.Bold
            is ItalicMark -> TextEditorStyleItem.Italic
            is HighlightMark -> TextEditorStyleItem.Highlight
            is UnderlineMark -> TextEditorStyleItem.Underline
            is StrikeMark -> TextEditorStyleItem.Strikethrough
            is TextStyleMark ->
                TextEditorStyleItem.TextStyle(
                    attrs.color ?: "",
                    attrs.fontSize
                )

            else -> null
        }
    }

    /**
     * Creates a Mark as key, specific for the type
     */
    abstract fun createKey(): String

    companion object {
        /**
         * To compare if two sets of Mark are the same
         */
        fun areTheSame(leftMarks: Set<Mark>, rightMarks: Set<Mark>): Boolean =
            leftMarks == rightMarks
    }
}
