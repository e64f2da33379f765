package com.telnolio.sytenor.theme.tokens

import androidx.compose.ui.graphics.Color

/**
 * Same role names as SyteNorDarkTokens. Keep both sets in step when adding a role.
 */
object SyteNorLightTokens {
    // Primary
    val PRIMARY = Color(0xFF046B5C)
    val ON_PRIMARY = Color(0xFFFFFFFF)
    val PRIMARY_CONTAINER = Color(0xFFA7F2DE)
    val ON_PRIMARY_CONTAINER = Color(0xFF00201A)

    // Secondary / Accent
    val SECONDARY = Color(0xFF4A635D)
    val ON_SECONDARY = Color(0xFFFFFFFF)

    // Third accent (Highlight)
    val HIGHLIGHT = Color(0xFFFFE9A8)
    /**
     * Pale fill with dark text, the reverse of the dark set's highlight.
     */
    val ON_HIGHLIGHT = Color(0xFF3D2E00)

    // Backgrounds / Surfaces
    val BACKGROUND = Color(0xFFF5FBF7)
    val ON_BACKGROUND = Color(0xFF171D1B)

    /**
     * BACKGROUND and SURFACE share one value here, unlike the dark set.
     */
    val SURFACE = Color(0xFFF5FBF7)
    val ON_SURFACE = Color(0xFF171D1B)

    val SURFACE_VARIANT = Color(0xFFDBE5E0)
    val ON_SURFACE_VARIANT = Color(0xFF3F4945)

    // UI helpers
    val OUTLINE = Color(0xFF6F7975)
    val OUTLINE_VARIANT = Color(0xFFBFC9C3)

    // Error
    val ERROR = Color(0xFFBA1A1A)
    val ON_ERROR = Color(0xFFFFFFFF)
}
