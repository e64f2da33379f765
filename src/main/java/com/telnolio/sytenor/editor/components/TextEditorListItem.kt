package com.telnolio.sytenor.editor.components

/**
 * The list types a paragraph can have; None is a paragraph outside any list.
 */
sealed class TextEditorListItem : TextEditorDecoratorItem {
    data object BulletedList : TextEditorListItem()
    data object NumberedList : TextEditorListItem()
    data object CheckList : TextEditorListItem()
    data object None : TextEditorListItem()
}
