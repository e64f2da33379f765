package com.telnolio.sytenor.ui.model

/**
 * A candidate for a token: the id the document keeps and the label it shows.
 */
data class SyteNorTokenSuggestion(
    val id: String,
    val label: String,
)
