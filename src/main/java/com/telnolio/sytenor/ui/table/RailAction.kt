package com.telnolio.sytenor.ui.table

import androidx.compose.ui.graphics.vector.ImageVector

/** One table-level rail action button. */
private class RailAction(
    val icon: ImageVector,
    val description: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
)
