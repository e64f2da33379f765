package com.telnolio.sytenor.editor.components

/**
 * The character formats of the editor, one per style mark.
 */
sealed class TextEditorStyleItem : TextEditorFormatItem {
    data object Bold : TextEditorStyleItem()
    data object Italic : TextEditorStyleItem()
    data object Underline : TextEditorStyleItem()
    data object Strikethrough : TextEditorStyleItem()
    data object Highlight : TextEditorStyleItem()
    data class TextStyle(val color: String, val fontSize: Int) : TextEditorStyleItem()
}
