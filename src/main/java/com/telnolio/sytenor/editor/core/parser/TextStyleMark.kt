package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text colour and font size; a heading's text carries its level's size in this mark.
 */
@Serializable
@SerialName("textStyle")
data class TextStyleMark(val attrs: TextStyleAttrs = TextStyleAttrs()) : Mark() {
    override val type: String = "textStyle"

    /**
     * Key ignores attrs, so every text style mark shares one key whatever its colour.
     */
    override fun createKey(): String = type
}
