/*
 * Holds one integer constant per heading level, decreasing from H1 to H6.
 */
package com.telnolio.sytenor.editor.core.parser

object HeadingLevelsValues {
    const val H1 = 24
    const val H2 = 22
    const val H3 = 18
    const val H4 = 16
    const val H5 = 12
    const val H6 = 10
}
