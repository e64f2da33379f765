/*
 * Serializable paragraph block with alignment attributes and a list of text runs, tagged
 * "paragraph" in JSON.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("paragraph")
data class Paragraph(
    val attrs: ParagraphAttrs = ParagraphAttrs(),
    val content: List<BaseText> = listOf()
) : BaseParagraph() {
    override val type: String = "paragraph"
}
