/*
 * Tags a grid child as the handle for column col; equal indexes give equal tags.
 */
package com.telnolio.sytenor.ui.table

internal data class ColHandleChild(val col: Int) : GridChild
