/*
 * The three edits a TextEditorListItemTransaction can carry, each at its offset: insert a model,
 * replace a length with a model, or delete a length.
 */
package com.telnolio.sytenor.editor.core.transactions.lists.models

import com.telnolio.sytenor.editor.core.models.TextEditorModel

sealed class TextEditorDecoratorTransactionType {
    data class Insert(val model: TextEditorModel) : TextEditorDecoratorTransactionType()

    /**
     * Removes [length] characters and inserts [model] in their place.
     */
    data class Update(val model: TextEditorModel, val length: Int) : TextEditorDecoratorTransactionType()

    data class Delete(val length: Int) : TextEditorDecoratorTransactionType()
}
