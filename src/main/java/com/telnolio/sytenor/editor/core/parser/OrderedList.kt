/*
 * A numbered list block of the parsed document, whose attrs hold the count its first item starts
 * from.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(ListTypes.OrderedList)
data class OrderedList(
    val attrs: ListAttrs = ListAttrs(),
    val content: List<BaseText> = emptyList()
) : BaseParagraph() {
    override val type: String = ListTypes.OrderedList
}
