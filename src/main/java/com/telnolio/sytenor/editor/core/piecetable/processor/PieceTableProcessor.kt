package com.telnolio.sytenor.editor.core.piecetable.processor

import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.RichPieceTransaction
import com.telnolio.sytenor.editor.core.piecetable.models.Source

object PieceTableProcessor {

    /**
     * Check the [TextEditorModel] that represent right part of the central [TextEditorModel]
     *
     * @param rightModel
     *        The right [TextEditorModel] contained on the last part of the list
     *        [SelectionHandle.start.pieceIndex, SelectionHandle.middle.pieceIndex, SelectionHandle.end.pieceIndex]
     *
     * @param centralModel
     *        The model to be edited and located in the middle of the implicit sorted array in the
     *        editor
     *
     * @param indexOfCentralPiece
     *        The index of the central model inside the [PieceTable.pieces] collection
     *
     * @param offset
     *        The offset of the selection in the document
     *
     * @param length
     *        The length of the selection
     *
     * @param marks
     *        The set of [Mark] to be applied, if a token has been passed then it can contain a
     *        single mark
     *
     */
    internal fun getRightPieceTransaction(
        rightModel: TextEditorModel,
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        offset: Int,
        length: Int,
        marks: Set<Mark>,
    ): RichPieceTransaction {
        // A zero or negative length yields the empty transaction, so no zero-length marked piece
        // is ever produced.
        if (length <= 0) return RichPieceTransaction.empty
        val rightPiece = rightModel.piece
        val centralPiece = centralModel.piece

        // Si el piece central y el de la derecha pertenecen al mismo buffer ('Original' o 'Added')
        return if (rightPiece.source == centralPiece.source) {
            // Joining with the right piece is tried only when right is a plain piece directly
            // after central in the buffer. Decorators, tokens, a paragraph ending at central, or a
            // right piece lying earlier in the buffer all fall back to splitting central alone.
            if (
                // Si el piece de la derecha es un decorator, agregar el nuevo piece normal
                rightPiece.isDecorator() ||
                // Si alguno de los dos pieces es un token, agregar el nuevo piece normal
                (rightPiece.isToken() || centralPiece.isToken()) ||
                // Si el central piece es la última pieza del párrafo, agregar el nuevo
                // piece normal
                centralModel.isLastOnParagraph() || rightPiece.offset < centralPiece.offset
            ) {
                getCentralPieceTransaction(
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else {
                val isAdjacent =
                    ((centralPiece.offset + centralPiece.length) == rightPiece.offset)
                if (isAdjacent) {
                    // Runs only when central ends exactly where right starts in the same buffer,
                    // so the last `length` characters of central and all of right form one span.
                    // Example: central offset 10 length 8, right offset 18 length 5, length 3
                    // gives a head at 10 with length 5 and one marked piece at 15 with length 8.
                    // The right piece's text takes `marks` as well. `offset` is not read here, so
                    // the selection is taken to end at central's last character.
                    val newPieces = buildList(capacity = 2) {
                        // Generating a new piece from central piece
                        val head = centralPiece.copy(
                            offset = centralPiece.offset,
                            length = centralPiece.length - length
                        )
                        if (head.length > 0)
                            add(head)
                        add(
                            centralPiece.copy(
                                offset = (centralPiece.offset + centralPiece.length) - length,
                                length = length + rightPiece.length,
                                marks = marks
                            )
                        )
                    }
                    // The replacement starts at the central index and covers two entries, so the
                    // right piece is absorbed into the merged piece.
                    RichPieceTransaction(
                        indexOfPiece = indexOfCentralPiece,
                        pieces = ArrayDeque<RichPiece>(2).also {
                            it.add(centralPiece)
                            it.add(rightPiece)
                        },
                        newPieces = ArrayDeque(newPieces)
                    )
                } else {
                    getCentralPieceTransaction(
                        centralModel = centralModel,
                        indexOfCentralPiece = indexOfCentralPiece,
                        offset = offset,
                        length = length,
                        marks = marks
                    )
                }
            }
        } else {
            // The buffers differ, so nothing can be joined and only central is replaced: its last
            // `length` characters carry `marks`. The head is dropped when the selection covers the
            // whole piece.
            RichPieceTransaction(
                indexOfPiece = indexOfCentralPiece,
                pieces = ArrayDeque<RichPiece>(1).also {
                    it.add(centralPiece)
                },
                newPieces = ArrayDeque(
                    buildList(capacity = 2) {
                        // Generating a new piece from central piece
                        val head = centralPiece.copy(
                            offset = centralPiece.offset,
                            length = centralPiece.length - length
                        )
                        if (head.length > 0)
                            add(head)
                        add(
                            centralPiece.copy(
                                offset = (centralPiece.offset + centralPiece.length) - length,
                                length = length,
                                marks = marks
                            )
                        )
                    }
                )
            )
        }
    }

    /**
     * Check the [TextEditorModel] that represent left part of the central [TextEditorModel]
     *
     * @param leftModel
     *        The left [TextEditorModel] contained on the first part of the list
     *        [SelectionHandle.start.pieceIndex, SelectionHandle.middle.pieceIndex, SelectionHandle.end.pieceIndex]
     *
     * @param indexOfLeftPiece
     *        The index of the left model inside the [PieceTable.pieces] collection
     *
     * @param centralModel
     *        The model to be edited and located in the middle of the implicit sorted array in the
     *        editor
     *
     * @param indexOfCentralPiece
     *        The index of the central model inside the [PieceTable.pieces] collection
     *
     * @param offset
     *        The offset of the selection in the document
     *
     * @param length
     *        The length of the selection
     *
     * @param marks
     *        The set of [Mark] to be applied, if a token has been passed then it can contain a
     *        single mark
     */
    internal fun getLeftPieceTransaction(
        leftModel: TextEditorModel,
        indexOfLeftPiece: Int,
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        offset: Int,
        length: Int,
        marks: Set<Mark>,
    ): RichPieceTransaction {
        if (length <= 0) return RichPieceTransaction.empty
        val leftPiece = leftModel.piece
        val centralPiece = centralModel.piece

        return if (leftPiece.source == centralPiece.source) {
            // Same fallbacks as on the right side, except that the paragraph check is on the left
            // model, so a join never crosses a paragraph end.
            if (
                // Si el piece de la izquierda es un decorator, agregar el nuevo piece normal
                leftPiece.isDecorator() ||
                // Si alguno de los dos pieces es un token, agregar el nuevo piece normal
                (leftPiece.isToken() || centralPiece.isToken()) ||
                leftModel.isLastOnParagraph() || centralPiece.offset < leftPiece.offset
            ) {
                getCentralPieceTransaction(
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else {
                val isAdjacent = (leftPiece.offset + leftPiece.length) == centralPiece.offset
                if (isAdjacent) {
                    // The left piece grows by `length` into the start of central and takes `marks`
                    // for its whole span, and the tail keeps the rest of central. Example: left
                    // offset 0 length 4, central offset 4 length 6, length 2 gives left at 0 with
                    // length 6 and a tail at 6 with length 4.
                    val newPieces = buildList(capacity = 2) {
                        add(
                            leftPiece.copy(
                                length = leftPiece.length + length,
                                marks = marks
                            )
                        )
                        // Generating a new piece from central piece
                        val tail = centralPiece.copy(
                            offset = (leftPiece.offset + leftPiece.length) + length,
                            length = centralPiece.length - length
                        )
                        if (tail.length > 0)
                            add(tail)
                    }
                    // The replacement starts at the left index and covers both left and central.
                    RichPieceTransaction(
                        indexOfPiece = indexOfLeftPiece,
                        pieces = ArrayDeque<RichPiece>(2).also {
                            it.add(leftPiece)
                            it.add(centralPiece)
                        },
                        newPieces = ArrayDeque(newPieces)
                    )
                } else {
                    getCentralPieceTransaction(
                        centralModel = centralModel,
                        indexOfCentralPiece = indexOfCentralPiece,
                        offset = offset,
                        length = length,
                        marks = marks
                    )
                }
            }
        } else {
            // Marks the first `length` characters of central. The tail holds the rest and is
            // dropped when it would be empty.
            RichPieceTransaction(
                indexOfPiece = indexOfCentralPiece,
                pieces = ArrayDeque<RichPiece>(1).also {
                    it.add(centralPiece)
                },
                newPieces = ArrayDeque(
                    buildList(capacity = 2) {
                        add(
                            centralPiece.copy(
                                source = centralPiece.source,
                                offset = centralPiece.offset,
                                length = length,
                                marks = marks
                            )
                        )
                        // Generating a new piece from central piece
                        val tail = centralPiece.copy(
                            offset = centralPiece.offset + length,
                            length = centralPiece.length - length
                        )
                        if (tail.length > 0)
                            add(tail)
                    }
                )
            )
        }
    }

    /**
     * Check the central [TextEditorModel]
     *
     * @param centralModel
     *        The model to be edited and located in the middle of the implicit sorted array in the
     *        editor
     *
     * @param indexOfCentralPiece
     *        The index of the central model inside the [PieceTable.pieces] collection
     *
     * @param offset
     *        The offset of the selection in the document
     *
     * @param length
     *        The length of the selection
     *
     * @param marks
     *        The set of [Mark] to be applied, if a token has been passed then it can contain a
     *        single mark
     */
    internal fun getCentralPieceTransaction(
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        offset: Int,
        length: Int,
        marks: Set<Mark>,
    ): RichPieceTransaction {
        if (length <= 0) return RichPieceTransaction.empty
        val centralPiece = centralModel.piece
        // This is where the selection starts inside the piece. Example: a piece at document offset
        // 20 and buffer offset 100 with length 10, and a selection at 23 with length 4, give delta
        // 3. That yields a head at 100 with length 3, a marked middle at 103 with length 4 and a
        // tail at 107 with length 3.
        val delta = offset - centralModel.offsetInDocument
        return RichPieceTransaction(
            indexOfPiece = indexOfCentralPiece,
            pieces = ArrayDeque<RichPiece>(1).also {
                it.add(centralPiece)
            },
            newPieces = ArrayDeque(
                buildList(capacity = 3) {
                    // Generating a new piece from central piece
                    val head = centralPiece.copy(
                        source = centralPiece.source,
                        offset = centralPiece.offset,
                        length = delta
                    )
                    // The head is dropped when the selection starts at the piece's first
                    // character.
                    if (head.length > 0)
                        add(head)

                    add(
                        centralPiece.copy(
                            source = centralPiece.source,
                            offset = centralPiece.offset + delta,
                            length = length,
                            marks = marks
                        )
                    )

                    // The tail length is the piece's end in the document minus the selection's
                    // end. It is dropped when that is zero or negative.
                    val tail = centralPiece.copy(
                        source = centralPiece.source,
                        offset = centralPiece.offset + delta + length,
                        length = centralModel.offsetInDocument + centralPiece.length - (offset + length)
                    )
                    if (tail.length > 0)
                        add(tail)
                }
            )
        )
    }

    /**
     * Chooses how to apply `marks` when central has neighbours on both sides. Joins are tried only
     * with neighbours from central's buffer. Unlike the other entry points, this one does not
     * check `length`.
     */
    internal fun getBothPiecesTransaction(
        leftModel: TextEditorModel,
        indexOfLeftPiece: Int,
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        rightModel: TextEditorModel,
        offset: Int,
        length: Int,
        marks: Set<Mark>,
    ) : RichPieceTransaction {
        val centralPiece = centralModel.piece
        val leftPiece = leftModel.piece
        val rightPiece = rightModel.piece

        return if (leftPiece.source == centralPiece.source && centralPiece.source == rightPiece.source) {
            // Si el source del pieza central es de Added
            if (centralPiece.source == Source.ADDED) {
                // For ADDED pieces, the buffer order of the three offsets is checked before any
                // join is tried.
                mergeIfPossible(
                    leftModel,
                    indexOfLeftPiece,
                    centralModel,
                    indexOfCentralPiece,
                    rightModel,
                    offset,
                    length,
                    marks
                )
            } else {
                // Si el left piece es el ultimo pieza en un paragrafo, se agregara un nuevo right piece
                if (leftModel.isLastOnParagraph()) {
                    getRightPieceTransaction(
                        rightModel = rightModel,
                        centralModel = centralModel,
                        indexOfCentralPiece = indexOfCentralPiece,
                        offset = offset,
                        length = length,
                        marks = marks
                    )
                } else if (centralModel.isLastOnParagraph()) {
                    getLeftPieceTransaction(
                        leftModel,
                        indexOfLeftPiece,
                        centralModel,
                        indexOfCentralPiece,
                        offset,
                        length,
                        marks
                    )
                } else {
                    mergeAllPieces(
                        leftModel,
                        indexOfLeftPiece,
                        centralModel,
                        indexOfCentralPiece,
                        rightModel,
                        marks
                    )
                }
            }
        } else if (leftPiece.source == centralPiece.source && centralPiece.source != rightPiece.source) {
            // Only the left neighbour shares central's buffer here, so right is never joined.
            if (centralPiece.source == Source.ADDED) {
                getLeftPieceTransaction(
                    leftModel,
                    indexOfLeftPiece,
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else {
                if (leftModel.isLastOnParagraph()) {
                    getCentralPieceTransaction(
                        centralModel,
                        indexOfCentralPiece,
                        centralModel.offsetInDocument,
                        centralPiece.length,
                        marks
                    )
                } else {
                    getLeftPieceTransaction(
                        leftModel,
                        indexOfLeftPiece,
                        centralModel,
                        indexOfCentralPiece,
                        offset,
                        length,
                        marks
                    )
                }
            }
        } else if (leftPiece.source != centralPiece.source && centralPiece.source == rightPiece.source) {
            // Only the right neighbour shares central's buffer here, so left is never joined.
            if (centralPiece.source == Source.ADDED) {
                getRightPieceTransaction(
                    rightModel,
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else {
                if (centralModel.isLastOnParagraph()) {
                    getCentralPieceTransaction(
                        centralModel,
                        indexOfCentralPiece,
                        centralModel.offsetInDocument,
                        centralPiece.length,
                        marks
                    )
                } else {
                    getRightPieceTransaction(
                        rightModel,
                        centralModel,
                        indexOfCentralPiece,
                        offset,
                        length,
                        marks
                    )
                }
            }
        } else {
            // Central shares a buffer with neither neighbour. It is replaced whole by a copy
            // carrying `marks`, without a split, and `offset` and `length` are not read.
            RichPieceTransaction(
                indexOfPiece = indexOfCentralPiece,
                pieces = ArrayDeque<RichPiece>(1).also {
                    it.add(centralPiece)
                },
                newPieces = ArrayDeque<RichPiece>(1).also { newPieces ->
                    newPieces.add(
                        centralPiece.copy(
                            marks = marks
                        )
                    )
                }
            )
        }
    }

    /**
     * Joins left, central and right into one piece when they lie back to back in one buffer.
     * Decorator neighbours stay in place: their length is not added and they are not removed.
     */
    private fun mergeAllPieces(
        leftModel: TextEditorModel,
        indexOfLeftPiece: Int,
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        rightModel: TextEditorModel,
        marks: Set<Mark>,
    ): RichPieceTransaction {
        val leftPiece = leftModel.piece
        val rightPiece = rightModel.piece
        val centralPiece = centralModel.piece

        return if (
            // Si alguno de los pieces es un token, agregar el nuevo piece normal
            leftPiece.isToken() || centralPiece.isToken() || rightPiece.isToken()
        ) {
            // If any of the three is a token, central is re-marked in full. Delta is 0 and the
            // length is the whole piece, so one piece comes out.
            getCentralPieceTransaction(
                centralModel,
                indexOfCentralPiece,
                centralModel.offsetInDocument,
                centralPiece.length,
                marks
            )
        } else {
            val leftEnd = leftPiece.offset + leftPiece.length
            val centralEnd = centralPiece.offset + centralPiece.length

            if (leftEnd == centralPiece.offset && centralEnd == rightPiece.offset) {
                // The merged piece keeps left's buffer offset, or central's when left is a
                // decorator, and the transaction index follows that choice. Example: left 0 length
                // 3, central 3 length 4 and right 7 length 2 become one piece at 0 with length 9.
                val newLeftPiece = if (leftPiece.isDecorator()) centralPiece else leftPiece

                val leftLength = if (leftPiece.isDecorator()) 0 else leftPiece.length
                val rightLength = if (rightPiece.isDecorator()) 0 else rightPiece.length
                val indexOfPiece =
                    if (leftPiece.isDecorator()) indexOfCentralPiece else indexOfLeftPiece
                val fullLength = leftLength + centralPiece.length + rightLength

                val newPiece = newLeftPiece.copy(
                    length = fullLength,
                    marks = marks
                )

                RichPieceTransaction(
                    indexOfPiece = indexOfPiece,
                    pieces = ArrayDeque<RichPiece>(3).also { pieces ->
                        if (!leftPiece.isDecorator())
                            pieces.add(leftPiece)
                        pieces.add(centralPiece)
                        if (!rightPiece.isDecorator())
                            pieces.add(rightPiece)
                    },
                    newPieces = ArrayDeque<RichPiece>(1).also {
                        it.add(newPiece)
                    }
                )
            } else if (leftEnd == centralPiece.offset) {
                getLeftPieceTransaction(
                    leftModel,
                    indexOfLeftPiece,
                    centralModel,
                    indexOfCentralPiece,
                    centralModel.offsetInDocument,
                    centralPiece.length,
                    marks
                )
            } else if (centralEnd == rightPiece.offset) {
                getRightPieceTransaction(
                    rightModel,
                    centralModel,
                    indexOfCentralPiece,
                    centralModel.offsetInDocument,
                    centralPiece.length,
                    marks
                )
            } else {
                // No neighbour touches central in the buffer, so central is re-marked in full.
                getCentralPieceTransaction(
                    centralModel,
                    indexOfCentralPiece,
                    centralModel.offsetInDocument,
                    centralPiece.length,
                    marks
                )
            }
        }
    }

    /**
     * Picks a neighbour to join from the buffer order of the three offsets alone.
     */
    private fun mergeIfPossible(
        leftModel: TextEditorModel,
        indexOfLeftPiece: Int,
        centralModel: TextEditorModel,
        indexOfCentralPiece: Int,
        rightModel: TextEditorModel,
        offset: Int,
        length: Int,
        marks: Set<Mark>,
    ): RichPieceTransaction {
        val leftPiece = leftModel.piece
        val rightPiece = rightModel.piece
        val centralPiece = centralModel.piece

        // The buffer order matches the document order, so all three may be joined unless a
        // paragraph ends at left or at central.
        return if (leftPiece.offset < centralPiece.offset && centralPiece.offset < rightPiece.offset) {
            if (leftModel.isLastOnParagraph()) {
                getRightPieceTransaction(
                    rightModel,
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else if (centralModel.isLastOnParagraph()) {
                getLeftPieceTransaction(
                    leftModel,
                    indexOfLeftPiece,
                    centralModel,
                    indexOfCentralPiece,
                    offset,
                    length,
                    marks
                )
            } else {
                mergeAllPieces(
                    leftModel,
                    indexOfLeftPiece,
                    centralModel,
                    indexOfCentralPiece,
                    rightModel,
                    marks
                )
            }
        } else if (centralPiece.offset < rightPiece.offset && rightPiece.offset < leftPiece.offset) {
            getRightPieceTransaction(
                rightModel,
                centralModel,
                indexOfCentralPiece,
                offset,
                length,
                marks
            )
        } else if (rightPiece.offset < leftPiece.offset && leftPiece.offset < centralPiece.offset) {
            getLeftPieceTransaction(
                leftModel,
                indexOfLeftPiece,
                centralModel,
                indexOfCentralPiece,
                offset,
                length,
                marks
            )
        } else {
            // With any other order no neighbour can extend central, so it is split on its own.
            getCentralPieceTransaction(centralModel, indexOfCentralPiece, offset, length, marks)
        }
    }
}
