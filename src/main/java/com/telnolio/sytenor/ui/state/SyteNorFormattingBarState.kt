/*
 * Keeps the colours a formatting bar's text colour popup offers in Compose snapshot state, so
 * reading them recomposes on change, and saves them across recreation as ARGB integers.
 */
package com.telnolio.sytenor.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun rememberSyteNorFormattingBarState(colors: List<Color>? = emptyList()): SyteNorFormattingBarState {
    val state = rememberSaveable(saver = SyteNorFormattingBarState.saver) {
        SyteNorFormattingBarState()
    }
    // Runs on each composition, so the caller's list always replaces the one the saver restored.
    state.colors = colors
    return state
}

/**
 * The formatting bar's state: the colours its text colour popup offers.
 */
class SyteNorFormattingBarState(colors: List<Color>? = emptyList()) {
    var colors: List<Color>? by mutableStateOf(colors)

    companion object {
        // Saves each colour as its sRGB ARGB int and restores it through Color(Int).
        val saver: Saver<SyteNorFormattingBarState, List<Int>> = Saver(
            save = { state -> state.colors?.map { it.toArgb() } },
            restore = { saved -> SyteNorFormattingBarState(saved.map { Color(it) }) },
        )
    }
}
