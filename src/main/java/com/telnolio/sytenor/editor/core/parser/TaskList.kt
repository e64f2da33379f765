/*
 * Serializable task-list paragraph that holds a list of text children, tagged "taskList" for
 * polymorphic decoding.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("taskList")
data class TaskList(
   @SerialName("content") val content: List<BaseText> = emptyList()
) : BaseParagraph() {
   /**
    * Declared in the body, so callers cannot set type through the constructor.
    */
   @SerialName("type") override val type: String = "taskList"
}
