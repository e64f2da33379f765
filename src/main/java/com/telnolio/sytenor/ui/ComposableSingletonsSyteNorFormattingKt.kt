/*
 * Holds two composable lambdas as fixed values that render the formatting UI with sample inputs: a
 * whole formatting bar whose state is built from the default palette, and a single bold-icon item.
 */
package com.telnolio.sytenor.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FormatBold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.telnolio.sytenor.ui.state.rememberSyteNorFormattingBarState
import com.telnolio.sytenor.ui.utils.SyteNorPickerPallete

internal object ComposableSingletonsSyteNorFormattingKt {
  /**
   * The bar's state comes from a remember-style factory, so it is kept across recompositions of
   * this lambda.
   */
  val formattingBarPreview: @Composable () -> Unit =
    @Composable {
      SyteNorFormattingBar(
        state = rememberSyteNorFormattingBarState(colors = SyteNorPickerPallete.defaultPallete),
      )
    }

  val formattingItemPreview: @Composable () -> Unit =
    @Composable {
      // Kept in remembered state so the value survives recomposition; onItemClick writes back
      // whatever value the item reports, which then drives the item's toggle on the next
      // recomposition.
      var toggle: Boolean by remember { mutableStateOf(false) }
      val painter: VectorPainter = rememberVectorPainter(image = Icons.Rounded.FormatBold)
      SyteNorFormattingItem(
        formattingItemPainter = painter,
        toggle = toggle,
        onItemClick = { toggle = it },
        selectedColor = Color.Yellow,
      )
    }
}
