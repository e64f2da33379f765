package com.telnolio.sytenor.ui.model

import androidx.compose.ui.text.TextRange

/**
 * A link as the link popup edits it: its text, its URL and the range of the document it covers.
 */
data class SyteNorLinkInfo(
    val text: String,
    val url: String,
    val range: TextRange,
)
