/*
 * Supplies fixed colors for the dark scheme as read-only properties of one object, which is
 * created on first access.
 */
package com.telnolio.sytenor.theme.tokens

import androidx.compose.ui.graphics.Color

/**
 * The leading FF byte of each literal is alpha, so every color here is fully opaque.
 */
object SyteNorDarkTokens {
    // Primary
    val PRIMARY = Color(0xFF84D6C3)
    val ON_PRIMARY = Color(0xFF00382F)
    val PRIMARY_CONTAINER = Color(0xFF005142)
    val ON_PRIMARY_CONTAINER = Color(0xFFA7F2DE)

    // Secondary / Accent
    val SECONDARY = Color(0xFFB1CCC4)
    val ON_SECONDARY = Color(0xFF1C352F)

    // Third accent (Highlight)
    val HIGHLIGHT = Color(0xFF5C4600)
    val ON_HIGHLIGHT = Color(0xFFFFE082)

    // Backgrounds / Surfaces
    val BACKGROUND = Color(0xFF0E1513)
    val ON_BACKGROUND = Color(0xFFDEE4E1)

    val SURFACE = Color(0xFF1B211F)
    val ON_SURFACE = Color(0xFFDEE4E1)

    val SURFACE_VARIANT = Color(0xFF3F4945)
    val ON_SURFACE_VARIANT = Color(0xFFBFC9C3)

    // UI helpers
    val OUTLINE = Color(0xFF899390)
    /**
     * Same value as SURFACE_VARIANT, but the two are separate literals, so editing one leaves the
     * other unchanged.
     */
    val OUTLINE_VARIANT = Color(0xFF3F4945)

    // Error
    val ERROR = Color(0xFFFFB4AB)
    val ON_ERROR = Color(0xFF690005)
}
