package com.telnolio.sytenor.editor.core.converters.utils

import com.telnolio.sytenor.editor.core.converters.ListsConverter
import com.telnolio.sytenor.editor.core.converters.models.PositionalListItem
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph

internal object PositionalListItemUtils {

    /**
     * Numbers the items again: an item continues the count of the item before it at its level when
     * both have one type and no shallower item or plain paragraph lies between; otherwise it
     * counts from its run's start.
     */
    fun reorderItems(items: List<PositionalListItem>): List<PositionalListItem> =
        items.walkLevels { item, previous -> item.copy(count = previous?.count?.plus(1) ?: item.start) }

    /**
     * Moves the item at the first of [unSelectedIndices], and the deeper items after it, up so
     * that it lies at [nextItemsLevel]; null leaves every level as it is.
     */
    fun decreaseLevels(
        lines: MultiPieceParagraph,
        unSelectedIndices: List<Int>,
        nextItemsLevel: Int?,
    ): List<List<PositionalListItem>> {
        val first = unSelectedIndices.first()
        var blockStart = 0
        return ListsConverter.convertToListBlocks(lines).map { block ->
            val offset = blockStart
            blockStart += block.size
            if (nextItemsLevel == null || first - offset !in block.indices) return@map block
            val baseLevel = block[first - offset].level
            val end = (first - offset + 1 until block.size).firstOrNull { block[it].level < baseLevel } ?: block.size
            block.mapIndexed { index, item ->
                if (index in first - offset until end) item.copy(level = item.level - (baseLevel - nextItemsLevel)) else item
            }
        }
    }

    /**
     * Runs [transform] over the items with, for each list item, the last item before it at its
     * level and of its type in the same run.
     */
    inline fun List<PositionalListItem>.walkLevels(
        transform: (item: PositionalListItem, previous: PositionalListItem?) -> PositionalListItem,
    ): List<PositionalListItem> {
        val lastOfLevel = mutableMapOf<Int, PositionalListItem>()
        return map { item ->
            if (!item.isListItem) {
                lastOfLevel.clear()
                item
            } else {
                lastOfLevel.keys.removeAll { it > item.level }
                transform(item, lastOfLevel[item.level]?.takeIf { it.type == item.type })
                    .also { lastOfLevel[item.level] = it }
            }
        }
    }
}
