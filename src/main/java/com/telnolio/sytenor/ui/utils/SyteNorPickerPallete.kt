package com.telnolio.sytenor.ui.utils

import androidx.compose.ui.graphics.Color

object SyteNorPickerPallete {
    /**
     * The text colours offered by default, two rows of the colour picker grid.
     */
    val defaultPallete: List<Color> = listOf(
        Color(0xFF000000), Color(0xFF5F6368), Color(0xFFB71C1C), Color(0xFFE65100),
        Color(0xFFF9A825), Color(0xFF2E7D32), Color(0xFF00838F), Color(0xFF1565C0),
        Color(0xFF6A1B9A), Color(0xFFAD1457), Color(0xFF795548), Color(0xFF9E9E9E),
        Color(0xFFE53935), Color(0xFF43A047), Color(0xFF1E88E5), Color(0xFF8E24AA),
    )
}
