/*
 * Serializable attributes of a token, holding a required id and a label.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

/**
 * A missing label decodes to an empty string, while an explicit null stays null.
 */
@Serializable
data class TokenAttrs(
    val id: String,
    val label: String? = ""
)
