/*
 * Sealed marker root for editor format items; TextEditorDecoratorItem extends it.
 */
package com.telnolio.sytenor.editor.components

sealed interface TextEditorFormatItem
