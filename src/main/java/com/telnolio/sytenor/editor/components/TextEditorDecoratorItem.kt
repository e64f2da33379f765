/*
 * Converts list-style format items into piece-table decorator models and picks the list type that
 * a nested line keeps.
 */
package com.telnolio.sytenor.editor.components

import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

interface TextEditorDecoratorItem : TextEditorFormatItem {

    /**
     * Only the three list items build a model; Blockquote and others return null.
     */
    fun toTextDecoratorModel(count: Int = 1, level: Int = 1): TextDecoratorModel? {
        return when (this) {
            TextEditorListItem.BulletedList -> TextDecoratorModel.BulletDecoratorModel(level)
            TextEditorListItem.NumberedList -> TextDecoratorModel.NumberDecoratorModel(count, level)
            TextEditorListItem.CheckList -> TextDecoratorModel.TaskDecoratorModel(level = level)
            else -> null
        }
    }

    /**
     * Below level 1, None inherits prevItemType; e.g. None at level 2 after NumberedList becomes
     * NumberedList.
     */
    fun toFinalListItemType(prevItemType: TextEditorDecoratorItem, currentLevel: Int = 1): TextEditorDecoratorItem {
        return if (currentLevel > 1) {
            if (this is TextEditorListItem.None) { prevItemType } else { this }
        } else { this }
    }
}
