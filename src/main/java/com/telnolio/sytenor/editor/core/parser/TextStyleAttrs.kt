/*
 * Serializable text style with an optional color string and a font size, where 0 means no size is
 * set.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

@Serializable
data class TextStyleAttrs(
    val color: String? = "",
    val fontSize: Int = UNSET_FONT_SIZE,
) {
    companion object {
        const val UNSET_FONT_SIZE = 0
    }
}
