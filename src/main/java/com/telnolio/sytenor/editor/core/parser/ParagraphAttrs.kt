/*
 * Paragraph attributes. Alignment falls back to TextAlign.Left when the field is absent from the
 * input.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

@Serializable
data class ParagraphAttrs(
    val textAlign: TextAlign = TextAlign.Left
)
