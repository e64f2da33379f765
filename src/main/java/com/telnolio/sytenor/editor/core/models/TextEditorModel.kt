package com.telnolio.sytenor.editor.core.models

import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import kotlinx.serialization.Serializable

/**
 * A piece with its text and the offset where it starts in the document. A piece never holds a
 * line break but as its last character, where it ends its paragraph.
 */
@Serializable
data class TextEditorModel(
    val text: String,
    val piece: RichPiece,
    val offsetInDocument: Int = 0,
) {
    fun isDecorator(): Boolean = piece.isDecorator()

    fun isLastOnParagraph(): Boolean = text.endsWith("\n")
}
