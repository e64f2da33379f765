/*
 * Pairs a text range with its TextEditorModel pieces and tests their concatenated text for being
 * empty or a line break; the concatenation is rebuilt on every read.
 */
package com.telnolio.sytenor.editor.core.transactions.marks.models

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.utils.isLineBreak

data class MultiParagraph(
    val range: TextRange,
    val texts: List<TextEditorModel>
) {

    private val fullText: String
        get() {
            val builder = StringBuilder()
            texts.forEach { text ->
                builder.append(text.text)
            }
            return builder.toString()
        }

    internal fun isBreakLine(): Boolean {
        return fullText.isLineBreak()
    }

    internal fun isEmpty(): Boolean {
        // Cached locally because each fullText read rebuilds the string.
        val text = fullText
        return text.isLineBreak() || text.isEmpty()
    }

    /**
     * Exact negation of isEmpty.
     */
    internal fun isNotEmpty(): Boolean {
        val text = fullText
        return !text.isLineBreak() && text.isNotEmpty()
    }
}
