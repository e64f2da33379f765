/*
 * Models a task-list node serialized as "taskItem", pairing TaskListAttrs with a list of
 * paragraphs that are each encoded by ParagraphSerializer.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Represents a task list item in the editor
 */
@Serializable
@SerialName("taskItem")
data class TaskListItem(
    val attrs: TaskListAttrs = TaskListAttrs(),
    val content: List<@Serializable(with = ParagraphSerializer::class) BaseParagraph> = emptyList()
) : BaseText() {

    /**
     * Transient keeps key out of the encoded output.
     */
    @Transient
    override val key = "taskItem"
}
