package com.telnolio.sytenor.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color

/**
 * Receives the colors argument, which is not passed into the saveable initializer.
 */
@Composable
fun rememberSyteNorFormattingBarState(colors: List<Color>? = emptyList()): SyteNorFormattingBarState {
    val state = rememberSaveable(saver = SyteNorFormattingBarState.saver) {
        SyteNorFormattingBarState()
    }
    // Assigned on every recomposition, so the current argument replaces any restored value.
    state.colors = colors
    return state
}
