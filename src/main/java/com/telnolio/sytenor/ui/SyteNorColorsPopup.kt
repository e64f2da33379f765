package com.telnolio.sytenor.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.telnolio.sytenor.editor.utils.toHexWithAlpha
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.utils.SyteNorPickerPallete
import com.telnolio.sytenor.ui.utils.SyteNorPopupAnchorProvider

/**
 * A popup containing a palette grid for choosing the text color.
 *
 * By default the chosen color is converted with `toHexWithAlpha` and applied to the state,
 * then the palette closes. A null color is passed on to the state as null.
 *
 * Anchored at the state's active color anchor; nothing is shown when there is none.
 */
@Composable
fun SyteNorColorsPopup(
    state: SyteNorState,
    colors: List<Color>? = SyteNorPickerPallete.defaultPallete,
    modifier: Modifier = Modifier,
    onColorSelected: ((Color?) -> Unit)? = { color ->
        state.applyTextColor(color?.let { toHexWithAlpha(it) })
        state.dismissColorPicker()
    },
    onClose: (() -> Unit)? = { state.dismissColorPicker() },
) {
    // With no anchor there is nowhere to position the popup, so nothing is composed.
    val anchor = state.activeColorAnchor ?: return
    // Being focusable lets the popup receive back presses and outside taps, which go to onClose;
    // if onClose is null, those requests are ignored.
    Popup(
        popupPositionProvider = SyteNorPopupAnchorProvider.positionProvider(anchor),
        onDismissRequest = onClose,
        properties = PopupProperties(focusable = true),
    ) {
        // The caller's modifier comes first and the 320dp width cap is added after it.
        Card(
            modifier = modifier.widthIn(max = 320.dp),
            colors = CardDefaults.cardColors(
                containerColor = SyteNorTheme.colors.surface,
                contentColor = SyteNorTheme.colors.onSurface,
            ),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp),
        ) {
            // Keeps the card at least 32dp square even when the grid measures smaller.
            Column(
                modifier = Modifier.defaultMinSize(minWidth = 32.dp, minHeight = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null colors list shows an empty grid, and a null callback ignores picks.
                SyteNorColorPickerGrid(
                    colors = colors.orEmpty(),
                    selected = state.currentTextColor,
                    onColorSelected = { onColorSelected?.invoke(it) },
                )
            }
        }
    }
}
