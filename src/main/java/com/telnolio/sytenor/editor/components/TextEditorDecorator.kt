/*
 * Sealed decorator family; Blockquote is a singleton case with no fields.
 */
package com.telnolio.sytenor.editor.components

sealed class TextEditorDecorator: TextEditorDecoratorItem {
    data object Blockquote : TextEditorDecorator()
}
