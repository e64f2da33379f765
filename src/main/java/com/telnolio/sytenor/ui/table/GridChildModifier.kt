/*
 * Gives the wrapped GridChild to the parent layout as parent data, replacing any parent data
 * passed in.
 */
package com.telnolio.sytenor.ui.table

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class GridChildModifier(private val child: GridChild) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = child
}
