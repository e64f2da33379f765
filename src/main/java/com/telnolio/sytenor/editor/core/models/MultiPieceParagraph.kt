package com.telnolio.sytenor.editor.core.models

/**
 * Every paragraph of the document, with the indices of those a range touches.
 */
data class MultiPieceParagraph(
    val paragraphs: List<PieceParagraph>,
    val selectedParagraphIndices: List<Int>,
) {
    val paragraphsInSelectedRange: List<PieceParagraph>
        get() = selectedParagraphIndices.map { paragraphs[it] }
}
