package com.telnolio.sytenor.editor.core.transactions.models

import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel

/**
 * A paragraph as the UI shows it: its list decorator, if any, and the items after it.
 */
data class TextEditorParagraph(
    val decorator: TextDecoratorModel?,
    val items: List<TextEditorItem>,
)
