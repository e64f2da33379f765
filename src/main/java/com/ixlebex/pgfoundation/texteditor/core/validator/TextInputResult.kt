/*
 * Immutable holder for a single TextEditorModel, with data-class equality, hashing and copy.
 */
package com.ixlebex.pgfoundation.texteditor.core.validator

import com.telnolio.sytenor.editor.core.models.TextEditorModel

data class TextInputResult(val model: TextEditorModel)
