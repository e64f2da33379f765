/*
 * Picks one of two fixed colour sets, built from the light or dark token objects, and exposes it
 * in two ways: through a static composition local that SyteNorTheme.colors reads, and through a
 * Material colour scheme whose matching roles are overwritten with the same colours. The
 * SyteNorTheme composable makes that choice from darkTheme. It wraps content in MaterialTheme with
 * that scheme and the token shapes, and provides the local inside it, so content sees both.
 * Reading SyteNorTheme.colors outside any SyteNorTheme call falls back to the light set, which is
 * the local's default.
 */
package com.telnolio.sytenor.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.telnolio.sytenor.theme.tokens.SyteNorDarkTokens
import com.telnolio.sytenor.theme.tokens.SyteNorLightTokens
import com.telnolio.sytenor.theme.tokens.SyteNorShapeTokens

/**
 * The colour roles of SyteNor's tokens.
 */
@Immutable
data class SyteNorColors(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val secondary: Color,
    val onSecondary: Color,
    val highlight: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val outline: Color,
    val outlineVariant: Color,
    val error: Color,
    val onError: Color,
)

/**
 * Built once from the light tokens, each field taking the token of the same role. Adding a role
 * means adding it to the data class, to this set and to DarkColors.
 */
private val LightColors = SyteNorColors(
    primary = SyteNorLightTokens.PRIMARY,
    onPrimary = SyteNorLightTokens.ON_PRIMARY,
    primaryContainer = SyteNorLightTokens.PRIMARY_CONTAINER,
    onPrimaryContainer = SyteNorLightTokens.ON_PRIMARY_CONTAINER,
    secondary = SyteNorLightTokens.SECONDARY,
    onSecondary = SyteNorLightTokens.ON_SECONDARY,
    highlight = SyteNorLightTokens.HIGHLIGHT,
    background = SyteNorLightTokens.BACKGROUND,
    onBackground = SyteNorLightTokens.ON_BACKGROUND,
    surface = SyteNorLightTokens.SURFACE,
    onSurface = SyteNorLightTokens.ON_SURFACE,
    surfaceVariant = SyteNorLightTokens.SURFACE_VARIANT,
    onSurfaceVariant = SyteNorLightTokens.ON_SURFACE_VARIANT,
    outline = SyteNorLightTokens.OUTLINE,
    outlineVariant = SyteNorLightTokens.OUTLINE_VARIANT,
    error = SyteNorLightTokens.ERROR,
    onError = SyteNorLightTokens.ON_ERROR,
)

private val DarkColors = SyteNorColors(
    primary = SyteNorDarkTokens.PRIMARY,
    onPrimary = SyteNorDarkTokens.ON_PRIMARY,
    primaryContainer = SyteNorDarkTokens.PRIMARY_CONTAINER,
    onPrimaryContainer = SyteNorDarkTokens.ON_PRIMARY_CONTAINER,
    secondary = SyteNorDarkTokens.SECONDARY,
    onSecondary = SyteNorDarkTokens.ON_SECONDARY,
    highlight = SyteNorDarkTokens.HIGHLIGHT,
    background = SyteNorDarkTokens.BACKGROUND,
    onBackground = SyteNorDarkTokens.ON_BACKGROUND,
    surface = SyteNorDarkTokens.SURFACE,
    onSurface = SyteNorDarkTokens.ON_SURFACE,
    surfaceVariant = SyteNorDarkTokens.SURFACE_VARIANT,
    onSurfaceVariant = SyteNorDarkTokens.ON_SURFACE_VARIANT,
    outline = SyteNorDarkTokens.OUTLINE,
    outlineVariant = SyteNorDarkTokens.OUTLINE_VARIANT,
    error = SyteNorDarkTokens.ERROR,
    onError = SyteNorDarkTokens.ON_ERROR,
)

/**
 * A static local: when the provided set changes, as on a light/dark switch, everything under the
 * provider recomposes rather than only the readers, which suits a value that rarely changes.
 */
private val LocalSyteNorColors = staticCompositionLocalOf { LightColors }

object SyteNorTheme {
    val colors: SyteNorColors
        /**
         * ReadOnlyComposable lets composable code call this getter without it opening a group of
         * its own, since it only reads the current local value.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalSyteNorColors.current
}

/**
 * Provides SyteNor's colours, and a Material colour scheme and shapes made of the same tokens, so
 * Material parts inside match.
 */
@Composable
fun SyteNorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) DarkColors else LightColors
    // Starts from Material's default light or dark scheme, so roles SyteNor does not define, such
    // as tertiary and the inverse roles, keep Material's values. Highlight has no Material role
    // and is not carried over.
    val scheme = (if (darkTheme) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.primary, onPrimary = colors.onPrimary,
        primaryContainer = colors.primaryContainer, onPrimaryContainer = colors.onPrimaryContainer,
        secondary = colors.secondary, onSecondary = colors.onSecondary,
        background = colors.background, onBackground = colors.onBackground,
        surface = colors.surface, onSurface = colors.onSurface,
        surfaceVariant = colors.surfaceVariant, onSurfaceVariant = colors.onSurfaceVariant,
        outline = colors.outline, outlineVariant = colors.outlineVariant,
        error = colors.error, onError = colors.onError,
    )
    // Only the small, medium and large shapes are set; extraSmall and extraLarge keep Material's
    // defaults.
    MaterialTheme(
        colorScheme = scheme,
        shapes = Shapes(small = SyteNorShapeTokens.SMALL, medium = SyteNorShapeTokens.MEDIUM, large = SyteNorShapeTokens.LARGE),
    ) {
        CompositionLocalProvider(LocalSyteNorColors provides colors, content = content)
    }
}
