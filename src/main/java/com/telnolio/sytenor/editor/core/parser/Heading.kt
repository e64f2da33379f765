/*
 * A heading block of the parsed document, holding its attrs and inline content, serialized under
 * ParagraphTypes.Heading.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(ParagraphTypes.Heading)
data class Heading(
    val attrs: HeadingAttrs = HeadingAttrs(),
    val content: List<BaseText> = emptyList()
) : BaseParagraph() {
    override val type: String = ParagraphTypes.Heading
}
