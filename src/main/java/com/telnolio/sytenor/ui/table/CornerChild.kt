/*
 * Tags a grid child with the corner role; it is one shared instance.
 */
package com.telnolio.sytenor.ui.table

internal data object CornerChild : GridChild
