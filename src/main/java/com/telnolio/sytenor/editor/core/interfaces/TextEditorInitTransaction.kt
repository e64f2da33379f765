package com.telnolio.sytenor.editor.core.interfaces

import com.telnolio.sytenor.editor.core.models.TextEditorDocumentModel
import com.telnolio.sytenor.editor.core.models.TextEditorModel

/**
 * Joins the get-info and edit-info transactions, both fixed to TextEditorModel, with
 * whole-document loading and JSON export. An implementer must satisfy all three contracts on one
 * object.
 */
interface TextEditorInitTransaction:
    TextEditorGetInfoTransaction<TextEditorModel>,
    TextEditorEditInfoTransaction<TextEditorModel> {

    /**
     * Returns the current text of the editor.
     */
    fun getText(): String

    /**
     * Returns the JSON representation of the editor document.
     */
    fun getJson(): String


    /**
     * Loads a document into the editor using a JSON-encoded [initialJson].
     *
     * @param initialJson The JSON text used to construct the editor document.
     * @param isViewer    Whether the editor should load the document in read-only mode.
     */
    fun loadWith(
        initialJson: String,
        isViewer: Boolean
    )

    /**
     * Builds the editor document from a [TextEditorDocumentModel].
     *
     * @param document The document model used to initialize the editor.
     */
    fun fromDocument(document: TextEditorDocumentModel)
}
