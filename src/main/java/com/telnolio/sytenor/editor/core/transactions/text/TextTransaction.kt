package com.telnolio.sytenor.editor.core.transactions.text

import androidx.compose.ui.text.TextRange

import com.telnolio.sytenor.editor.core.SyteNorEditorManager
import com.telnolio.sytenor.editor.core.transactions.TextEditorTransaction
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorDecoratorTransactionType
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction

/**
 * Handles text editing transactions within the editor.
 * This object provides methods to manage text insertions, deletions, and updates
 * by delegating to specific transaction handlers.
 */
internal object TextTransaction {
    /**
     * Processes a text editor action and updates the editor's state accordingly.
     *
     * @param actionModel The text editor action to process, containing information about the action.
     * @param manager The `SyteNorEditorManager` managing the text editor state.
     * @return A `Pair` containing:
     * - `Boolean`: Indicates if the text transaction was successfully handled.
     * - `TextRange`: The resulting text selection after the transaction.
     */

    fun onTextUpdated(actionModel: TextEditorAction, manager: SyteNorEditorManager): Pair<Boolean, TextRange> {
        val (selectionRange, transactions) = when (actionModel) {
            is TextEditorAction.TextAdded -> {
                // Start and end are the same point because an insertion removes nothing.
                val lines = manager.transaction.getLineContentWithNeighborParagraphs(actionModel.offset, actionModel.offset)
                TextInsertedTransaction.addText(lines, actionModel)
            }

            is TextEditorAction.TextRemoved -> {
                // This is an inclusive range, so last is one past the removed text. For example,
                // offset 5 and length 3 give 5..8, which also reaches the paragraph right after
                // the removal.
                val editorRange = actionModel.offset..actionModel.offset + actionModel.length
                val lines = manager.transaction.getLineContentWithNeighborParagraphs(editorRange.first, editorRange.last)
                TextDeletedTransaction.deleteText(lines, actionModel, manager)
            }

            is TextEditorAction.TextUpdated -> {
                val editorRange = actionModel.offset..actionModel.offset + actionModel.removeLength
                val lines = manager.transaction.getLineContentWithNeighborParagraphs(editorRange.first, editorRange.last)
                TextUpdateTransaction.updateText(lines, actionModel, manager)
            }

            else -> TextRange(0) to emptyList()
        }

        // Every transaction offset was computed from the document read before any of them is
        // applied.
        commitChanges(manager.transaction, transactions)
        // The first value is always true, including the else branch with no transactions.
        return true to selectionRange
    }

    /**
     * Commits the provided text editor transactions to the editor's piece table
     * and indicates whether any transactions were processed.
     *
     * @param editorTransaction The `TextEditorTransaction` responsible for applying insert, update, and delete operations.
     * @param transactions A list of `TextEditorListItemTransaction` to be applied to the editor's piece table.
     * @return `True` if at least one transaction was processed; `false` otherwise.
     */
    internal fun commitChanges(
        editorTransaction: TextEditorTransaction,
        transactions: List<TextEditorListItemTransaction>
    ): Boolean {
        // Later offsets are applied first, so an edit never shifts the start of one still waiting.
        // For example, with a delete at 10 and an insert at 3, doing 10 first keeps 3 pointing at
        // the same text. The sort is stable, so entries with equal offsets keep their list order.
        transactions.sortedByDescending { it.offsetInDocument }.forEach { transaction ->
            when (val type = transaction.type) {
                is TextEditorDecoratorTransactionType.Insert -> {
                    editorTransaction.insert(type.model, transaction.offsetInDocument)
                }

                is TextEditorDecoratorTransactionType.Update -> {
                    editorTransaction.update(
                        start = transaction.offsetInDocument,
                        length = type.length,
                        model = type.model
                    )
                }

                is TextEditorDecoratorTransactionType.Delete -> {
                    editorTransaction.delete(transaction.offsetInDocument, type.length)
                }
            }
        }

        // Returns false for an empty list.
        return transactions.isNotEmpty()
    }
}
