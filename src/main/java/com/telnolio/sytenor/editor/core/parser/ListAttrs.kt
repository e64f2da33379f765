/*
 * Serializable list attributes; start defaults to 1 when absent from input.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

@Serializable
data class ListAttrs (
    val start: Int = 1
)
