package com.telnolio.sytenor.editor.core.parser

/**
 * Represents the type of blockquote in a text editor model.
 */
internal object BlockquoteType {
    /**
     * Used as both the serial name and the type value of Blockquote.
     */
    const val Blockquote: String = "blockquote"
}
