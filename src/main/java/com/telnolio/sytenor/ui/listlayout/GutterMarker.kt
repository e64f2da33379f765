package com.telnolio.sytenor.ui.listlayout

/**
 * A positioned gutter marker: its label and the vertical offset it is drawn at.
 */
internal data class GutterMarker(val label: String, val top: Float)
