package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fallback of MarkSerializer for unknown marks; it is dropped when a document is loaded.
 */
@Serializable
@SerialName("none")
data object None : Mark() {
    override val type: String = "none"

    override fun createKey(): String = type
}
