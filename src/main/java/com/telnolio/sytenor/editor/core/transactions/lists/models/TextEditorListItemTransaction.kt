package com.telnolio.sytenor.editor.core.transactions.lists.models

/**
 * One edit of the piece table at [offsetInDocument], an offset read before any edit of its batch.
 */
data class TextEditorListItemTransaction(
    val offsetInDocument: Int,
    val type: TextEditorDecoratorTransactionType,
)
