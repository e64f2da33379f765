/*
 * Composes the gutter markers as stacked Text children of one Box, each pushed down by the top of
 * the layout line holding its segment's display start, with x fixed at zero.
 */
package com.telnolio.sytenor.ui.listlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import kotlin.math.roundToInt

/**
 * Renders the gutter overlay (decorator text) of each segment at the top of
 * its line. Requires the [TextLayoutResult] of the rendered text.
 */
@Composable
fun ListItemEditorGutterOverlay(
    layoutResult: TextLayoutResult?,
    segments: List<EditorParagraphSegment>,
    textStyle: TextStyle,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    val overlaySegments = editorOverlaySegments(segments)
    // Without a measured layout or any overlay segment, nothing is composed, not even the Box.
    if (layoutResult == null || overlaySegments.isEmpty()) {
        return
    }

    val textLength = layoutResult.layoutInput.text.length
    // Returning here keeps coerceIn below from receiving the empty range 0..-1, which would throw.
    if (textLength == 0) {
        return
    }

    Box(modifier = modifier) {
        val markerStyle = textStyle.copy(color = textColor)

        for (segment in overlaySegments) {
            val gutter = segment.gutter ?: continue
            val markerText = TextDecoratorModel.createDecoratorString(gutter)
            // A gutter whose decorator string is empty gets no Text.
            if (markerText.isEmpty()) continue

            // The start is clamped to the last character, so displayStart 10 in a 10-character
            // text reads the line of offset 9.
            val lineIndex =
                layoutResult.getLineForOffset(segment.displayStart.coerceIn(0, textLength - 1))
            val lineTop = layoutResult.getLineTop(lineIndex)

            Text(
                text = markerText,
                modifier = Modifier.offset { IntOffset(x = 0, y = lineTop.roundToInt()) },
                style = markerStyle,
            )
        }
    }
}
