package com.telnolio.sytenor.editor.core.transactions.text

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.converters.ListsConverter
import com.telnolio.sytenor.editor.core.converters.utils.PositionalListItemUtils
import com.telnolio.sytenor.editor.core.converters.utils.createTransactions
import com.telnolio.sytenor.editor.core.converters.utils.decoratorModel
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction

internal object TextInsertedTransaction {

    /**
     * Inserts the typed text with its marks. A line break in a list item starts an item of the
     * same type and level after it (numbered: the next count, the items after renumbered); in an
     * empty item it ends the list there instead.
     *
     * @return the selection after the insert and the transactions that make it.
     */
    fun addText(
        lines: MultiPieceParagraph,
        action: TextEditorAction.TextAdded,
    ): Pair<TextRange, List<TextEditorListItemTransaction>> {
        val paragraph = lines.paragraphsInSelectedRange.first()
        if (action.text != "\n" || !paragraph.isListItem) {
            val model = TextEditorModel(action.text, RichPiece(Source.ADDED, 0, action.text.length, action.marks))
            return TextRange(action.offset + action.text.length) to
                listOf(TextTransactionsUtils.insertTransaction(action.offset, model))
        }
        val index = lines.selectedParagraphIndices.first()
        val items = ListsConverter.convertToLocalListItems(lines).toMutableList()
        if (paragraph.isEmptyListItem()) {
            items[index] = items[index].copy(type = TextEditorListItem.None)
            return TextRange(paragraph.startOffset) to PositionalListItemUtils.reorderItems(items).createTransactions()
        }
        // The new item, not in the document yet, takes its place in the numbering.
        items.add(index + 1, items[index].copy(paragraph = null))
        val reordered = PositionalListItemUtils.reorderItems(items)
        val decorator = decoratorModel(reordered[index + 1].toDecoratorModel()!!)
        val offset = maxOf(action.offset, paragraph.startOffset + paragraph.startPiece.length)
        val lineBreak = TextEditorModel("\n", RichPiece(Source.ADDED, 0, 1, action.marks))
        // Both go in at one offset: the decorator first, then the line break before it.
        return TextRange(offset + 1 + decorator.text.length) to reordered.createTransactions() +
            TextTransactionsUtils.insertTransaction(offset, decorator) +
            TextTransactionsUtils.insertTransaction(offset, lineBreak)
    }
}
