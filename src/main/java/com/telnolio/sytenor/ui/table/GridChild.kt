package com.telnolio.sytenor.ui.table

import androidx.compose.ui.Modifier

/** Tags a child of the table grid with its role. */
internal sealed interface GridChild

/**
 * Adds the tag as parent data, so the grid layout can read each child's role.
 */
internal fun Modifier.gridChild(child: GridChild): Modifier = this then GridChildModifier(child)
