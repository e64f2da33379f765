/*
 * Tags a grid child as the handle for row row; equal indexes give equal tags.
 */
package com.telnolio.sytenor.ui.table

internal data class RowHandleChild(val row: Int) : GridChild
