package com.telnolio.sytenor.editor.core.transactions.text

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.SyteNorEditorManager
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction

internal object TextDeletedTransaction {

    /**
     * Deletes the removed range. Deleting into a list decorator removes the decorator; a token is
     * deleted whole; a list decorator that would be joined to the paragraph before goes too; when
     * paragraphs are joined, the list items after them are renumbered.
     *
     * @return the selection after the delete and the transactions that make it.
     */
    fun deleteText(
        lines: MultiPieceParagraph,
        action: TextEditorAction.TextRemoved,
        manager: SyteNorEditorManager,
    ): Pair<TextRange, List<TextEditorListItemTransaction>> {
        var start = action.offset
        var end = action.offset + action.length
        lines.paragraphsInSelectedRange.firstOrNull {
            it.isListItem && start >= it.startOffset && end <= it.startOffset + it.startPiece.length
        }?.let { return TextTransactionsUtils.getCommonDeleteDecoratorTransactions(it, lines) }

        manager.transaction.getModelsInRange(start, end).filter { it.piece.isToken() }.forEach { token ->
            start = minOf(start, token.offsetInDocument)
            end = maxOf(end, token.offsetInDocument + token.piece.length)
        }
        lines.paragraphsInSelectedRange.filter { it.isListItem && start < it.startOffset && end >= it.startOffset }
            .forEach { end = maxOf(end, it.startOffset + it.startPiece.length) }

        val transactions = buildList {
            add(TextTransactionsUtils.deleteTransaction(start, end - start))
            if (lines.selectedParagraphIndices.size > 1) addAll(TextTransactionsUtils.reorderListItemsOnUpdate(lines))
        }
        return TextRange(start) to transactions
    }
}
