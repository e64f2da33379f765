package com.telnolio.sytenor.editor.core

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.converters.ListsConverter
import com.telnolio.sytenor.editor.core.converters.utils.PositionalListItemUtils
import com.telnolio.sytenor.editor.core.converters.utils.createTransactions
import com.telnolio.sytenor.editor.core.history.EditKind
import com.telnolio.sytenor.editor.core.history.EditorHistoryManager
import com.telnolio.sytenor.editor.core.history.HistorySnapshot
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.core.piecetable.processor.PieceTableProcessor
import com.telnolio.sytenor.editor.core.transactions.TextEditorTransaction
import com.telnolio.sytenor.editor.core.transactions.marks.models.MultiParagraph
import com.telnolio.sytenor.editor.core.transactions.marks.processors.TextEditorMarkProcessor
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction
import com.telnolio.sytenor.editor.core.transactions.text.TextTransaction
import com.telnolio.sytenor.editor.models.SyteNorConfiguration

/**
 * Runs the editor's edits on its [transaction], recording each for undo.
 */
class SyteNorEditorManager(val configuration: SyteNorConfiguration) {
    val transaction = TextEditorTransaction()
    internal val history = EditorHistoryManager()

    val canUndo: Boolean get() = history.canUndo
    val canRedo: Boolean get() = history.canRedo

    fun load(json: String) {
        transaction.loadWith(json, configuration.viewerMode)
        history.clear()
    }

    /**
     * Applies a text action; single-character typing, and deleting, coalesce into one undo step.
     *
     * @return the selection after it.
     */
    internal fun onTextAction(action: TextEditorAction, selection: TextRange): TextRange {
        val kind = when {
            action is TextEditorAction.TextAdded && action.text.length == 1 -> EditKind.Typing
            action is TextEditorAction.TextRemoved && action.length == 1 -> EditKind.Deleting
            else -> null
        }
        record(selection, kind)
        return TextTransaction.onTextUpdated(action, this).second
    }

    /**
     * Changes the marks of the text in [range]: each piece's marks go through
     * [TextEditorMarkProcessor.process] with [prevFormatMarks] and the format marks that
     * [currFormatMarks] gives for the piece's marks. A piece that ends up with the marks of a
     * neighbour is joined to it where [PieceTableProcessor] can.
     */
    fun changeMarks(range: TextRange, prevFormatMarks: Set<Mark>, currFormatMarks: (Set<Mark>) -> Set<Mark>) {
        if (MultiParagraph(range, transaction.getModelsInRange(range.min, range.max)).isEmpty()) return
        record(range)
        var position = range.min
        while (position < range.max) {
            val models = transaction.pieceTable.getModels()
            val index = models.indexOfFirst { it.offsetInDocument + it.piece.length > position }
            val central = models[index]
            val centralEnd = central.offsetInDocument + central.piece.length
            // A token changes whole.
            val start = if (central.piece.isToken()) central.offsetInDocument else position
            val end = if (central.piece.isToken()) centralEnd else minOf(range.max, centralEnd)
            position = end
            if (central.isDecorator()) continue
            val marks = TextEditorMarkProcessor.process(
                central.piece.marks, prevFormatMarks, currFormatMarks(central.piece.marks), configuration
            ).filterNot {
                it is TextStyleMark && it.attrs.color.isNullOrEmpty() && it.attrs.fontSize == TextStyleAttrs.UNSET_FONT_SIZE
            }.toSet()
            if (marks == central.piece.marks) continue
            val left = models.getOrNull(index - 1)?.takeIf { start == central.offsetInDocument && it.piece.marks == marks }
            val right = models.getOrNull(index + 1)?.takeIf { end == centralEnd && it.piece.marks == marks }
            val length = end - start
            transaction.apply(
                when {
                    left != null && right != null -> PieceTableProcessor.getBothPiecesTransaction(
                        left, index - 1, central, index, right, start, length, marks
                    )
                    left != null -> PieceTableProcessor.getLeftPieceTransaction(left, index - 1, central, index, start, length, marks)
                    right != null -> PieceTableProcessor.getRightPieceTransaction(right, central, index, start, length, marks)
                    else -> PieceTableProcessor.getCentralPieceTransaction(central, index, start, length, marks)
                }
            )
        }
    }

    /**
     * Makes the paragraphs [range] touches items of [type], or plain paragraphs when all of them
     * already are, and renumbers the lists.
     *
     * @return the selection, kept on the same text.
     */
    fun toggleList(range: TextRange, type: TextEditorListItem): TextRange {
        val lines = transaction.getLineContentWithNeighborParagraphs(range.min, range.max)
        val selected = lines.selectedParagraphIndices
        val remove = lines.paragraphsInSelectedRange.all { it.paragraphType == type }
        val items = ListsConverter.convertToLocalListItems(lines).mapIndexed { index, item ->
            when {
                index !in selected -> item
                remove -> item.copy(type = TextEditorListItem.None)
                item.type == type -> item
                else -> item.copy(type = type, count = 1, start = 1)
            }
        }
        // Decorators change only at paragraph starts, so the distance to the paragraph end holds.
        val fromEnds = listOf(selected.first() to range.min, selected.last() to range.max)
            .map { (index, offset) -> index to lines.paragraphs[index].endOffset - offset }
        record(range)
        TextTransaction.commitChanges(transaction, PositionalListItemUtils.reorderItems(items).createTransactions())
        val paragraphs = transaction.pieceTable.getParagraphs()
        val (start, end) = fromEnds.map { (index, distance) ->
            val paragraph = paragraphs[index]
            maxOf(paragraph.endOffset - distance, paragraph.startOffset + if (paragraph.isListItem) paragraph.startPiece.length else 0)
        }
        return TextRange(start, end)
    }

    /**
     * Replaces [range] by the token [model].
     *
     * @return the caret after the token.
     */
    fun replaceWithToken(range: TextRange, model: TextEditorModel): TextRange {
        record(range)
        transaction.delete(range.min, range.length)
        transaction.insert(model, range.min)
        return TextRange(range.min + model.text.length)
    }

    /**
     * @return the selection to restore, or null when there is nothing to undo.
     */
    fun undo(selection: TextRange): TextRange? = history.undo(snapshot(selection))?.let(::restore)

    fun redo(selection: TextRange): TextRange? = history.redo(snapshot(selection))?.let(::restore)

    private fun record(selection: TextRange, kind: EditKind? = null) = history.record(snapshot(selection), kind)

    private fun snapshot(selection: TextRange) = HistorySnapshot(transaction.pieceTable.snapshot(), selection)

    private fun restore(snapshot: HistorySnapshot): TextRange {
        transaction.pieceTable.restore(snapshot.document)
        return snapshot.selection
    }
}
