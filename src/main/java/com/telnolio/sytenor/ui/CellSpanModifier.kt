/*
 * Hands a CellSpan to the parent layout as parent data, discarding any earlier value.
 */
package com.telnolio.sytenor.ui

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class CellSpanModifier(private val span: CellSpan) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = span
}
