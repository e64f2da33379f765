package com.telnolio.sytenor.ui.table

/** A logical cell's position and span, tagged with its id. */
internal data class Anchor(val id: Long, val row: Int, val col: Int, val rowSpan: Int, val colSpan: Int)
