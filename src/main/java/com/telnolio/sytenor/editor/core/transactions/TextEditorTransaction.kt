/*
 * Wraps one PieceTable behind the editor's interface: loadWith decodes JSON into it, getJson
 * encodes it back with the same shared Json settings, and fromDocument loads it from the editor's
 * own model. Every read (text, paragraphs, models in a range) is rebuilt from the table's current
 * paragraphs or models on each call. Edits go through insert, update, delete and apply, each
 * checked against the viewer flag first.
 */
package com.telnolio.sytenor.editor.core.transactions

import com.telnolio.sytenor.editor.core.interfaces.TextEditorInitTransaction
import com.telnolio.sytenor.editor.core.models.MultiPieceParagraph
import com.telnolio.sytenor.editor.core.models.TextEditorDocumentModel
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.models.TextEditorParagraphModel
import com.telnolio.sytenor.editor.core.parser.TextEditorDocument
import com.telnolio.sytenor.editor.core.piecetable.PieceTable
import com.telnolio.sytenor.editor.core.piecetable.models.RichPieceTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorItem
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorParagraph
import kotlinx.serialization.json.Json

/**
 * The editor's document operations over a [PieceTable]. A document loaded as a viewer refuses
 * every edit.
 */
class TextEditorTransaction : TextEditorInitTransaction {
    internal val pieceTable = PieceTable()
    /**
     * Set only by loadWith, so it stays false until a load and fromDocument leaves it as it is.
     */
    private var isViewer = false

    override fun getText(): String = pieceTable.getText()

    override fun getJson(): String = json.encodeToString(pieceTable.toDocument())

    override fun loadWith(initialJson: String, isViewer: Boolean) {
        this.isViewer = isViewer
        pieceTable.build(json.decodeFromString<TextEditorDocument>(initialJson))
    }

    override fun fromDocument(document: TextEditorDocumentModel) {
        // The styled runs of all paragraphs are joined, in order, into one flat list for the table
        // to load.
        pieceTable.load(document.paragraph.flatMap { it.styledText })
    }

    /**
     * The editor's own model of the document, which [fromDocument] reads back.
     */
    fun getDocumentModel(): TextEditorDocumentModel =
        TextEditorDocumentModel(pieceTable.getParagraphs().map { TextEditorParagraphModel(it.models) })

    /**
     * The paragraphs as the UI shows them, each embed numbered among those of its type.
     */
    fun getParagraphs(): List<TextEditorParagraph> {
        // Counts per embed type across the whole document. merge returns the new count, so with
        // embeds image, video, image the indices are 1, 1, 2; a piece that is not an embed gets 0.
        val embeds = mutableMapOf<String, Int>()
        return pieceTable.getParagraphs().map { paragraph ->
            val decorator = paragraph.startPiece.decorator
            // With a decorator, the paragraph's first model is the marker piece, so it is dropped
            // and items start after it.
            TextEditorParagraph(decorator, paragraph.models.drop(if (decorator != null) 1 else 0).map { model ->
                val embedIndex = model.piece.embed?.let { embeds.merge(it.embedType, 1, Int::plus) } ?: 0
                TextEditorItem(model.text.removeSuffix("\n"), model.piece, model.offsetInDocument, embedIndex)
            })
        }
    }

    override fun getLineContentWithNeighborParagraphs(start: Int, end: Int): MultiPieceParagraph {
        val paragraphs = pieceTable.getParagraphs()
        return MultiPieceParagraph(
            paragraphs,
            paragraphs.indices.filter { paragraphs[it].startOffset <= end && paragraphs[it].endOffset >= start }
        )
    }

    override fun getModelsInRange(start: Int, end: Int): List<TextEditorModel> =
        pieceTable.getModels().filter {
            // An empty range is widened to one character, so a caret at 5 finds the model covering
            // offset 5; a model spanning 3 to 5 is excluded because 3 + 2 > 5 is false.
            it.offsetInDocument < maxOf(end, start + 1) && it.offsetInDocument + it.piece.length > start
        }

    override fun insert(model: TextEditorModel, offset: Int): Boolean =
        !isViewer && pieceTable.insert(model, offset)

    override fun update(start: Int, length: Int, model: TextEditorModel): Boolean {
        if (isViewer) return false
        // The delete's result is ignored; only the insert decides the return value.
        pieceTable.delete(start, length)
        return pieceTable.insert(model, start)
    }

    override fun delete(offset: Int, length: Int): Boolean = !isViewer && pieceTable.delete(offset, length)

    fun apply(transaction: RichPieceTransaction): Boolean = !isViewer && pieceTable.apply(transaction)

    companion object {
        /**
         * Every node keeps its "type" (encodeDefaults); unknown keys are skipped.
         */
        val json = Json {
            // Default values are written out too, so every node carries its "type" in the JSON
            // from getJson.
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}
