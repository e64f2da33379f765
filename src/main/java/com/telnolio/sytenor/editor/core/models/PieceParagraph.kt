package com.telnolio.sytenor.editor.core.models

import com.telnolio.sytenor.editor.components.TextEditorDecoratorItem
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

/**
 * One paragraph of the piece table: its models in order, the first of them being the list
 * decorator of a list paragraph. An empty last paragraph has no model and an empty start piece.
 *
 * @property endOffset where the paragraph's text ends: its line break, or the document's end.
 */
data class PieceParagraph(
    val startOffset: Int,
    val models: List<TextEditorModel>,
) {
    val startPiece: RichPiece = models.firstOrNull()?.piece ?: RichPiece(Source.ADDED, 0, 0)

    val endOffset: Int = startOffset + models.sumOf { it.piece.length } -
        if (models.lastOrNull()?.isLastOnParagraph() == true) 1 else 0

    val isListItem: Boolean get() = startPiece.isDecorator()

    val paragraphType: TextEditorDecoratorItem
        get() = when (startPiece.decorator) {
            is TextDecoratorModel.BulletDecoratorModel -> TextEditorListItem.BulletedList
            is TextDecoratorModel.NumberDecoratorModel -> TextEditorListItem.NumberedList
            is TextDecoratorModel.TaskDecoratorModel -> TextEditorListItem.CheckList
            null -> TextEditorListItem.None
        }

    /**
     * True for a list paragraph with nothing after its decorator.
     */
    fun isEmptyListItem(): Boolean = isListItem && endOffset == startOffset + startPiece.length
}
