/*
 * Alignment options that kotlinx.serialization reads and writes as the lowercase names given by
 * each SerialName.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TextAlign {
    @SerialName("left")
    Left,

    @SerialName("center")
    Center,

    @SerialName("right")
    Right,

    @SerialName("justify")
    Justify,
}
