/*
 * Serializable link attributes: href is required, target may be omitted.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

@Serializable
data class LinkAttrs(
    val href: String,
    val target: String = "",
)
