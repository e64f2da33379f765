package com.telnolio.sytenor.editor.core.piecetable.models

import kotlinx.serialization.Serializable

/**
 * The marker of a list paragraph. Its text ([createDecoratorString]) is also the text of the
 * decorator piece in the buffer.
 */
@Serializable
sealed class TextDecoratorModel {
    abstract val level: Int

    @Serializable
    data class BulletDecoratorModel(override val level: Int = 1) : TextDecoratorModel()

    @Serializable
    data class NumberDecoratorModel(val count: Int, override val level: Int = 1) : TextDecoratorModel()

    @Serializable
    data class TaskDecoratorModel(val checked: Boolean = false, override val level: Int = 1) : TextDecoratorModel()

    companion object {
        fun toLevel(decorator: TextDecoratorModel?): Int = decorator?.level ?: 1

        fun createDecoratorString(decorator: TextDecoratorModel): String = when (decorator) {
            is BulletDecoratorModel -> "• "
            is NumberDecoratorModel -> "${decorator.count}. "
            is TaskDecoratorModel -> if (decorator.checked) "☑ " else "☐ "
        }
    }
}
