package com.telnolio.sytenor.ui.table

/** Tags a child as a content cell at the given logical position and span. */
internal data class CellChild(val row: Int, val col: Int, val rowSpan: Int, val colSpan: Int) : GridChild
