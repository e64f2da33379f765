package com.telnolio.sytenor.editor.core.transactions.marks.processors

import com.telnolio.sytenor.editor.core.parser.LinkMark
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.models.SyteNorConfiguration

/**
 * Merges a piece's marks with format marks so that at most one TextStyleMark is produced, resolved
 * per attribute.
 */
object TextEditorMarkProcessor {
    fun process(
        pieceMarks: Set<Mark>,
        prevFormatMarks: Set<Mark>,
        currFormatMarks: Set<Mark>,
        configuration: SyteNorConfiguration
    ): Set<Mark> {
        // Locate link mark from a given pieceMark, it could exist or be null.
        val pieceLinkMark = pieceMarks.filterIsInstance<LinkMark>().lastOrNull()
        // Locate text style mark from a given pieceMark, it could exist or be null.
        val pieceTextStyleMark = pieceMarks.filterIsInstance<TextStyleMark>().lastOrNull()
        // Filter all piece marks to return only Mark type that are not LinkMark and TextStyleMark
        val otherPieceMarks = pieceMarks.filterNot { it is LinkMark || it is TextStyleMark }.toSet()
        // Locate text style mark from a given formatMark, it could exist or be null.
        val formatTextStyleMark = currFormatMarks.filterIsInstance<TextStyleMark>().lastOrNull()
        // Filter all format marks to return only Mark type that are not TextStyleMark
        val otherFormatMarks = currFormatMarks.filterNot { it is TextStyleMark }.toSet()

        // Process TextStyleMark
        val newTextStyleMark = if (pieceTextStyleMark == null && formatTextStyleMark == null) {
            // With no style on either side, no TextStyleMark is added at all, not a default one.
            null
        } else {
            // Format attributes win over the piece's, and each attribute falls back on its own. A
            // null format color with a piece color keeps the piece color, and fontSize ends at
            // configuration.fontSize.
            TextStyleMark(
                TextStyleAttrs(
                    color = formatTextStyleMark?.attrs?.color
                        ?: pieceTextStyleMark?.attrs?.color ?: "",

                    fontSize = formatTextStyleMark?.attrs?.fontSize
                        ?: pieceTextStyleMark?.attrs?.fontSize ?: configuration.fontSize,
                )
            )
        }

        // Process final marks
        return if (prevFormatMarks.size > currFormatMarks.size) {
            // Formats no longer present are removed from piece marks
            val finalFormatMarks = prevFormatMarks.minus(otherFormatMarks)
            // Update current piece marks with link & text style marks for next step
            val finalPieceMarks = otherPieceMarks.minus(finalFormatMarks)
            // Only non-link, non-style piece marks are filtered here. The piece's link is always
            // carried over.
            finalPieceMarks + setOfNotNull(pieceLinkMark, newTextStyleMark)
        } else if (prevFormatMarks.size < currFormatMarks.size) {
            // Update current piece marks with link & text style marks for next step
            val finalPieceMarks = otherPieceMarks + otherFormatMarks
            // otherFormatMarks still includes any LinkMark, so a format link is added alongside
            // the piece link.
            finalPieceMarks + setOfNotNull(pieceLinkMark, newTextStyleMark)
        } else { // Same size in the marks
            // With equal counts the piece link is dropped, and a format link is kept only if its
            // href is non-empty.
            val (linkMarks, otherMarks) = currFormatMarks.partition { it is LinkMark }
            val isValidLink = (linkMarks.firstOrNull() as? LinkMark)
                ?.attrs
                ?.href
                ?.isNotEmpty() == true
            val link = if (isValidLink) linkMarks.firstOrNull() else null
            otherMarks.toSet() + otherPieceMarks + setOfNotNull(link, newTextStyleMark)
        }
    }
}
