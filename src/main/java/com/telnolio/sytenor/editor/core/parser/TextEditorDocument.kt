/*
 * Serializable root document that holds a list of paragraphs, each encoded through
 * ParagraphSerializer, under a fixed "doc" type tag.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

@Serializable
data class TextEditorDocument(
    val content: List<@Serializable(with = ParagraphSerializer::class) BaseParagraph> = emptyList()
) {
    val type: String = "doc"
}
