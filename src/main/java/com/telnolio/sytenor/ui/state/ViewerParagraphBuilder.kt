/*
 * Exposes SyteNorState.buildViewerParagraph as a two-argument function bound to one state;
 * viewerBlocks builds it on each read and calls it for every paragraph with the configuration's
 * embedsEnabled flag.
 */
package com.telnolio.sytenor.ui.state

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorParagraph
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SyteNorState.buildViewerParagraph.
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ViewerParagraphBuilder(
    receiver: SyteNorState
) : FunctionReferenceImpl(
    2,
    receiver,
    SyteNorState::class.java,
    "buildViewerParagraph",
    "buildViewerParagraph(Lcom/telnolio/sytenor/editor/core/transactions/models/TextEditorParagraph;Z)Lkotlin/Pair;",
    0
),
    Function2<TextEditorParagraph, Boolean, Pair<AnnotatedString, Map<String, InlineTextContent>>> {
    override fun invoke(
        paragraph: TextEditorParagraph,
        embedsAsChips: Boolean
    ): Pair<AnnotatedString, Map<String, InlineTextContent>> {
        // The cast holds because the constructor only accepts a SyteNorState; each embed chip's
        // key in the returned map is "embed" plus the item's start.
        return (this.receiver as SyteNorState).buildViewerParagraph(paragraph, embedsAsChips)
    }
}
