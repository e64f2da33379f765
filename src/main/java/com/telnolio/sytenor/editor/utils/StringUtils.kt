package com.telnolio.sytenor.editor.utils

/**
 * True when the string is exactly one line break, the text that ends a paragraph.
 */
fun String.isLineBreak(): Boolean = this == "\n"
