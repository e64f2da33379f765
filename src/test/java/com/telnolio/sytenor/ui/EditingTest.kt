/*
 * Exercises editing in SyteNorState. Some tests go through the composed editor with Compose UI
 * test input; others call the TestSupport helpers, which feed onValueChange directly. Covered are
 * typing and deleting, the End key near line breaks, Enter and Backspace in ordered and nested
 * bulleted lists with renumbering, whole-token deletion, undo/redo grouping, and viewer mode.
 * Offsets count the visible text value, which includes list markers such as "1. " and "• ".
 */
package com.telnolio.sytenor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.withKeyDown
import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.backspace
import com.telnolio.sytenor.doc
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration
import com.telnolio.sytenor.list
import com.telnolio.sytenor.p
import com.telnolio.sytenor.paragraphTexts
import com.telnolio.sytenor.select
import com.telnolio.sytenor.state
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.type
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class EditingTest {
    /**
     * The text value is "Intro\n1. one\n2. two\n3. three". Offset 9 is the start of "one", 16 the
     * start of "two" and 19 its end.
     */
    private val numbered = doc(p("Intro"), list("orderedList", "one", "two", "three"))

    @Test
    fun `typing, deleting and replacing in the editor change the document`() = listOf<@Composable (SyteNorState) -> Unit>(
        { SyteNorEditor(it) }, { SyteNorOutlinedEditor(it) },
    ).forEach { editor -> runComposeUiTest {
        lateinit var state: SyteNorState
        setContent { SyteNorTheme { editor(rememberSyteNorState(doc(p("Hello world"))).also { state = it }) } }
        val field = onNode(hasSetTextAction())
        // Offset 11 is the end of "Hello world". The two backspaces below remove "!" and then "d",
        // and 6..10 is "worl", which "there" replaces.
        field.performTextInputSelection(TextRange(11))
        field.performTextInput("!")
        assertEquals(listOf("Hello world!"), state.paragraphTexts())
        field.performKeyInput { pressKey(Key.Backspace) }
        field.performKeyInput { pressKey(Key.Backspace) }
        assertEquals(listOf("Hello worl"), state.paragraphTexts())
        field.performTextInputSelection(TextRange(6, 10))
        field.performTextInput("there")
        assertEquals(listOf("Hello there"), state.paragraphTexts())
    } }

    @Test
    fun `end and shift+end stop before the line break`() = runComposeUiTest {
        lateinit var state: SyteNorState
        setContent { SyteNorTheme { SyteNorEditor(rememberSyteNorState(doc(p("uno"), list("orderedList", "dos", "tres"))).also { state = it }) } }
        val field = onNode(hasSetTextAction())
        // The text is "uno\n1. dos\n2. tres". From caret 1, End stops at 3 before the break, so
        // "Q" lands after "uno".
        field.performTextInputSelection(TextRange(1))
        field.performKeyInput { pressKey(Key.MoveEnd) }
        field.performTextInput("Q")
        // After "Q", offset 9 falls between "d" and "os". Shift+End selects "os" up to the break,
        // and "R" replaces it.
        field.performTextInputSelection(TextRange(9))
        field.performKeyInput { withKeyDown(Key.ShiftLeft) { pressKey(Key.MoveEnd) } }
        field.performTextInput("R")
        assertEquals("unoQ\n1. dR\n2. tres", state.value.text)
    }

    @Test
    fun `enter continues a list with the next number and ends it on an empty item`() {
        val state = state(numbered)
        state.select(19)
        // Enter at the end of "two" adds an empty third item and renumbers "three" to 4. The caret
        // goes to 23, right after the new "3. " marker.
        state.type("\n")
        assertEquals("Intro\n1. one\n2. two\n3. \n4. three", state.value.text)
        assertEquals(TextRange(23), state.value.selection)
        // Enter on the empty item ends the list. The marker goes and leaves an empty line, and
        // "three" restarts a list numbered from 1.
        state.type("\n")
        assertEquals("Intro\n1. one\n2. two\n\n1. three", state.value.text)

        // The text is "• a\n• b", with b one level deeper. Enter at the end plus "c" gives a new
        // item at b's level 2.
        val nested = state(doc("""{"type":"bulletList","content":[{"type":"listItem","content":[${p("a")},${list("bulletList", "b")}]}]}"""))
        nested.select(nested.value.text.length)
        nested.type("\n")
        nested.type("c")
        assertEquals("• a\n• b\n• c", nested.value.text)
        assertEquals(listOf(1, 2, 2), nested.manager.transaction.pieceTable.getParagraphs().map { it.startPiece.decorator?.level })
    }

    @Test
    fun `backspace at an item's start removes its marker and renumbers the items after it`() {
        val state = state(numbered)
        // Backspace at the start of "two" removes its marker and joins it onto "one", and "three"
        // becomes 2. The caret at 12 is the end of "one".
        state.select(16)
        state.backspace()
        assertEquals("Intro\n1. onetwo\n2. three", state.value.text)
        assertEquals(TextRange(12), state.value.selection)

        val first = state(numbered)
        // At the start of the first item, the marker goes and "one" becomes a plain paragraph. It
        // is not joined onto "Intro", and the remaining items renumber from 1.
        first.select(9)
        first.backspace()
        assertEquals("Intro\none\n1. two\n2. three", first.value.text)
    }

    @Test
    fun `deleting across items joins them and renumbers the rest`() {
        val state = state(doc(list("orderedList", "one", "two", "three", "four")))
        // Offsets 4..12 cover "ne\n2. tw", so "one" and "two" join as "oo". The caret stays at 4
        // and the later items renumber.
        state.select(4, 12)
        state.backspace()
        assertEquals("1. oo\n2. three\n3. four", state.value.text)
        assertEquals(TextRange(4), state.value.selection)

        // The item after the joined ones moves up to one level below the first.
        val inner = list("bulletList", "c", "d")
        // The text is "• aa\n• bb\n• c\n• d" at levels 1, 2, 3, 3. Offsets 3..8 remove "a\n• b",
        // which leaves "• ab", and c and d drop to level 2.
        val nested = state(doc("""{"type":"bulletList","content":[{"type":"listItem","content":[${p("aa")},{"type":"bulletList","content":[{"type":"listItem","content":[${p("bb")},$inner]}]}]}]}"""))
        nested.select(3, 8)
        nested.backspace()
        assertEquals("• ab\n• c\n• d", nested.value.text)
        assertEquals(listOf(1, 2, 2), nested.manager.transaction.pieceTable.getParagraphs().map { it.startPiece.decorator?.level })
    }

    @Test
    fun `backspace after a token deletes it whole`() {
        val state = state(doc("""{"type":"paragraph","content":[{"type":"text","text":"Hi "},{"type":"mention","attrs":{"id":"u1","label":"Ana"}}]}"""))
        // The text is "Hi " plus a three-character label, so 6 is right after the token. One
        // backspace removes the label and the mention node from the export.
        state.select(6)
        state.backspace()
        assertEquals("Hi ", state.value.text)
        assertTrue("mention" !in state.getJson())
    }

    @Test
    fun `undo and redo take back typing as one step`() {
        val state = state(doc(p("ab")))
        state.select(2)
        "cde".forEach { state.type(it.toString()) }
        state.select(0)
        state.type("X")
        assertEquals("Xabcde", state.value.text)
        state.undo()
        assertEquals("abcde", state.value.text)
        state.undo()
        assertEquals("ab", state.value.text)
        // Undo also restores the caret to where the first grouped step began.
        assertEquals(TextRange(2), state.value.selection)
        state.redo()
        assertEquals("abcde", state.value.text)
        // Typing after a redo clears what is left to redo.
        state.type("f")
        assertTrue(!state.canRedo)
    }

    @Test
    fun `viewer mode refuses edits`() {
        // With viewerMode on, a typed "!" changes neither the text value nor the exported
        // paragraph.
        val state = SyteNorState(doc(p("fixed")), createSyteNorConfiguration { viewerMode { true } }).apply { setup() }
        state.select(5)
        state.type("!")
        assertEquals("fixed", state.value.text)
        assertEquals(listOf("fixed"), state.paragraphTexts())
    }
}
