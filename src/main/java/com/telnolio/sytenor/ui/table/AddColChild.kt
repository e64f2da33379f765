/*
 * Tags a grid child with the add-column role; it is one shared instance.
 */
package com.telnolio.sytenor.ui.table

internal data object AddColChild : GridChild
