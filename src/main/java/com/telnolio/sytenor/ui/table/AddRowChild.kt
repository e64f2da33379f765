/*
 * Tags a grid child with the add-row role; it is one shared instance.
 */
package com.telnolio.sytenor.ui.table

internal data object AddRowChild : GridChild
