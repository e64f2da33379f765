/*
 * Holds one cell's text and header flag as Compose state, so each write recomposes the composables
 * that read it.
 */
package com.telnolio.sytenor.ui.table

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class CellContent(text: String, isHeader: Boolean) {
    var text: String by mutableStateOf(text)
    var isHeader: Boolean by mutableStateOf(isHeader)
}
