package com.telnolio.sytenor.editor.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Formats a colour as "#AARRGGBB".
 */
fun toHexWithAlpha(color: Color): String = "#%08X".format(color.toArgb())

/**
 * Reads "#AARRGGBB" or "#RRGGBB" (opaque); anything else gives null.
 */
fun hexToColor(hex: String?): Color? {
    val digits = hex?.removePrefix("#") ?: return null
    val value = digits.toLongOrNull(16) ?: return null
    return when (digits.length) {
        6 -> Color(0xFF000000 or value)
        8 -> Color(value)
        else -> null
    }
}
