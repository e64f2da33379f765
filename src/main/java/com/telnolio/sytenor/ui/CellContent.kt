package com.telnolio.sytenor.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// Observable per-cell state so edits recompose the cell.
internal class CellContent(
    text: String,
    isHeader: Boolean,
) {
    /**
     * These are separate states, so text readers skip recomposition when only isHeader changes.
     */
    var text by mutableStateOf(text)
    var isHeader by mutableStateOf(isHeader)
}
