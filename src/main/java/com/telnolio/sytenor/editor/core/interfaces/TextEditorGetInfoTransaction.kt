package com.telnolio.sytenor.editor.core.interfaces

import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph

/**
 * Reads the document without changing it.
 */
interface TextEditorGetInfoTransaction<T> {

    /**
     * Every paragraph of the document, with the indices of those that [start]..[end] touches.
     */
    fun getLineContentWithNeighborParagraphs(start: Int, end: Int): MultiPieceParagraph

    /**
     * The models that overlap [start]..[end] (the one holding [start] when both are equal).
     */
    fun getModelsInRange(start: Int, end: Int): List<T>
}
