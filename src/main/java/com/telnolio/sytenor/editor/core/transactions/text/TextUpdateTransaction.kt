package com.telnolio.sytenor.editor.core.transactions.text

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.SyteNorEditorManager
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction

internal object TextUpdateTransaction {

    /**
     * Replaces the removed range, deleted by the rules of [TextDeletedTransaction], with the new
     * text, which takes the marks of the first character it replaces.
     *
     * @return the selection after the replacement and the transactions that make it.
     */
    fun updateText(
        lines: MultiPieceParagraph,
        action: TextEditorAction.TextUpdated,
        manager: SyteNorEditorManager,
    ): Pair<TextRange, List<TextEditorListItemTransaction>> {
        val removed = TextEditorAction.TextRemoved(action.offset, action.removeLength, action.selection)
        val (selection, deletions) = TextDeletedTransaction.deleteText(lines, removed, manager)
        val marks = manager.transaction.getModelsInRange(action.offset, action.offset)
            .firstOrNull { !it.isDecorator() && !it.piece.isToken() }?.piece?.marks.orEmpty()
        val model = TextEditorModel(action.text, RichPiece(Source.ADDED, 0, action.text.length, marks))
        // The insert follows the deletions at its offset, so it is applied after them.
        return TextRange(selection.start + action.text.length) to
            deletions + TextTransactionsUtils.insertTransaction(selection.start, model)
    }
}
