/*
 * Holds the string keys for plain and task list items.
 */
package com.telnolio.sytenor.editor.core.parser

internal object ListItemTypes {
    internal const val TaskListItem: String = "taskItem"
    internal const val DefaultListItem: String = "listItem"
}
