/*
 * Immutable id plus position and spans; equality compares all five fields.
 */
package com.telnolio.sytenor.ui

internal data class Anchor(
    val id: Long,
    val row: Int,
    val col: Int,
    val rowSpan: Int,
    val colSpan: Int
)
