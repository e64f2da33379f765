package com.telnolio.sytenor.ui.listlayout

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.sp

/**
 * Shows the field's styled text without the list decorators, whose markers the gutter overlay
 * draws instead, and indents each list paragraph by its level.
 */
internal class ListItemVisualTransformation(
    private val styledText: AnnotatedString,
    val segments: List<EditorParagraphSegment>,
) : VisualTransformation {

    /**
     * Every paragraph is a paragraph style of its own, which breaks the line; the line break
     * between two of them is shown as a zero-width space, so it adds no empty line.
     */
    private val displayText: AnnotatedString = buildAnnotatedString {
        segments.forEachIndexed { index, segment ->
            if (index > 0) append(PARAGRAPH_SEPARATOR)
            append(styledText.subSequence(segment.fieldStart + segment.gutterLength, segment.fieldEnd))
        }
        segments.forEach { segment ->
            val indent = (LIST_INDENT * (segment.gutter?.level ?: 0)).sp
            addStyle(ParagraphStyle(textIndent = TextIndent(indent, indent)), segment.displayStart, minOf(segment.displayEnd + 1, length))
        }
    }

    val offsetMapping: OffsetMapping = ListItemOffsetMapping(segments, displayText.length)

    override fun filter(text: AnnotatedString): TransformedText =
        if (text.text == styledText.text) TransformedText(displayText, offsetMapping) else TransformedText(text, OffsetMapping.Identity)

    companion object {
        const val LIST_INDENT = 24
        private const val PARAGRAPH_SEPARATOR = "\u200B"
    }
}
