package com.telnolio.sytenor.editor.core.converters.utils

import com.telnolio.sytenor.editor.core.converters.models.PositionalListItem
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction
import com.telnolio.sytenor.editor.core.transactions.text.TextTransactionsUtils

/**
 * Joins list blocks back into one item per paragraph.
 */
internal fun flatten(blocks: List<List<PositionalListItem>>): List<PositionalListItem> = blocks.flatten()

/**
 * The edits that give each item's paragraph the decorator the item calls for: inserted, rewritten
 * (type, count or level) or deleted. Items without a paragraph are skipped.
 */
internal fun List<PositionalListItem>.createTransactions(): List<TextEditorListItemTransaction> =
    mapNotNull { item ->
        val paragraph = item.paragraph ?: return@mapNotNull null
        val old = paragraph.startPiece.decorator
        val new = item.toDecoratorModel()
        when {
            new == old -> null
            new == null -> TextTransactionsUtils.deleteTransaction(paragraph.startOffset, paragraph.startPiece.length)
            old == null -> TextTransactionsUtils.insertTransaction(paragraph.startOffset, decoratorModel(new))
            else -> TextTransactionsUtils.updateTransaction(paragraph.startOffset, decoratorModel(new), paragraph.startPiece.length)
        }
    }

/**
 * A model for a decorator piece; the piece's buffer offset is set when it is inserted.
 */
internal fun decoratorModel(decorator: TextDecoratorModel): TextEditorModel {
    val text = TextDecoratorModel.createDecoratorString(decorator)
    return TextEditorModel(text, RichPiece(Source.ADDED, 0, text.length, decorator = decorator))
}
