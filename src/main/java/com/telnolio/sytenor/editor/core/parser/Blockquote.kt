/*
 * Paragraph node holding nested paragraphs, possibly further blockquotes, whose type is always the
 * blockquote constant; content defaults to empty.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(BlockquoteType.Blockquote)
data class Blockquote(
    val content: List<BaseParagraph> = emptyList()
) : BaseParagraph() {
    override val type: String = BlockquoteType.Blockquote
}
