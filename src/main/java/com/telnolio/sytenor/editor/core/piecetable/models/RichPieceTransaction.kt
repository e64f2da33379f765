package com.telnolio.sytenor.editor.core.piecetable.models

/**
 * Replaces [pieces], which start at [indexOfPiece] in the table, by [newPieces].
 */
data class RichPieceTransaction(
    val indexOfPiece: Int,
    val pieces: List<RichPiece>,
    val newPieces: List<RichPiece>,
) {
    companion object {
        val empty = RichPieceTransaction(-1, emptyList(), emptyList())
    }
}
