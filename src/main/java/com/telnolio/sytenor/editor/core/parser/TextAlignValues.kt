/*
 * Compile-time string constants equal to the serialized TextAlign names.
 */
package com.telnolio.sytenor.editor.core.parser

object TextAlignValues {
    const val Left = "left"
    const val Center = "center"
    const val Right = "right"
    const val Justify = "justify"
}
