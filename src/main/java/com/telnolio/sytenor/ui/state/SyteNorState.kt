package com.telnolio.sytenor.ui.state

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.telnolio.sytenor.editor.components.TextEditorFormatItem
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.SyteNorEditorManager
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.parser.BoldMark
import com.telnolio.sytenor.editor.core.parser.EmbedLabels
import com.telnolio.sytenor.editor.core.parser.HighlightMark
import com.telnolio.sytenor.editor.core.parser.ItalicMark
import com.telnolio.sytenor.editor.core.parser.LinkAttrs
import com.telnolio.sytenor.editor.core.parser.LinkMark
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.StrikeMark
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.core.parser.TokenAttrs
import com.telnolio.sytenor.editor.core.parser.UnderlineMark
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import com.telnolio.sytenor.editor.core.transactions.TextEditorTransaction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorAction
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorItem
import com.telnolio.sytenor.editor.core.transactions.models.TextEditorParagraph
import com.telnolio.sytenor.editor.models.SyteNorConfiguration
import com.telnolio.sytenor.editor.models.SyteNorTrigger
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration
import com.telnolio.sytenor.editor.utils.hexToColor
import com.telnolio.sytenor.ui.listlayout.EditorParagraphSegment
import com.telnolio.sytenor.ui.listlayout.ListItemVisualTransformation
import com.telnolio.sytenor.ui.listlayout.SyteNorViewerBlock
import com.telnolio.sytenor.ui.listlayout.embedChip
import com.telnolio.sytenor.ui.model.SyteNorLinkInfo
import com.telnolio.sytenor.ui.model.SyteNorTokenSuggestion

@Composable
fun rememberSyteNorState(
    json: String? = "{}",
    configuration: SyteNorConfiguration? = remember { createSyteNorConfiguration() }
): SyteNorState {
    return rememberSaveable(
        saver = SyteNorState.saver(configuration)
    ) {
        // This initializer runs only when there is no saved state, so json and setup() apply just
        // on first creation.
        SyteNorState(
            json = json,
            configuration = configuration,
        ).apply {
            setup()
        }
    }
}

/**
 * The state of an editor or viewer over one document: the text field's value, the formats and
 * lists of the selection, the popups that are open and the token query being typed. Each change
 * of the field's value becomes a [TextEditorAction] for the editor's manager.
 *
 * @param json the document to load in [setup]; null or "{}" gives an empty document.
 * @param configuration the editor's settings; null gives the defaults.
 */
class SyteNorState(
    private val json: String?,
    configuration: SyteNorConfiguration?,
) {
    val configuration: SyteNorConfiguration = configuration ?: SyteNorConfiguration()
    internal val manager = SyteNorEditorManager(this.configuration)

    /** The text field's value: the document's text, decorators included, and the selection. */
    var value: TextFieldValue by mutableStateOf(TextFieldValue())
        private set
    internal var visualTransformation by mutableStateOf(ListItemVisualTransformation(AnnotatedString(""), emptyList()))
        private set
    internal var textLayout: TextLayoutResult? by mutableStateOf(null)
    /** Where the field lies in the window, for the popups anchored in it. */
    internal var fieldPosition: Offset = Offset.Zero

    private var paragraphs: List<TextEditorParagraph> by mutableStateOf(emptyList())
    private var revision by mutableIntStateOf(0)
    private var themeHighlight by mutableStateOf(Color.Unspecified)
    /** Marks toggled at a collapsed caret, for what is typed next. */
    private var pendingMarks: Set<Mark>? by mutableStateOf(null)
    private var triggerStart = 0

    var activeColorAnchor: Rect? by mutableStateOf(null)
        private set
    var linkInfo: SyteNorLinkInfo? by mutableStateOf(null)
        private set
    var linkAnchor: Rect? by mutableStateOf(null)
        private set
    /** The trigger whose query is being typed, or null. */
    var activeTrigger: SyteNorTrigger? by mutableStateOf(null)
        private set
    /** The embed the user opened, for the host to show, or null. */
    var openedEmbed: TextEditorItem? by mutableStateOf(null)
        private set

    fun setup() {
        manager.load(json?.takeUnless { it.isBlank() } ?: "{}")
        updateAnnotatedString(TextRange.Zero)
    }

    fun getText(): String = manager.transaction.getText()

    fun getJson(): String = manager.transaction.getJson()

    // Both read the revision, so that a composition reading them sees them change.
    val canUndo: Boolean get() = revision.let { manager.canUndo }
    val canRedo: Boolean get() = revision.let { manager.canRedo }

    fun undo() {
        manager.undo(value.selection)?.let(::updateAnnotatedString)
    }

    fun redo() {
        manager.redo(value.selection)?.let(::updateAnnotatedString)
    }

    /**
     * Turns the field's new value into an action on the document: the text between the common
     * prefix (up to the old and the new caret) and the common suffix was removed, inserted or
     * replaced.
     */
    fun onValueChange(newValue: TextFieldValue) {
        val old = value.text
        val new = newValue.text
        if (old == new) {
            if (newValue.selection != value.selection) {
                // Moving the caret ends the typing run, so the next keys are undone on their own.
                pendingMarks = null
                manager.history.breakCoalescing()
            }
            value = value.copy(selection = newValue.selection)
            updateTrigger()
            return
        }
        val prefix = minOf(old.commonPrefixWith(new).length, newValue.selection.min, value.selection.min)
        val suffix = minOf(old.commonSuffixWith(new).length, minOf(old.length, new.length) - prefix)
        edit(prefix, old.length - prefix - suffix, new.substring(prefix, new.length - suffix), newValue.selection)
    }

    private fun edit(offset: Int, removeLength: Int, text: String, selection: TextRange) {
        val action = when {
            removeLength == 0 -> TextEditorAction.TextAdded(text, pendingMarks ?: marksAt(offset), offset, selection)
            text.isEmpty() -> TextEditorAction.TextRemoved(offset, removeLength, selection)
            else -> TextEditorAction.TextUpdated(removeLength, text, offset, selection)
        }
        pendingMarks = null
        updateAnnotatedString(manager.onTextAction(action, value.selection))
        val trigger = configuration.triggers.firstOrNull { text == it.triggerKey.toString() }
        if (removeLength == 0 && trigger != null && (offset == 0 || value.text[offset - 1].isWhitespace())) {
            activeTrigger = trigger
            triggerStart = offset
        }
    }

    /**
     * The formats in force on the selection (at a collapsed caret, those for what is typed next),
     * with the list type all its paragraphs share.
     */
    val activeFormats: Set<TextEditorFormatItem>
        get() {
            val selection = value.selection
            val marks = if (selection.collapsed) {
                (pendingMarks ?: marksAt(selection.start)).mapNotNull { it.toTextEditorStyleItem() }.toSet()
            } else {
                itemsIn(selection).map { item -> item.piece.marks.mapNotNull { it.toTextEditorStyleItem() }.toSet() }
                    .reduceOrNull { common, next -> common intersect next }.orEmpty()
            }
            val listType = manager.transaction.getLineContentWithNeighborParagraphs(selection.min, selection.max)
                .paragraphsInSelectedRange.map { it.paragraphType }.distinct().singleOrNull()
            return marks + setOfNotNull(listType?.takeIf { it != TextEditorListItem.None })
        }

    /**
     * Adds [mark] to the selection, or removes it when the whole selection has it; at a collapsed
     * caret, for what is typed next.
     */
    fun toggleStyle(mark: Mark) {
        val item = mark.toTextEditorStyleItem()
        val active = item != null && item in activeFormats
        val selection = value.selection
        if (selection.collapsed) {
            val marks = pendingMarks ?: marksAt(selection.start)
            pendingMarks = if (active) marks.filterNot { it.toTextEditorStyleItem() == item }.toSet() else marks + mark
            return
        }
        if (active) {
            manager.changeMarks(selection, setOf(mark)) { emptySet() }
        } else {
            manager.changeMarks(selection, emptySet()) { setOf(mark) }
        }
        updateAnnotatedString(selection)
    }

    fun toggleList(type: TextEditorListItem) {
        updateAnnotatedString(manager.toggleList(value.selection, type))
    }

    /** The text colour of the selection's first character, or null. */
    val currentTextColor: Color?
        get() {
            val selection = value.selection
            val marks = if (selection.collapsed) marksAt(selection.start) else itemsIn(selection).firstOrNull()?.piece?.marks
            return hexToColor(marks?.filterIsInstance<TextStyleMark>()?.firstOrNull()?.attrs?.color)
        }

    fun openColorPicker(anchor: Rect) {
        activeColorAnchor = anchor
    }

    fun dismissColorPicker() {
        activeColorAnchor = null
    }

    /**
     * Colours the selection with [hex]; null removes its colour.
     */
    fun applyTextColor(hex: String?) {
        val selection = value.selection
        manager.changeMarks(selection, emptySet()) { marks ->
            val fontSize = marks.filterIsInstance<TextStyleMark>().firstOrNull()?.attrs?.fontSize
            setOf(TextStyleMark(TextStyleAttrs(hex ?: "", fontSize ?: TextStyleAttrs.UNSET_FONT_SIZE)))
        }
        updateAnnotatedString(selection)
    }

    /**
     * Opens the link popup at [anchor] for the link under the caret or the selection, else for the
     * selected text.
     */
    fun openLinkPopup(anchor: Rect) {
        val selection = value.selection
        linkInfo = linkAt(selection)?.takeIf { selection.collapsed || it.range.min <= selection.min && selection.max <= it.range.max }
            ?: SyteNorLinkInfo(value.text.substring(selection.min, selection.max), "", TextRange(selection.min, selection.max))
        linkAnchor = anchor
    }

    /**
     * Gives the link's range the link's text, then its URL; an empty URL leaves no link.
     */
    fun editLink(info: SyteNorLinkInfo) {
        var range = TextRange(info.range.min, info.range.max)
        if (value.text.substring(range.min, range.max) != info.text) {
            edit(range.min, range.length, info.text, value.selection)
            range = TextRange(range.min, range.min + info.text.length)
        }
        manager.changeMarks(range, setOf(LinkMark(LinkAttrs("")))) { setOf(LinkMark(LinkAttrs(info.url))) }
        updateAnnotatedString(range)
        dismissLinkPopup()
    }

    fun removeLink(range: TextRange) {
        manager.changeMarks(range, setOf(LinkMark(LinkAttrs("")))) { setOf(LinkMark(LinkAttrs(""))) }
        updateAnnotatedString(value.selection)
        dismissLinkPopup()
    }

    fun dismissLinkPopup() {
        linkInfo = null
        linkAnchor = null
    }

    private fun linkAt(selection: TextRange): SyteNorLinkInfo? {
        val items = paragraphs.flatMap { it.items }
        val index = items.indexOfFirst { item ->
            item.piece.marks.any { it is LinkMark } &&
                (selection.min in item.start until item.start + item.text.length || selection.collapsed && selection.min == item.start + item.text.length)
        }
        if (index < 0) return null
        val link = items[index].piece.marks.first { it is LinkMark } as LinkMark
        fun joined(left: TextEditorItem, right: TextEditorItem) =
            link in left.piece.marks && link in right.piece.marks && left.start + left.text.length == right.start
        var first = index
        while (first > 0 && joined(items[first - 1], items[first])) first--
        var last = index
        while (last < items.lastIndex && joined(items[last], items[last + 1])) last++
        val range = TextRange(items[first].start, items[last].start + items[last].text.length)
        return SyteNorLinkInfo(value.text.substring(range.min, range.max), link.attrs.href, range)
    }

    /** What was typed after the active trigger's key. */
    val triggerQuery: String
        get() = if (activeTrigger == null) "" else value.text.substring(triggerStart + 1, value.selection.start)

    /** Where the active trigger's key lies in the window, for its popup. */
    val triggerAnchor: Rect?
        get() {
            val layout = textLayout ?: return null
            if (activeTrigger == null) return null
            val offset = visualTransformation.offsetMapping.originalToTransformed(triggerStart)
            return layout.getCursorRect(offset.coerceIn(0, layout.layoutInput.text.length)).translate(fieldPosition)
        }

    /**
     * Moves the caret, or with [extend] the selection's end, to the end of its line. The field
     * would put it after the zero-width space that shows a paragraph's line break, in the next paragraph.
     */
    internal fun moveToLineEnd(extend: Boolean) {
        val layout = textLayout ?: return
        val mapping = visualTransformation.offsetMapping
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(mapping.originalToTransformed(value.selection.end)), visibleEnd = true)
        val end = visualTransformation.segments.firstOrNull { it.displayEnd + 1 == lineEnd }?.fieldEnd ?: mapping.transformedToOriginal(lineEnd)
        onValueChange(value.copy(selection = TextRange(if (extend) value.selection.start else end, end)))
    }

    /**
     * Replaces the trigger's key and query by a token for [suggestion].
     */
    fun insertToken(suggestion: SyteNorTokenSuggestion) {
        if (activeTrigger == null) return
        val token = TokenAttrs(suggestion.id, suggestion.label)
        val model = TextEditorModel(suggestion.label, RichPiece(Source.ADDED, 0, suggestion.label.length, token = token))
        val range = TextRange(triggerStart, value.selection.start)
        activeTrigger = null
        updateAnnotatedString(manager.replaceWithToken(range, model))
    }

    fun dismissTrigger() {
        activeTrigger = null
    }

    /**
     * Ends the query when the caret leaves it, its key is gone or a space is typed.
     */
    private fun updateTrigger() {
        val trigger = activeTrigger ?: return
        val caret = value.selection
        if (!caret.collapsed || caret.start <= triggerStart || value.text.getOrNull(triggerStart) != trigger.triggerKey ||
            value.text.substring(triggerStart + 1, caret.start).any { it.isWhitespace() }
        ) {
            activeTrigger = null
        }
    }

    /** Whether a link lies at [position], in the field's coordinates. */
    fun isLinkAtPosition(position: Offset): Boolean = itemAt(position)?.piece?.marks?.any { it is LinkMark } == true

    /**
     * Opens the embed at [position], in the field's coordinates, when embeds are enabled.
     *
     * @return whether an embed was opened.
     */
    fun openEmbedAt(position: Offset): Boolean {
        val item = itemAt(position)?.takeIf { it.piece.embed != null && configuration.embedsEnabled } ?: return false
        openedEmbed = item
        return true
    }

    fun closeEmbed() {
        openedEmbed = null
    }

    private fun itemAt(position: Offset): TextEditorItem? {
        val layout = textLayout ?: return null
        val offset = layout.getOffsetForPosition(position)
        val char = listOf(offset, offset - 1).firstOrNull {
            it in 0 until layout.layoutInput.text.length && layout.getBoundingBox(it).contains(position)
        } ?: return null
        val original = visualTransformation.offsetMapping.transformedToOriginal(char)
        return paragraphs.flatMap { it.items }.firstOrNull { original >= it.start && original < it.start + it.text.length }
    }

    private fun itemsIn(selection: TextRange): List<TextEditorItem> = paragraphs.flatMap { it.items }
        .filter { it.text.isNotEmpty() && it.start < selection.max && it.start + it.text.length > selection.min }

    /**
     * The marks of the character before [offset] in its paragraph, else of the one at it.
     */
    private fun marksAt(offset: Int): Set<Mark> {
        val items = paragraphs.flatMap { it.items }
        val item = items.firstOrNull { offset - 1 >= it.start && offset - 1 < it.start + it.text.length }
            ?: items.firstOrNull { offset >= it.start && offset < it.start + it.text.length }
        return if (item == null || item.piece.isToken()) emptySet() else item.piece.marks
    }

    /**
     * Sets the highlight used when the configuration has none.
     */
    fun setThemeHighlightColor(color: Color) {
        if (color == themeHighlight) return
        themeHighlight = color
        updateAnnotatedString(value.selection)
    }

    /** The paragraphs as the viewer shows them. */
    val viewerBlocks: List<SyteNorViewerBlock>
        get() {
            val builder: (TextEditorParagraph, Boolean) -> Pair<AnnotatedString, Map<String, InlineTextContent>> =
                ViewerParagraphBuilder(this)
            return paragraphs.map { paragraph ->
                val (text, inlineContent) = builder(paragraph, configuration.embedsEnabled)
                SyteNorViewerBlock(paragraph.decorator, text, inlineContent)
            }
        }

    /**
     * An embed's label, numbered [index] among the embeds of its type; any other item's text.
     */
    fun displayTextOf(item: TextEditorItem, index: Int): String =
        item.piece.embed?.let { EmbedLabels.format(it.embedType, index) } ?: item.text

    /**
     * A viewer paragraph's styled text; with [embedsAsChips], each embed is an inline chip.
     */
    fun buildViewerParagraph(
        paragraph: TextEditorParagraph,
        embedsAsChips: Boolean,
    ): Pair<AnnotatedString, Map<String, InlineTextContent>> {
        val inlineContent = mutableMapOf<String, InlineTextContent>()
        val text = buildAnnotatedString {
            paragraph.items.forEach { item ->
                val label = displayTextOf(item, item.embedIndex)
                if (item.piece.embed != null && embedsAsChips) {
                    val id = "embed${item.start}"
                    appendInlineContent(id, label)
                    inlineContent[id] = embedChip(label)
                } else {
                    withStyle(spanStyleOf(item.piece)) { append(label) }
                }
            }
        }
        return text to inlineContent
    }

    /**
     * Rebuilds the field's value, its styled text and the list segments from the document.
     */
    private fun updateAnnotatedString(selection: TextRange) {
        val displayText: (TextEditorItem, Int) -> String = UpdateAnnotatedStringDisplayText(this)
        val baseDisplayText: (TextEditorItem, Int) -> String = UpdateAnnotatedStringBaseDisplayText(this)
        val current = manager.transaction.getParagraphs()
        val segments = mutableListOf<EditorParagraphSegment>()
        val styled = buildAnnotatedString {
            current.forEachIndexed { index, paragraph ->
                if (index > 0) append("\n")
                val fieldStart = length
                paragraph.decorator?.let { append(TextDecoratorModel.createDecoratorString(it)) }
                val gutterLength = length - fieldStart
                paragraph.items.forEach { item -> withStyle(spanStyleOf(item.piece)) { append(displayText(item, item.embedIndex)) } }
                val displayStart = segments.lastOrNull()?.let { it.displayEnd + 1 } ?: 0
                segments += EditorParagraphSegment(
                    fieldStart, length, gutterLength, displayStart, displayStart + length - fieldStart - gutterLength, paragraph.decorator
                )
            }
        }
        val text = current.joinToString("\n") { paragraph ->
            paragraph.decorator?.let(TextDecoratorModel::createDecoratorString).orEmpty() +
                paragraph.items.joinToString("") { baseDisplayText(it, it.embedIndex) }
        }
        paragraphs = current
        visualTransformation = ListItemVisualTransformation(styled, segments)
        value = TextFieldValue(text, TextRange(selection.start.coerceIn(0, text.length), selection.end.coerceIn(0, text.length)))
        revision++
        updateTrigger()
    }

    /**
     * A piece's style: its marks over the configuration's text colour and size; links and tokens
     * in the link colour.
     */
    private fun spanStyleOf(piece: RichPiece): SpanStyle {
        var style = SpanStyle(color = configuration.textColor, fontSize = configuration.fontSize.sp)
        val decorations = mutableListOf<TextDecoration>()
        piece.marks.forEach { mark ->
            style = when (mark) {
                is BoldMark -> style.copy(fontWeight = FontWeight.Bold)
                is ItalicMark -> style.copy(fontStyle = FontStyle.Italic)
                is UnderlineMark -> style.also { decorations += TextDecoration.Underline }
                is StrikeMark -> style.also { decorations += TextDecoration.LineThrough }
                is HighlightMark -> style.copy(background = configuration.highlightColor ?: themeHighlight)
                is TextStyleMark -> style.copy(
                    color = hexToColor(mark.attrs.color) ?: style.color,
                    fontSize = if (mark.attrs.fontSize > 0) mark.attrs.fontSize.sp else style.fontSize,
                )
                is LinkMark -> style.copy(color = configuration.linkColor).also { decorations += TextDecoration.Underline }
                else -> style
            }
        }
        if (piece.token != null) style = style.copy(color = configuration.linkColor, fontWeight = FontWeight.SemiBold)
        return style.copy(textDecoration = TextDecoration.combine(decorations))
    }

    companion object {
        /**
         * Saves the editor's document model as JSON and restores it through `fromDocument`.
         */
        fun saver(configuration: SyteNorConfiguration?): Saver<SyteNorState, String> = Saver(
            save = { TextEditorTransaction.json.encodeToString(it.manager.transaction.getDocumentModel()) },
            restore = { saved ->
                SyteNorState(null, configuration).apply {
                    setup()
                    manager.transaction.fromDocument(TextEditorTransaction.json.decodeFromString(saved))
                    updateAnnotatedString(TextRange.Zero)
                }
            },
        )
    }
}
