/*
 * Converts cursor offsets between field text, where each segment's gutter fills gutterLength
 * characters from fieldStart, and display text, where the segment starts at displayStart without
 * it.
 */
package com.telnolio.sytenor.ui.listlayout

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Both loops stop at the first segment past the offset, so segments must be sorted ascending.
 */
internal class ListItemOffsetMapping(
    private val segments: List<EditorParagraphSegment>,
    private val totalDisplayLength: Int,
) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        var gutterShift = 0
        for (segment in segments) {
            if (offset <= segment.fieldStart) break
            if (segment.gutterLength == 0) continue

            // With fieldStart 5, gutterLength 2, fieldEnd 12, displayStart 5: offset 6 is in the
            // gutter and gives 5, offset 9 gives 7.
            if (offset >= segment.fieldEnd) {
                gutterShift += segment.gutterLength
            } else if (offset < segment.fieldStart + segment.gutterLength) {
                return segment.displayStart
            } else {
                val paragraphOffset = offset - segment.fieldStart - segment.gutterLength
                return segment.displayStart + paragraphOffset
            }
        }

        return (offset - gutterShift).coerceIn(0, totalDisplayLength)
    }

    override fun transformedToOriginal(offset: Int): Int {
        for (segment in segments) {
            if (offset < segment.displayStart) break

            if (offset <= segment.displayEnd) {
                val paragraphOffset = offset - segment.displayStart
                return if (segment.gutterLength == 0) {
                    segment.fieldStart + paragraphOffset
                } else {
                    segment.fieldStart + segment.gutterLength + paragraphOffset
                }
            }
        }

        // Beyond every segment this gives the last fieldEnd; with no segments the offset is
        // unchanged.
        return segments.lastOrNull()?.fieldEnd ?: offset
    }
}
