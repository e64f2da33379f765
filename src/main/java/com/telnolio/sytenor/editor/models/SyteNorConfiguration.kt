package com.telnolio.sytenor.editor.models

import androidx.compose.ui.graphics.Color

/**
 * The editor's settings, built by [SyteNorBuilder]; the defaults are the builder's.
 *
 * @property highlightColor background of highlighted text; null uses the theme's highlight.
 */
data class SyteNorConfiguration(
    val highlightColor: Color? = null,
    val linkColor: Color = Color(0xFF1B75D0),
    val textColor: Color = Color(0xFF000000),
    val fontSize: Int = 14,
    val triggers: Set<SyteNorTrigger> = emptySet(),
    val embedsEnabled: Boolean = true,
    val viewerMode: Boolean = false,
)
