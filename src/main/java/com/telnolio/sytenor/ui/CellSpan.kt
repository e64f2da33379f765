/*
 * Immutable row, column and span counts with field-wise data class equality.
 */
package com.telnolio.sytenor.ui

internal data class CellSpan(
    val row: Int,
    val col: Int,
    val rowSpan: Int,
    val colSpan: Int
)
