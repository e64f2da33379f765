package com.telnolio.sytenor.editor.core.history

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.piecetable.PieceTableSnapshot

/**
 * A capture of an editor state for undo/redo purposes:
 * the document content plus the caret/selection at the same moment.
 */
internal class HistorySnapshot(
    /** Buffer state. */
    val document: PieceTableSnapshot,
    /** Caret/selection. */
    val selection: TextRange,
)
