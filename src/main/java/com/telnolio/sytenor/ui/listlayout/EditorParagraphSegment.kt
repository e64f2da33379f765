package com.telnolio.sytenor.ui.listlayout

import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

/**
 * One paragraph of the editor field: where it lies in the field's text ([fieldStart] to
 * [fieldEnd], before its line break), how many leading characters are its hidden decorator
 * ([gutterLength]), where it lies in the displayed text, and the decorator drawn in the gutter.
 */
data class EditorParagraphSegment(
    val fieldStart: Int,
    val fieldEnd: Int,
    val gutterLength: Int,
    val displayStart: Int,
    val displayEnd: Int,
    val gutter: TextDecoratorModel?,
)

/**
 * The segments whose marker the gutter overlay draws.
 */
internal fun editorOverlaySegments(segments: List<EditorParagraphSegment>): List<EditorParagraphSegment> =
    segments.filter { it.gutter != null }
