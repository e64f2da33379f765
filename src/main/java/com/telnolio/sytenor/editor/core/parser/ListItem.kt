/*
 * Serializable list item whose paragraphs are encoded through ParagraphSerializer and which is
 * tagged "listItem" in JSON.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("listItem")
data class ListItem(
    val content: List<@Serializable(ParagraphSerializer::class) BaseParagraph> = emptyList(),
) : BaseText() {
    /**
     * Transient, so the key is left out of the JSON and always takes this default.
     */
    @Transient
    override val key: String = ListItemTypes.DefaultListItem
}
