/*
 * Underline text mark, serialized under the name "underline".
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("underline")
data class UnderlineMark(
    override val type: String = "underline"
) : Mark() {
    /**
     * Key is just type, so marks with equal type share one key.
     */
    override fun createKey(): String = type
}
