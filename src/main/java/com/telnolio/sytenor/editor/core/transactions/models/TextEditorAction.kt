/*
 * Describes a single text edit as a sealed hierarchy whose cases all expose an offset and
 * selection, so a when over it can be exhaustive.
 */
package com.telnolio.sytenor.editor.core.transactions.models

import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.parser.Mark

internal sealed class TextEditorAction(open val offset: Int, open val selection: TextRange) {
    /**
     * No-op case, placed at offset 0 with TextRange.Zero.
     */
    data object None : TextEditorAction(0, TextRange.Zero)
    data class TextAdded(
        val text: String,
        val marks: Set<Mark> = emptySet(),
        override val offset: Int,
        override val selection: TextRange,
    ) : TextEditorAction(offset, selection)

    data class TextRemoved(
        override val offset: Int,
        val length: Int,
        override val selection: TextRange,
    ): TextEditorAction(offset, selection)

    /**
     * Holds a removal length and inserted text against one offset.
     */
    data class TextUpdated(
        val removeLength: Int,
        val text: String,
        override val offset: Int,
        override val selection: TextRange,
    ): TextEditorAction(offset, selection)
}
