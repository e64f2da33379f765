package com.telnolio.sytenor.editor.core.transactions.models

import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece

/**
 * A piece as the UI shows it: its text without the paragraph's line break, the offset where it
 * starts and, for an embed, its number among the embeds of its type.
 */
data class TextEditorItem(
    val text: String,
    val piece: RichPiece,
    val start: Int,
    val embedIndex: Int = 0,
)
