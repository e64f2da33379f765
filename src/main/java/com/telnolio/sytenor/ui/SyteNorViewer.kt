/*
 * Draws the state's viewer blocks with the theme's onSurface color and list line metrics. It also
 * passes the theme highlight color into the state.
 */
package com.telnolio.sytenor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.listlayout.SyteNorViewerBlocks
import com.telnolio.sytenor.ui.listlayout.withListLineMetrics
import com.telnolio.sytenor.ui.state.SyteNorState

@Composable
fun SyteNorViewer(
    state: SyteNorState,
    modifier: Modifier = Modifier
) {
    val highlight = SyteNorTheme.colors.highlight
    // SideEffect runs after each successful composition, so a theme change reaches the state
    // without writing to it mid-composition.
    SideEffect {
        state.setThemeHighlightColor(highlight)
    }
    // viewerBlocks is read again on each composition.
    SyteNorViewerBlocks(
        blocks = state.viewerBlocks,
        baseStyle = withListLineMetrics(
            TextStyle(color = SyteNorTheme.colors.onSurface),
        ),
        modifier = modifier,
    )
}
