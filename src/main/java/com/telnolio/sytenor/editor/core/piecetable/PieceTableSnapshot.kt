/*
 * Pairs a nullable rope root with nullable cached text as one immutable snapshot.
 */
package com.telnolio.sytenor.editor.core.piecetable

import com.telnolio.sytenor.editor.core.piecetable.rope.RopeNode

class PieceTableSnapshot(
    val root: RopeNode?,
    val cachedText: String?
)
