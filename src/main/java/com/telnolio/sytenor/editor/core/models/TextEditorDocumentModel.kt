/*
 * Serializable document model holding its paragraphs as an ordered list.
 */
package com.telnolio.sytenor.editor.core.models

import kotlinx.serialization.Serializable

/**
 * The empty default lets JSON without a paragraph field still decode.
 */
@Serializable
data class TextEditorDocumentModel(
    val paragraph: List<TextEditorParagraphModel> = emptyList()
)
