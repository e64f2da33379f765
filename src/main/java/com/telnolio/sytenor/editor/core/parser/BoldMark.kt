/*
 * Serializable bold mark tagged "bold" in JSON, whose key is just its type string.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("bold")
data class BoldMark(override val type: String = "bold"): Mark() {
    override fun createKey(): String = this.type
}
