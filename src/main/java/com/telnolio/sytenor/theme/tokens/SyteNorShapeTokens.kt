package com.telnolio.sytenor.theme.tokens

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.ShapeDefaults

//
// Defines the semantic names for corner radii used across the
// theme (e.g., small, medium, large) to ensure shape consistency.
//
object SyteNorShapeTokens {
    // Use Material Design defaults but explicitly labeled for SyteNor
    val SMALL: CornerBasedShape = ShapeDefaults.Small
    /**
     * These reference Material3 ShapeDefaults, so radii follow that library rather than fixed
     * values.
     */
    val MEDIUM: CornerBasedShape = ShapeDefaults.Medium
    val LARGE: CornerBasedShape = ShapeDefaults.Large
}
