package com.telnolio.sytenor.editor.core.parser

/**
 * Represents a token in the parsed inline structure.
 * This sealed interface defines the common structure for inline tree tokens,
 * including the token type, attributes, and style marks.
 *
 * @property type The type of the token, indicating its role in the inline structure.
 * @property attrs The attributes associated with the token.
 * @property marks A set of style marks applied to the token, such as italic or highlight.
 */
sealed interface InlineToken {
    val type: String
    val attrs: TokenAttrs
    /**
     * Marks form a Set: two equal marks, such as two default ItalicMark instances, count only
     * once.
     */
    val marks: Set<Mark>
}
