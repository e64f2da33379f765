package com.telnolio.sytenor.editor.core.models

import androidx.compose.ui.util.fastForEach
import kotlinx.serialization.Serializable

/**
 * Represents a paragraph model within a text editor. A paragraph consists of
 * multiple [TextEditorModel] elements, which may include styled text and decorators.
 *
 * @property styledText A list of [TextEditorModel] elements that make up the paragraph.
 */
@Serializable
data class TextEditorParagraphModel(
    val styledText: List<TextEditorModel> = emptyList(),
) {
    /**
     * Property exposing the text paragraph without decorators.
     */
    val paragraphText: String
        get() {
            // Built anew on every read, since the getter has no backing field.
            val paragraphText = StringBuilder()
            // Decorator entries are skipped, so only text content is joined; an empty styledText
            // gives an empty string.
            this.styledText.fastForEach { textEditorModel ->
                if (!textEditorModel.isDecorator()) {
                    paragraphText.append(textEditorModel.text)
                }
            }
            return paragraphText.toString()
        }
}
