package com.telnolio.sytenor.editor.core.interfaces

import com.telnolio.sytenor.editor.core.piecetable.models.Piece

interface TextEditor<out Document, Model> {

    /**
     * Returns the current [Piece] descriptor list used to
     * reconstruct the active text content.
     *
     * @return The list of active [Piece] descriptors.
     */
    fun getPieces(): List<Piece>

    /**
     * Returns the current document text reconstructed from all active pieces.
     *
     * @return The concatenated text of all pieces in their current order.
     */
    fun getText(): String

    /**
     * Initializes the editor from a [Document], performing a full rebuild of
     * the internal state.
     *
     * @param document The structured representation of the document to load.
     */
    fun build(document: @UnsafeVariance Document)

    /**
     * Inserts [model] at the specified [offset] into the document.
     *
     * @param model  The content to insert.
     * @param offset The position at which the insertion must take place.
     */
    fun insert(model: Model, offset: Int): Boolean

    /**
     * Removes text from the editor document.
     *
     * @param offset The starting position of the text to remove.
     * @param length The number of characters to remove.
     *
     * @return `true` if the delete operation completed successfully, `false` otherwise.
     */
    fun delete(offset: Int, length: Int): Boolean

}
