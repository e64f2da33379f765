package com.telnolio.sytenor.editor.core.piecetable

import com.telnolio.sytenor.editor.core.interfaces.TextEditor
import com.telnolio.sytenor.editor.core.models.PieceParagraph
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.parser.BaseParagraph
import com.telnolio.sytenor.editor.core.parser.BaseText
import com.telnolio.sytenor.editor.core.parser.Blockquote
import com.telnolio.sytenor.editor.core.parser.BulletedList
import com.telnolio.sytenor.editor.core.parser.EmbedBlock
import com.telnolio.sytenor.editor.core.parser.EmbedLabels
import com.telnolio.sytenor.editor.core.parser.HardBreak
import com.telnolio.sytenor.editor.core.parser.Heading
import com.telnolio.sytenor.editor.core.parser.HeadingLevelsValues
import com.telnolio.sytenor.editor.core.parser.ListAttrs
import com.telnolio.sytenor.editor.core.parser.ListItem
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.MentionToken
import com.telnolio.sytenor.editor.core.parser.None
import com.telnolio.sytenor.editor.core.parser.OrderedList
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.ParagraphNone
import com.telnolio.sytenor.editor.core.parser.TaskList
import com.telnolio.sytenor.editor.core.parser.TaskListAttrs
import com.telnolio.sytenor.editor.core.parser.TaskListItem
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.core.parser.TextEditorDocument
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.core.parser.TokenAttrs
import com.telnolio.sytenor.editor.core.piecetable.models.Piece
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.RichPieceTransaction
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.BulletDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.NumberDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.TaskDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.rope.RopeNode

/**
 * The document as a piece table: the loaded text (ORIGINAL), the text added since (ADDED, which
 * only grows) and the pieces over both, kept in a [RopeNode] tree. Paragraphs are separated by line
 * breaks; a list paragraph starts with a decorator piece.
 */
class PieceTable : TextEditor<TextEditorDocument, TextEditorModel> {
    /**
     * Text of the last load; ORIGINAL pieces index into it.
     */
    private var original = ""
    /**
     * Append-only; ADDED pieces index into it, and text of deleted pieces stays in it.
     */
    private val added = StringBuilder()
    private var root: RopeNode? = null
    /**
     * Null means stale; it starts empty to match the empty table.
     */
    private var cachedText: String? = ""

    override fun getPieces(): List<Piece> = root?.pieces().orEmpty()

    override fun getText(): String =
        cachedText ?: getModels().joinToString("") { it.text }.also { cachedText = it }

    /**
     * Offsets are running sums of piece lengths: pieces of 3 and 5 characters start at 0 and 3.
     */
    fun getModels(): List<TextEditorModel> {
        var offset = 0
        return getPieces().map { piece ->
            TextEditorModel(textOf(piece), piece, offset).also { offset += piece.length }
        }
    }

    /**
     * The paragraphs in order; the last one follows the last line break and may be empty.
     */
    fun getParagraphs(): List<PieceParagraph> {
        val paragraphs = mutableListOf<PieceParagraph>()
        var models = mutableListOf<TextEditorModel>()
        var start = 0
        getModels().forEach { model ->
            models += model
            // A piece can end with a line break, which closes the paragraph; the next one starts
            // right after it.
            if (model.isLastOnParagraph()) {
                paragraphs += PieceParagraph(start, models)
                start = model.offsetInDocument + model.piece.length
                models = mutableListOf()
            }
        }
        // A final paragraph is always added, so text ending in a line break, or an empty table,
        // ends with an empty paragraph without models.
        return paragraphs + PieceParagraph(start, models)
    }

    /**
     * Replaces the original text and the rope; the added buffer keeps what it holds.
     */
    override fun build(document: TextEditorDocument) {
        val loader = DocumentLoader()
        document.content.forEach { loader.block(it) }
        load(loader.text.toString(), loader.pieces)
    }

    /**
     * Rebuilds the table from [models] in document order, e.g. those of a saved document model.
     */
    fun load(models: List<TextEditorModel>) {
        var offset = 0
        // The models' texts become the new original text, and each piece is re-pointed to ORIGINAL
        // at its running offset, so its earlier source and offset do not matter.
        load(models.joinToString("") { it.text }, models.map { model ->
            model.piece.copy(source = Source.ORIGINAL, offset = offset, length = model.text.length)
                .also { offset += it.length }
        })
    }

    private fun load(text: String, pieces: List<RichPiece>) {
        original = text
        root = RopeNode.build(pieces)
        // The pieces cover the text in order, so the text itself is the cache.
        cachedText = text
    }

    /**
     * Inserts the model's text with its piece's attributes. Inside a token the text goes after it;
     * typing right after a plain added piece extends that piece.
     */
    override fun insert(model: TextEditorModel, offset: Int): Boolean {
        val current = root
        // Offset may equal the length, which appends.
        if (model.text.isEmpty() || offset < 0 || offset > (current?.length ?: 0)) return false
        // New pieces start at the added buffer's old length.
        var chunkOffset = added.length
        added.append(model.text)
        // With the added buffer at length 10, "ab\ncd" gives pieces at 10 (length 3) and 13
        // (length 2).
        val newPieces = model.text.lineChunks().map { chunk ->
            model.piece.copy(source = Source.ADDED, offset = chunkOffset, length = chunk.length)
                .also { chunkOffset += chunk.length }
        }
        // An empty table inserts at index 0.
        val (index, pieceStart) = current?.locate(offset) ?: (0 to 0)
        // The offset lies inside a piece rather than at its start.
        if (current != null && index < current.count && offset > pieceStart) {
            val piece = current[index]
            // A token is never split; the new text goes after it.
            if (piece.isToken()) return edit(index + 1, 0, newPieces)
            // A piece at 10 of length 5 with the offset 2 into it becomes head (10, 2), the new
            // pieces, and tail (12, 3).
            val head = offset - pieceStart
            return edit(
                index, 1,
                listOf(piece.copy(length = head)) + newPieces +
                    piece.copy(offset = piece.offset + head, length = piece.length - head)
            )
        }
        // At a piece boundary, the piece before may be extended instead.
        val previous = if (current != null && index > 0) current[index - 1] else null
        val piece = newPieces.singleOrNull()
        // Extending needs one new piece that follows the previous one in the added buffer with
        // equal attributes, a previous piece that is plain text, and no line break ending it:
        // typed pieces (20, 1) and (21, 1) become (20, 2).
        if (previous != null && piece != null && previous.source == Source.ADDED &&
            previous.offset + previous.length == piece.offset &&
            previous.copy(offset = piece.offset, length = piece.length) == piece &&
            !previous.isDecorator() && !previous.isToken() && added[piece.offset - 1] != '\n'
        ) {
            return edit(index - 1, 1, listOf(previous.copy(length = previous.length + piece.length)))
        }
        // Otherwise the new pieces go in before the piece at the offset.
        return edit(index, 0, newPieces)
    }

    override fun delete(offset: Int, length: Int): Boolean {
        val current = root ?: return false
        // The range must be non-empty and lie inside the document.
        if (length <= 0 || offset < 0 || offset + length > current.length) return false
        val end = offset + length
        val (first, firstStart) = current.locate(offset)
        val (last, lastStart) = current.locate(end - 1)
        val lastPiece = current[last]
        // Keeps the head of the first piece before the offset and the tail of the last piece after
        // the end; everything between goes. Pieces of 4 and 5 with 5 deleted from 2: end 7, head
        // length 2, tail at +3 with length 2.
        val kept = listOf(
            current[first].copy(length = offset - firstStart),
            lastPiece.copy(offset = lastPiece.offset + end - lastStart, length = lastStart + lastPiece.length - end),
        ).filter { it.length > 0 }
        return edit(first, last - first + 1, kept)
    }

    /**
     * Replaces the transaction's pieces by its new pieces; the empty transaction changes nothing.
     */
    fun apply(transaction: RichPieceTransaction): Boolean =
        transaction.indexOfPiece >= 0 &&
            edit(transaction.indexOfPiece, transaction.pieces.size, transaction.newPieces)

    fun snapshot(): PieceTableSnapshot = PieceTableSnapshot(root, cachedText)

    fun restore(snapshot: PieceTableSnapshot) {
        root = snapshot.root
        cachedText = snapshot.cachedText
    }

    private fun edit(index: Int, removeCount: Int, newPieces: List<RichPiece>): Boolean {
        // An empty table is simply built from the new pieces, ignoring removeCount.
        val edited = root?.replace(index, removeCount, newPieces) ?: RopeNode.build(newPieces)
        // A rope deeper than MAX_DEPTH is rebuilt from its pieces.
        root = if (edited != null && edited.depth > MAX_DEPTH) RopeNode.build(edited.pieces()) else edited
        // Every edit clears the cache, so getText joins the models again.
        cachedText = null
        return true
    }

    private fun textOf(piece: RichPiece): String =
        (if (piece.source == Source.ORIGINAL) original else added)
            .substring(piece.offset, piece.offset + piece.length)

    /**
     * The document back as a tree: runs of equal marks become one text, list paragraphs nested
     * lists again, embeds their raw objects.
     */
    fun toDocument(): TextEditorDocument {
        val blocks = mutableListOf<BaseParagraph>()
        // List paragraphs collect here until a plain paragraph or an embed ends the run.
        val listItems = mutableListOf<Pair<TextDecoratorModel, Paragraph>>()
        fun flushList() {
            // Exports from item 0 at level 1.
            blocks += exportLists(listItems, 0, 1).first
            listItems.clear()
        }
        getParagraphs().forEach { paragraph ->
            val content = inlineContent(paragraph.models)
            val embeds = paragraph.models.mapNotNull { it.piece.embed }
            val decorator = paragraph.startPiece.decorator
            // The paragraph's text becomes the content of the list item.
            if (decorator != null) {
                listItems += decorator to Paragraph(content = content)
            } else {
                flushList()
                // A paragraph holding only embeds yields no paragraph of its own; an empty one
                // without embeds still does.
                if (content.isNotEmpty() || embeds.isEmpty()) blocks += Paragraph(content = content)
            }
            if (embeds.isNotEmpty()) {
                // An embed ends any open list and follows the paragraph as its own block.
                flushList()
                blocks += embeds
            }
        }
        flushList()
        return TextEditorDocument(blocks)
    }

    private fun inlineContent(models: List<TextEditorModel>): List<BaseText> = buildList {
        models.forEach { model ->
            val piece = model.piece
            // A line break only ends a piece, so removing it leaves the text of the piece.
            val text = model.text.removeSuffix("\n")
            val last = lastOrNull()
            when {
                // Decorators and embeds are not inline content.
                piece.isDecorator() || piece.embed != null || text.isEmpty() -> Unit
                // Each token is its own node and is never merged.
                piece.token != null -> add(MentionToken(piece.token, piece.marks))
                // Neighbouring texts with equal marks merge: "ab" and "c" both bold become "abc".
                last is Text && last.marks == piece.marks -> set(lastIndex, last.copy(text = last.text + text))
                else -> add(Text(text, piece.marks))
            }
        }
    }

    /**
     * The lists at [level] from items[from], the deeper items nested in the item before them.
     * Returns them with the index of the first item not taken.
     */
    private fun exportLists(
        items: List<Pair<TextDecoratorModel, Paragraph>>,
        from: Int,
        level: Int,
    ): Pair<List<BaseParagraph>, Int> {
        val lists = mutableListOf<BaseParagraph>()
        var index = from
        // Each pass starts a list of the first item's type; an item shallower than level ends the
        // loop and returns to the caller.
        while (index < items.size && items[index].first.level >= level) {
            val first = items[index].first
            val entries = mutableListOf<Pair<TextDecoratorModel, MutableList<BaseParagraph>>>()
            while (index < items.size) {
                val (decorator, paragraph) = items[index]
                // A deeper item after an entry is nested into that entry; a deeper item with no
                // entry before it is taken as an entry at this level.
                if (decorator.level > level && entries.isNotEmpty()) {
                    val (nested, next) = exportLists(items, index, level + 1)
                    entries.last().second += nested
                    index = next
                } else if (decorator.level >= level && decorator::class == first::class) {
                    entries += decorator to mutableListOf<BaseParagraph>(paragraph)
                    index++
                } else {
                    break
                }
            }
            lists += when (first) {
                is BulletDecoratorModel -> BulletedList(entries.map { ListItem(it.second) })
                is NumberDecoratorModel -> OrderedList(ListAttrs(first.count), entries.map { ListItem(it.second) })
                is TaskDecoratorModel -> TaskList(entries.map { (decorator, content) ->
                    TaskListItem(TaskListAttrs((decorator as TaskDecoratorModel).checked), content)
                })
            }
        }
        return lists to index
    }

    private companion object {
        const val MAX_DEPTH = 24
    }
}

/**
 * Lays a parsed document out as text and ORIGINAL pieces, by the load rules of [PieceTable.build].
 */
private class DocumentLoader {
    /**
     * The text and the pieces grow together, so each piece's offset is the text length when it is
     * added.
     */
    val text = StringBuilder()
    val pieces = mutableListOf<RichPiece>()
    /**
     * Number of paragraphs started, used to put a line break before each but the first.
     */
    private var paragraphs = 0
    /**
     * Per embed type, how many embeds have been seen, used to number their labels.
     */
    private val embeds = mutableMapOf<String, Int>()

    fun block(node: BaseParagraph, level: Int = 0, decorator: TextDecoratorModel? = null) {
        when (node) {
            is Paragraph -> paragraph(node.content, decorator)
            is Heading -> paragraph(node.content, decorator, headingSize(node.attrs.level))
            is Blockquote -> node.content.forEach { block(it, level, decorator) }
            is BulletedList -> items(node.content, level + 1) { BulletDecoratorModel(level + 1) }
            is OrderedList -> {
                var count = node.attrs.start
                // The count goes up with each decorator made, which is one per paragraph of an
                // item: start 3 with three single-paragraph items gives 3, 4 and 5.
                items(node.content, level + 1) { NumberDecoratorModel(count++, level + 1) }
            }
            is TaskList -> items(node.content, level + 1) { checked -> TaskDecoratorModel(checked, level + 1) }
            is EmbedBlock -> {
                startParagraph()
                // The first embed of a type is numbered 1, the next 2.
                val index = embeds.merge(node.embedType, 1, Int::plus)!!
                add(EmbedLabels.format(node.embedType, index), embed = node)
            }
            ParagraphNone -> Unit
        }
    }

    /**
     * Each paragraph of an item is a list paragraph of [level]; a list inside it nests one deeper.
     */
    private fun items(content: List<BaseText>, level: Int, decorator: (checked: Boolean) -> TextDecoratorModel) {
        content.forEach { item ->
            val (checked, children) = when (item) {
                is ListItem -> false to item.content
                is TaskListItem -> item.attrs.checked to item.content
                else -> return@forEach
            }
            // An empty item still becomes one empty list paragraph.
            children.ifEmpty { listOf(Paragraph()) }.forEach { child ->
                if (child is BulletedList || child is OrderedList || child is TaskList) {
                    // A nested list gets the item's level, and block adds one to it.
                    block(child, level)
                } else {
                    block(child, level, decorator(checked))
                }
            }
        }
    }

    private fun paragraph(content: List<BaseText>, decorator: TextDecoratorModel?, fontSize: Int? = null) {
        startParagraph()
        // The decorator piece comes first in a list paragraph.
        decorator?.let { add(TextDecoratorModel.createDecoratorString(it), decorator = it) }
        content.forEach { node ->
            when (node) {
                is Text -> add(node.text, styled(node.marks, fontSize))
                is HardBreak -> add("\n")
                is MentionToken ->
                    add(node.attrs.label?.ifEmpty { null } ?: node.attrs.id, styled(node.marks, fontSize), token = node.attrs)
                else -> Unit
            }
        }
    }

    /**
     * Levels 1, 2, 3, 5 and 6 map to their sizes; any other level gets the H4 size.
     */
    private fun headingSize(level: Int): Int = when (level) {
        1 -> HeadingLevelsValues.H1
        2 -> HeadingLevelsValues.H2
        3 -> HeadingLevelsValues.H3
        5 -> HeadingLevelsValues.H5
        6 -> HeadingLevelsValues.H6
        else -> HeadingLevelsValues.H4
    }

    /**
     * Drops None marks; a heading's size goes into the text style mark.
     */
    private fun styled(marks: Set<Mark>, fontSize: Int?): Set<Mark> {
        val kept = marks.filterNot { it is None }.toSet()
        if (fontSize == null) return kept
        // The first text style mark is replaced by a copy with the heading size, keeping its
        // colour; without one, default attrs with the size are used.
        val style = kept.filterIsInstance<TextStyleMark>().firstOrNull()
        return kept - setOfNotNull(style) + TextStyleMark((style?.attrs ?: TextStyleAttrs()).copy(fontSize = fontSize))
    }

    private fun startParagraph() {
        // Post-increment: the first paragraph gets no line break.
        if (paragraphs++ > 0) add("\n")
    }

    private fun add(
        value: String,
        marks: Set<Mark> = emptySet(),
        decorator: TextDecoratorModel? = null,
        token: TokenAttrs? = null,
        embed: EmbedBlock? = null,
    ) {
        // Each chunk becomes its own ORIGINAL piece with the same attributes.
        value.lineChunks().forEach { chunk ->
            pieces += RichPiece(Source.ORIGINAL, text.length, chunk.length, marks, decorator, token, embed)
            text.append(chunk)
        }
    }
}

/**
 * Splits after each line break, so that a line break only ever ends a piece.
 */
private fun String.lineChunks(): List<String> =
    split('\n').let { parts -> parts.mapIndexed { i, part -> if (i < parts.lastIndex) "$part\n" else part } }
        .filter { it.isNotEmpty() }
