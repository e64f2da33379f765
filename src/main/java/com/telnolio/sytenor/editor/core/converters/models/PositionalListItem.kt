package com.telnolio.sytenor.editor.core.converters.models

import com.telnolio.sytenor.editor.components.TextEditorDecoratorItem
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.models.PieceParagraph
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

/**
 * A paragraph's place in the lists: its list type (None outside a list), level and count, and the
 * count its run of same-type items at that level starts from.
 *
 * @property paragraph the paragraph it stands for; null for an item about to be inserted.
 */
internal data class PositionalListItem(
    val paragraph: PieceParagraph?,
    val type: TextEditorDecoratorItem,
    val level: Int,
    val count: Int,
    val start: Int,
) {
    val isListItem: Boolean get() = type != TextEditorListItem.None

    /**
     * The decorator this item calls for; a task item keeps its paragraph's checked state.
     */
    fun toDecoratorModel(): TextDecoratorModel? {
        val decorator = type.toTextDecoratorModel(count, level)
        val old = paragraph?.startPiece?.decorator
        return if (decorator is TextDecoratorModel.TaskDecoratorModel && old is TextDecoratorModel.TaskDecoratorModel) {
            decorator.copy(checked = old.checked)
        } else {
            decorator
        }
    }
}
