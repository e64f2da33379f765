/*
 * Builds a popup position provider that places a popup next to an anchor rectangle given in window
 * coordinates. The horizontal position follows the anchor's left edge but is clamped so the popup
 * stays inside the window. The vertical position prefers just below the anchor, offset by gap
 * pixels, and moves above only when there is room there.
 */
package com.telnolio.sytenor.ui.utils

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt

object SyteNorPopupAnchorProvider {

    fun positionProvider(
        anchorBoundsInWindow: Rect,
        gap: Int = 8
    ): PopupPositionProvider = object : PopupPositionProvider {
        // The anchorBounds passed in by Compose is ignored; the captured anchorBoundsInWindow is
        // used instead.
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {
            // Example: with window width 400 and popup width 100, x is clamped to 0..300, so an
            // anchor left of 350 gives 300; a popup wider than the window gives range 0..0, so x
            // is 0.
            val x = anchorBoundsInWindow.left
                .roundToInt()
                .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
            val below = anchorBoundsInWindow.bottom.roundToInt() + gap
            val above = anchorBoundsInWindow.top.roundToInt() - gap - popupContentSize.height
            // Show above the anchor only when the popup overflows below and fits above.
            val y = if (below + popupContentSize.height <= windowSize.height || above < 0) {
                below
            } else {
                above
            }
            return IntOffset(x, y)
        }
    }
}
