package com.telnolio.sytenor.editor.core.transactions.text

import androidx.compose.ui.text.TextRange

import com.telnolio.sytenor.editor.core.converters.ListsConverter
import com.telnolio.sytenor.editor.core.converters.utils.PositionalListItemUtils
import com.telnolio.sytenor.editor.core.converters.utils.createTransactions
import com.telnolio.sytenor.editor.core.converters.utils.flatten
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.models.PieceParagraph
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorDecoratorTransactionType
import com.telnolio.sytenor.editor.core.transactions.lists.models.TextEditorListItemTransaction

internal object TextTransactionsUtils {

    /**
     * Creates a transaction to insert a model at a given offset in the document.
     *
     * @param offset The position in the document where the model will be inserted.
     * @param model The new `TextEditorModel` model that represents the inserted element.
     * @return A `TextEditorListItemTransaction` with `TextEditorDecoratorTransactionType.Insert`.
     */
    internal fun insertTransaction(offset: Int, model: TextEditorModel) = createTransaction(
        offset = offset,
        type = TextEditorDecoratorTransactionType.Insert(
            model = model
        )
    )

    /**
     * Creates a transaction to delete text from a specific offset in the document.
     *
     * @param offset The position in the document where text deletion starts.
     * @param length The number of characters to delete.
     * @return A `TextEditorListItemTransaction` with `TextEditorDecoratorTransactionType.Delete`.
     */
    internal fun deleteTransaction(offset: Int, length: Int) = createTransaction(
        offset = offset,
        type = TextEditorDecoratorTransactionType.Delete(
            length = length
        )
    )

    /**
     * Creates a transaction to update a model at a given offset in the document.
     *
     * @param offset The position in the document where the model is updated.
     * @param model The new `TextEditorModel` model that will replace the existing model.
     * @param deleteLength The number of characters to delete before inserting the model (defaults to the model length).
     * @return A `TextEditorListItemTransaction` with `TextEditorDecoratorTransactionType.Update`.
     */
    internal fun updateTransaction(offset: Int, model: TextEditorModel, deleteLength: Int = model.text.length) = createTransaction(
        offset = offset,
        type = TextEditorDecoratorTransactionType.Update(
            model = model,
            length = deleteLength
        )
    )

    /**
     * Creates a transaction with the specified offset and transaction type.
     *
     * @param offset The position in the document where the transaction applies.
     * @param type The transaction type (Insert, Update, Delete) as defined in `TextEditorDecoratorTransactionType`.
     * @return A `TextEditorListItemTransaction` containing the specified transaction details.
     */

    private fun createTransaction(
        offset: Int,
        type: TextEditorDecoratorTransactionType
    ): TextEditorListItemTransaction = TextEditorListItemTransaction(
        offsetInDocument = offset,
        type = type
    )


    /**
     * Calculates the distance from the given offset to the end of the paragraph's decorator piece.
     *
     * @param paragraph The paragraph whose starting decorator piece is measured.
     * @param offset The character offset within the document.
     * @return The end offset of the decorator minus the given offset.
     */
    internal fun getOffsetAfterDecorator(paragraph: PieceParagraph, offset: Int): Int {
        // For example, startOffset 10, a start piece of length 2 and offset 11 give 12 - 11 = 1.
        // An offset past the decorator gives a negative result.
        val decoratorOffset = paragraph.startOffset
        val decoratorLength = paragraph.startPiece.length
        val decoratorEndOffset = decoratorOffset + decoratorLength
        return decoratorEndOffset - offset
    }

    /**
     * Reorders list items based on their position within nested list levels.
     *
     * This function ensures that list items maintain the correct order and structure,
     * particularly when changes occur within a list. It would adjust the indentation
     * levels of list items following the modified item and update their positions accordingly.
     *
     * @param lines A `MultiPieceParagraph` instance containing multiple lines of text.
     * The function determines which paragraphs are list items and adjusts
     * their indentation and order if necessary.
     *
     * @return A list of `TextEditorListItemTransaction` objects, each representing
     * a transaction that updates the list structure. If no reordering is needed,
     * an empty list is returned.
     */
    internal fun reorderListItemsOnUpdate(lines: MultiPieceParagraph): List<TextEditorListItemTransaction> {
        // When the cursor is inside a newly updated ListItem, it is necessary to find the next Prefix and decrease or increase the ListItem levels.
        val currentParagraphIndex = lines.selectedParagraphIndices.first()
        // This may be past the end. getOrNull then gives null, which counts as not a list item and
        // returns an empty list.
        val nextParagraphIndex = lines.selectedParagraphIndices.last() + 1

        val currentParagraph = lines.paragraphs.getOrNull(currentParagraphIndex)
        val nextParagraph = lines.paragraphs.getOrNull(nextParagraphIndex)

        val isCurrentParagraphAListItem = currentParagraph?.isListItem == true
        val isNextParagraphAListItem = nextParagraph?.isListItem == true
        // Two nulls compare equal, but the list-item checks already reject that case.
        val isSameListType = currentParagraph?.paragraphType == nextParagraph?.paragraphType

        // Proceed only if both paragraphs exist, are list items, and have the same list type.
        if (!isCurrentParagraphAListItem || !isNextParagraphAListItem || !isSameListType) {
            return emptyList()
        }

        // Throws if paragraphsInSelectedRange is empty.
        val latestSelectedParagraph = lines.paragraphsInSelectedRange.last()
        val firstSelectedParagraphLevel =
            TextDecoratorModel.toLevel(lines.paragraphsInSelectedRange.first().startPiece.decorator)
        // This cannot be null here, because isNextParagraphAListItem was true.
        val nextParagraphLevel = TextDecoratorModel.toLevel(nextParagraph!!.startPiece.decorator)
        val latestSelectedLevel = TextDecoratorModel.toLevel(latestSelectedParagraph.startPiece.decorator)

        // If the next paragraph has a lower level, do not handle reordering.
        if (nextParagraphLevel < latestSelectedLevel) {
            return emptyList()
        }

        // Equal levels use the same-level path. Past the check above, any other case means the
        // next item is deeper.
        return if (latestSelectedLevel == nextParagraphLevel) {
            updateSameLevelParagraphs(lines)
        } else {
            updateNestedLevelsParagraphs(
                lines,
                firstSelectedParagraphLevel,
                nextParagraphLevel
            )
        }
    }

    /**
     * Updates list items that have the same indentation level as the modified item.
     *
     * This function reorders the items at the same level while preserving their
     * relationships and ensuring correct numbering or bullets.
     *
     * @param lines The `MultiPieceParagraph` containing multiple lines of text.
     * @return A list of `TextEditorListItemTransaction` objects to apply to the editor.
     */
    private fun updateSameLevelParagraphs(lines: MultiPieceParagraph): List<TextEditorListItemTransaction> {
        // With one selected paragraph it is excluded. With several, all but the first are
        // excluded, so the first stays in the reorder input.
        val indices = if (lines.selectedParagraphIndices.size == 1) {
            lines.selectedParagraphIndices
        } else {
            lines.selectedParagraphIndices.drop(1)
        }
        val positionalParagraphs = ListsConverter.convertToLocalListItems(lines)
        // Filter out paragraphs that belong to the selected indices
        val indicesSet = indices.toHashSet()
        // Filters by position in the converted list, so selected indices must line up with
        // positions there.
        val filteredParagraphs = positionalParagraphs.filterIndexed { index, _ ->
            index !in indicesSet
        }

        val reorderItems = PositionalListItemUtils.reorderItems(filteredParagraphs)
        return reorderItems.createTransactions()
    }

    /**
     * Updates list items at nested levels, adjusting indentation if necessary.
     *
     * This function ensures that nested list items maintain their correct hierarchy
     * when changes occur, preserving the proper numbering and structure.
     *
     * @param lines The `MultiPieceParagraph` containing multiple lines of text.
     * @param firstSelectedParagraphLevel The indentation level of the first selected paragraph.
     * @param nextParagraphLevel The indentation level of the next paragraph.
     * @return A list of `TextEditorListItemTransaction` objects representing updates.
     */
    private fun updateNestedLevelsParagraphs(
        lines: MultiPieceParagraph,
        firstSelectedParagraphLevel: Int,
        nextParagraphLevel: Int
    ): List<TextEditorListItemTransaction> {
        // Uses the same exclusion rule as updateSameLevelParagraphs.
        val indices = if (lines.selectedParagraphIndices.size == 1) {
            lines.selectedParagraphIndices
        } else {
            lines.selectedParagraphIndices.drop(1)
        }
        var nextItemsLevel: Int? = null
        // A next item more than one level deeper than the first selected item is limited to one
        // level below it. For example, levels 1 and 3 give 2. Otherwise null is passed.
        if ((nextParagraphLevel - firstSelectedParagraphLevel) > 1) {
            nextItemsLevel = firstSelectedParagraphLevel + 1
        }
        // Only the paragraph right after the last selected index is passed. For example, a
        // selection [4, 5] gives [6].
        val unSelectedIndices = listOf(lines.selectedParagraphIndices.last() + 1)
        val updatedParagraphs = PositionalListItemUtils.decreaseLevels(lines, unSelectedIndices, nextItemsLevel)
        val flattenParagraphs = flatten(updatedParagraphs)

        val indicesSet = indices.toHashSet()
        // These positions index the flattened list, not lines.paragraphs.
        val newUnselectedParagraphs = flattenParagraphs.filterIndexed { index, _ ->
            index !in indicesSet
        }
        val nextItemsReorders = PositionalListItemUtils.reorderItems(newUnselectedParagraphs)
        return nextItemsReorders.createTransactions()
    }

    /**
     * Builds the transactions that remove the decorator prefix of a paragraph, also removing the
     * preceding line break when the previous item has the same type or a lower level, and reorders
     * the following list items.
     *
     * @return The new selection and the transactions to apply.
     */
    internal fun getCommonDeleteDecoratorTransactions(paragraph: PieceParagraph, lines: MultiPieceParagraph): Pair<TextRange, List<TextEditorListItemTransaction>> {
        // DELETING PREFIX INFO
        val decoratorPiece = paragraph.startPiece
        // A line break counts as one character.
        val previousLineBreakLength = 1
        var needToDeletePreviousLineBreak = false
        // This reads the paragraph before the first selected one. If there is none, the type is
        // null and the level below defaults to 1.
        val previousItemType = lines.paragraphs.getOrNull(lines.selectedParagraphIndices.first() - 1)?.paragraphType
        val previousItemLevel = lines.paragraphs.getOrNull(lines.selectedParagraphIndices.first() - 1)?.startPiece?.decorator?.level ?: 1
        val currentDecoratorLevel = paragraph.startPiece.decorator?.level ?: 1
        // The break is removed when the previous paragraph has the same type or sits at a lower
        // level than this one. For example, previous level 1 and current level 2 give true.
        if (previousItemType == paragraph.paragraphType || currentDecoratorLevel > previousItemLevel) {
            needToDeletePreviousLineBreak = true
        }
        // When the line break is merged, the deletion starts one character earlier and is one
        // character longer. For example, startOffset 20 with a decorator length of 2 gives offset
        // 19 and length 3.
        val offset = if (needToDeletePreviousLineBreak) paragraph.startOffset - previousLineBreakLength else paragraph.startOffset
        val deleteLength = if (needToDeletePreviousLineBreak) decoratorPiece.length + previousLineBreakLength else decoratorPiece.length
        val currentListTransaction = deleteTransaction(offset, deleteLength)
        // The selection collapses to where the deletion starts. Reordering uses the lines as they
        // were before this deletion.
        val nextItemsTransactions = reorderListItemsOnUpdate(lines)
        // Following-item reorders come before the prefix deletion. commitChanges re-sorts by
        // offset, so this order only matters for equal offsets.
        return TextRange(offset) to buildList {
            addAll(nextItemsTransactions)
            add(currentListTransaction)
        }
    }
}
