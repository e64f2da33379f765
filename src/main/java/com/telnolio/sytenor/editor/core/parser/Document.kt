/*
 * Shared constants for the root node type and a default empty document.
 */
package com.telnolio.sytenor.editor.core.parser

const val RootType: String = "doc"
val EmptyDocument: TextEditorDocument = TextEditorDocument()
