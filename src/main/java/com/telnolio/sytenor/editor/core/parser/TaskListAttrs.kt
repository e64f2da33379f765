/*
 * Attributes of a task item. A missing checked field decodes as unchecked.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskListAttrs(@SerialName("checked") val checked: Boolean = false)
