package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
* Salto de linea dentro de un mismo bloque.
*
* `key` se fija a `"hardBreak"` y no se serializa.
*/
@Serializable
@SerialName("hardBreak")
public data class HardBreak(
    val text: String = "\n",
    val marks: Set<Mark> = emptySet()
) : BaseText() {
    /**
     * Transient keeps key out of the encoded form. After decoding, it is always "hardBreak",
     * whatever the input held.
     */
    @Transient
    override val key: String = "hardBreak"
}
