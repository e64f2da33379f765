package com.telnolio.sytenor.editor.core.piecetable.rope

import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece

/**
 * The piece table's storage: an immutable balanced tree whose leaves hold runs of pieces and whose
 * inner nodes cache the piece count and text length below them. An edit copies only the path it
 * touches, so an older root stays a valid snapshot.
 */
sealed class RopeNode {
    abstract val count: Int
    abstract val length: Int
    abstract val depth: Int

    class Leaf(val pieces: List<RichPiece>) : RopeNode() {
        override val count: Int get() = pieces.size
        override val length: Int = pieces.sumOf { it.length }
        override val depth: Int get() = 1
    }

    class Branch(val left: RopeNode, val right: RopeNode) : RopeNode() {
        override val count: Int = left.count + right.count
        override val length: Int = left.length + right.length
        override val depth: Int = maxOf(left.depth, right.depth) + 1
    }

    fun pieces(): List<RichPiece> = ArrayList<RichPiece>(count).also { collect(it) }

    private fun collect(out: MutableList<RichPiece>) {
        when (this) {
            is Leaf -> out.addAll(pieces)
            is Branch -> {
                left.collect(out)
                right.collect(out)
            }
        }
    }

    operator fun get(index: Int): RichPiece = when (this) {
        is Leaf -> pieces[index]
        is Branch -> if (index < left.count) left[index] else right[index - left.count]
    }

    /**
     * The index of the piece holding the character at [offset] and the offset where that piece
     * starts; the text's end gives the piece count and the text length.
     */
    fun locate(offset: Int): Pair<Int, Int> = when (this) {
        is Leaf -> {
            var start = 0
            var index = 0
            while (index < pieces.size && start + pieces[index].length <= offset) {
                start += pieces[index].length
                index++
            }
            index to start
        }
        is Branch -> if (offset < left.length) {
            left.locate(offset)
        } else {
            right.locate(offset - left.length).let { (index, start) -> index + left.count to start + left.length }
        }
    }

    /**
     * Replaces [removeCount] pieces from [index] by [newPieces]; null when no piece is left.
     */
    fun replace(index: Int, removeCount: Int, newPieces: List<RichPiece>): RopeNode? = when {
        this is Branch && index < left.count && index + removeCount <= left.count ->
            join(left.replace(index, removeCount, newPieces), right)
        this is Branch && index >= left.count ->
            join(left, right.replace(index - left.count, removeCount, newPieces))
        else -> pieces().let { build(it.subList(0, index) + newPieces + it.subList(index + removeCount, it.size)) }
    }

    companion object {
        private const val LEAF_SIZE = 32

        /**
         * A balanced tree over [pieces], or null for none.
         */
        fun build(pieces: List<RichPiece>): RopeNode? = when {
            pieces.isEmpty() -> null
            pieces.size <= LEAF_SIZE -> Leaf(pieces.toList())
            else -> Branch(
                build(pieces.subList(0, pieces.size / 2))!!,
                build(pieces.subList(pieces.size / 2, pieces.size))!!
            )
        }

        private fun join(left: RopeNode?, right: RopeNode?): RopeNode? =
            if (left == null) right else if (right == null) left else Branch(left, right)
    }
}
