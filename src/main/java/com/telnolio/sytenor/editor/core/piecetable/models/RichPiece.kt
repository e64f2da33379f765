package com.telnolio.sytenor.editor.core.piecetable.models

import com.telnolio.sytenor.editor.core.parser.EmbedBlock
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.TokenAttrs
import kotlinx.serialization.Serializable

/**
 * A run of [length] characters from [offset] of the [source] buffer, with what it carries: its
 * marks, a list decorator (the piece is then the paragraph's marker), a mention token or an embed.
 */
@Serializable
data class RichPiece(
    val source: Source,
    val offset: Int,
    val length: Int,
    val marks: Set<Mark> = emptySet(),
    val decorator: TextDecoratorModel? = null,
    val token: TokenAttrs? = null,
    val embed: EmbedBlock? = null,
) {
    fun isDecorator(): Boolean = decorator != null

    /**
     * Mentions and embeds are atomic: never split by typing, never merged with a neighbour.
     */
    fun isToken(): Boolean = token != null || embed != null
}

typealias Piece = RichPiece
