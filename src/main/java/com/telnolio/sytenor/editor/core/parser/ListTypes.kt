/*
 * Holds the string names for task, ordered and bullet lists.
 */
package com.telnolio.sytenor.editor.core.parser

internal object ListTypes {
    internal const val TaskList: String = "taskList"
    internal const val OrderedList: String = "orderedList"
    internal const val BulletList: String = "bulletList"
}
