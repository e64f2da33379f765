package com.telnolio.sytenor.ui.state

import com.telnolio.sytenor.editor.core.transactions.models.TextEditorItem
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SyteNorState.displayTextOf.
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class UpdateAnnotatedStringDisplayText(
    receiver: SyteNorState
) : FunctionReferenceImpl(
    2,
    receiver,
    SyteNorState::class.java,
    "displayTextOf",
    "displayTextOf(Lcom/telnolio/sytenor/editor/core/transactions/models/TextEditorItem;I)Ljava/lang/String;",
    0
),
    Function2<TextEditorItem, Int, String> {
    /**
     * Arity 2 matches invoke's two parameters, and the cast holds because the constructor only
     * accepts a SyteNorState.
     */
    override fun invoke(item: TextEditorItem, index: Int): String {
        return (this.receiver as SyteNorState).displayTextOf(item, index)
    }
}
