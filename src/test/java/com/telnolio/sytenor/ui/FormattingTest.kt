/*
 * Tests formatting commands on SyteNorState: bold and italic from the formatting bar and by direct
 * calls, text colour and links, and list toggles. Most results are read through runs, the exported
 * first paragraph as text-and-marks pairs. Many cases mix loaded and typed text or split pieces
 * with deletions, then toggle marks over ranges that touch marked neighbours. They check that
 * every character keeps its text and that equal neighbours merge into one piece. Offsets count the
 * visible text, including paragraph breaks and list markers.
 */
package com.telnolio.sytenor.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.doc
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.core.parser.BoldMark
import com.telnolio.sytenor.editor.core.parser.ItalicMark
import com.telnolio.sytenor.editor.core.parser.LinkAttrs
import com.telnolio.sytenor.editor.core.parser.LinkMark
import com.telnolio.sytenor.editor.core.parser.Mark
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.decode
import com.telnolio.sytenor.list
import com.telnolio.sytenor.p
import com.telnolio.sytenor.select
import com.telnolio.sytenor.state
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.type
import com.telnolio.sytenor.backspace
import com.telnolio.sytenor.ui.model.SyteNorLinkInfo
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.state.rememberSyteNorFormattingBarState
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class FormattingTest {

    /** The first paragraph's texts with their marks. */
    private fun SyteNorState.runs(): List<Pair<String, Set<Mark>>> =
        (decode(getJson()).content.first() as Paragraph).content.map { (it as Text).text to it.marks }

    @Test
    fun `bold from the bar marks the selection only`() = runComposeUiTest {
        lateinit var state: SyteNorState
        // The formatting bar and the editor share one state, so the bar acts on the editor's
        // selection.
        setContent {
            SyteNorTheme {
                state = rememberSyteNorState(doc(p("Hello brave world")))
                SyteNorFormattingBar(rememberSyteNorFormattingBarState(), editorState = state)
                SyteNorEditor(state)
            }
        }
        // runOnIdle changes the selection once composition is idle. Offsets 6..11 are "brave".
        runOnIdle { state.select(6, 11) }
        // The button is found by the "Bold" label from the string resources. Its on/off state
        // follows the marks of the selection.
        onNodeWithContentDescription("Bold").assertIsOff().performClick()
        onNodeWithContentDescription("Bold").assertIsOn()
        assertEquals(listOf("Hello " to emptySet(), "brave" to setOf(BoldMark()), " world" to emptySet<Mark>()), state.runs())
        // A second click removes the mark, and the three runs merge back into one unmarked run.
        onNodeWithContentDescription("Bold").performClick().assertIsOff()
        assertEquals(listOf("Hello brave world" to emptySet<Mark>()), state.runs())
    }

    @Test
    fun `marks go on and off across both buffers and join equal neighbours`() {
        val state = state(doc(p("Hello world")))
        // Typing " big" puts typed text between two loaded pieces, giving "Hello big world".
        // Offsets 3..9 are "lo big" and 7..13 are "ig wor", so the overlap "ig" ends up with both
        // marks.
        state.select(5)
        state.type(" big")
        state.select(3, 9)
        state.toggleStyle(BoldMark())
        state.select(7, 13)
        state.toggleStyle(ItalicMark())
        assertEquals(
            listOf("Hel" to emptySet(), "lo b" to setOf(BoldMark()), "ig" to setOf(BoldMark(), ItalicMark()),
                " wor" to setOf(ItalicMark()), "ld" to emptySet<Mark>()),
            state.runs(),
        )
        // Toggling italic twice over all 15 characters leaves no italic anywhere, as the final
        // assertion shows.
        state.select(0, 15)
        state.toggleStyle(ItalicMark())
        state.toggleStyle(ItalicMark())
        // With a collapsed caret at the end, toggling bold makes the next typed "!" bold.
        state.select(15)
        state.toggleStyle(BoldMark())
        state.type("!")
        assertEquals("!" to setOf<Mark>(BoldMark()), state.runs().last())
        // Removing "!" and bolding 0..3 and 9..15 fills the gaps around the bold "lo big". All 15
        // characters become bold and read back as one run.
        state.backspace()
        state.select(0, 3)
        state.toggleStyle(BoldMark())
        state.select(9, 15)
        state.toggleStyle(BoldMark())
        assertEquals(listOf("Hello big world" to setOf<Mark>(BoldMark())), state.runs())

        // Joins to the left, to the right and on both sides leave a single piece.
        listOf(listOf(0 to 2, 2 to 4, 4 to 5), listOf(3 to 5, 2 to 3, 0 to 2), listOf(0 to 1, 3 to 5, 1 to 3)).forEach { steps ->
            val word = state(doc(p("Hello")))
            steps.forEach { (start, end) ->
                word.select(start, end)
                word.toggleStyle(BoldMark())
            }
            // One piece, not just one exported run, shows the merge happened inside the piece
            // table.
            assertEquals(1, word.manager.transaction.pieceTable.getPieces().size)
        }
    }

    @Test
    fun `a whole piece between marked neighbours keeps its text`() {
        val state = state(doc(p("x"), p("Hello world")))
        // In "x\nHello world", 2..7 is "Hello". The backspace at 9 removes "w", giving "x\nHello
        // orld". Bolding "orld" then the single space at 7..8 marks a whole piece that sits
        // between two bold neighbours.
        state.select(2, 7)
        state.toggleStyle(BoldMark())
        state.select(9)
        state.backspace()
        state.select(8, 12)
        state.toggleStyle(BoldMark())
        state.select(7, 8)
        state.toggleStyle(BoldMark())
        assertEquals("x\nHello orld", state.value.text)

        // The second paragraph starts out bold and ends at offset 6. The caret toggle and the
        // typed "z" are followed by "yy" at the start, so 4..8 is "bold" in "yyx\nboldz".
        val unmarked = state(doc(p("x"), """{"type":"paragraph","content":[{"type":"text","text":"bold","marks":[{"type":"bold"}]}]}"""))
        unmarked.select(6)
        unmarked.toggleStyle(BoldMark())
        unmarked.type("z")
        unmarked.select(0)
        unmarked.type("yy")
        unmarked.select(4, 8)
        unmarked.toggleStyle(BoldMark())
        assertEquals("yyx\nboldz", unmarked.value.text)

        // A piece apart in the buffer from one or both marked neighbours still takes the mark.
        listOf(Triple(listOf(5, 3), 2, "abdfg"), Triple(listOf(4), 3, "abcefg")).forEach { (deletes, middle, text) ->
            val apart = state(doc(p("abcdefg")))
            deletes.forEach { apart.select(it); apart.backspace() }
            listOf(0 to middle, middle + 1 to text.length, middle to middle + 1).forEach { (start, end) ->
                apart.select(start, end)
                apart.toggleStyle(BoldMark())
            }
            assertEquals(listOf(text to setOf<Mark>(BoldMark())), apart.runs())
        }
        // A loaded piece ending its paragraph takes the mark after a typed neighbour.
        val typed = state(doc("""{"type":"paragraph","content":[{"type":"text","text":"q\nab"}]}"""))
        typed.select(0)
        typed.type("y")
        listOf(0 to 1, 3 to 4, 1 to 3).forEach { (start, end) -> typed.select(start, end); typed.toggleStyle(BoldMark()) }
        assertEquals(listOf("yq" to setOf<Mark>(BoldMark())), typed.runs())
        // A list marker on the left keeps its text.
        val item = state(doc(list("orderedList", "abcde")))
        item.select(3, 8)
        item.toggleStyle(BoldMark())
        item.select(6)
        item.backspace()
        listOf(5 to 7, 3 to 5).forEach { (start, end) -> item.select(start, end); item.toggleStyle(BoldMark()) }
        assertEquals("1. abde", item.value.text)
    }

    @Test
    fun `colour and links change without losing each other`() {
        val state = state(doc(p("go to site")))
        // Offsets 6..10 are "site". A colour added on top of a link keeps the link mark, and a
        // null colour removes only the colour.
        state.select(6, 10)
        state.editLink(SyteNorLinkInfo("site", "https://a.example", TextRange(6, 10)))
        state.applyTextColor("#FF0000")
        val link = LinkMark(LinkAttrs("https://a.example"))
        assertEquals(setOf(link, TextStyleMark(TextStyleAttrs("#FF0000"))), state.runs().last().second)
        state.applyTextColor(null)
        assertEquals(setOf<Mark>(link), state.runs().last().second)

        // A caret inside the link is enough: openLinkPopup fills linkInfo with the whole linked
        // range, its text and its URL.
        state.select(7)
        state.openLinkPopup(androidx.compose.ui.geometry.Rect.Zero)
        assertEquals(SyteNorLinkInfo("site", "https://a.example", TextRange(6, 10)), state.linkInfo)
        // Editing replaces both the text and the URL of the linked range, and the mark moves to
        // the new URL.
        state.editLink(state.linkInfo!!.copy(text = "page", url = "https://b.example"))
        assertEquals("page" to setOf<Mark>(LinkMark(LinkAttrs("https://b.example"))), state.runs().last())
        // After removeLink, editLink with an empty URL adds no link at all.
        state.removeLink(TextRange(6, 10))
        assertEquals(listOf("go to page" to emptySet<Mark>()), state.runs())
        state.select(0, 2)
        state.editLink(SyteNorLinkInfo("go", "", TextRange(0, 2)))
        assertEquals(listOf("go to page" to emptySet<Mark>()), state.runs())
    }

    @Test
    fun `list toggles add, change and remove markers and renumber`() {
        val state = state(doc(p("a"), p("b"), p("c"), list("orderedList", "d")))
        // Offsets 0..2 touch paragraphs "a" and "b", so both become bullets. "c" stays plain, and
        // "d" keeps its number.
        state.select(0, 2)
        state.toggleList(TextEditorListItem.BulletedList)
        assertEquals("• a\n• b\nc\n1. d", state.value.text)
        state.select(state.value.text.indexOf("c"))
        // "c" sits right before the numbered "d" and joins its list, so "d" becomes 2. The caret
        // moves from 8 to 11 because the "1. " marker adds three characters.
        state.toggleList(TextEditorListItem.NumberedList)
        assertEquals("• a\n• b\n1. c\n2. d", state.value.text)
        assertEquals(TextRange(11), state.value.selection)
        // Offsets 1..5 span both bullets, which switch to numbers and join the list, so all four
        // renumber 1 to 4.
        state.select(1, 5)
        state.toggleList(TextEditorListItem.NumberedList)
        assertEquals("1. a\n2. b\n3. c\n4. d", state.value.text)
        // Offset 6 lies inside the "2. " marker. Toggling numbering there removes b's marker,
        // splitting the list so "c" and "d" restart at 1.
        state.select(6)
        state.toggleList(TextEditorListItem.NumberedList)
        assertEquals("1. a\nb\n1. c\n2. d", state.value.text)
    }
}
