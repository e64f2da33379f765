package com.telnolio.sytenor.editor.core.interfaces

/**
 * Changes the document; each call returns false when nothing was changed.
 */
interface TextEditorEditInfoTransaction<T> {
    fun insert(model: T, offset: Int): Boolean

    /**
     * Removes [length] characters from [start] and inserts [model] there.
     */
    fun update(start: Int, length: Int, model: T): Boolean

    fun delete(offset: Int, length: Int): Boolean
}
