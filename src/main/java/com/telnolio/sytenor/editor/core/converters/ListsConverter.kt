/*
 * Turns the document's paragraphs into list items for the list edits. Each paragraph takes its
 * type, level and count from its decorator; walkLevels then sets each item's start to the start of
 * the item before it at its level in the same run, so a whole run shares the count of its first
 * item. Runs of list paragraphs are grouped into blocks, which flatten joins back in order.
 */
package com.telnolio.sytenor.editor.core.converters

import com.telnolio.sytenor.editor.core.converters.models.PositionalListItem
import com.telnolio.sytenor.editor.core.converters.utils.PositionalListItemUtils.walkLevels
import com.telnolio.sytenor.editor.core.converters.utils.flatten
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

internal object ListsConverter {

    /**
     * One item per paragraph of [lines], in document order.
     */
    fun convertToLocalListItems(lines: MultiPieceParagraph): List<PositionalListItem> =
        flatten(convertToListBlocks(lines))

    /**
     * The paragraphs as blocks: each run of list paragraphs is one block, any other paragraph a
     * block of its own.
     */
    fun convertToListBlocks(lines: MultiPieceParagraph): List<List<PositionalListItem>> {
        val items = lines.paragraphs.map { paragraph ->
            val decorator = paragraph.startPiece.decorator
            // Only numbered decorators carry a count; other paragraphs count 1.
            val count = (decorator as? TextDecoratorModel.NumberDecoratorModel)?.count ?: 1
            // Count is passed as start too, so an item opening a run keeps it: numbered items
            // counting 3 and 4 both get start 3.
            PositionalListItem(paragraph, paragraph.paragraphType, TextDecoratorModel.toLevel(decorator), count, count)
        }.walkLevels { item, previous -> item.copy(start = previous?.start ?: item.count) }
        val blocks = mutableListOf<MutableList<PositionalListItem>>()
        items.forEach { item ->
            if (item.isListItem && blocks.lastOrNull()?.last()?.isListItem == true) {
                blocks.last() += item
            } else {
                blocks += mutableListOf(item)
            }
        }
        return blocks
    }
}
