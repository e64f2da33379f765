/*
 * Tests mention triggers in the editor from three angles: a composed editor with its suggestion
 * popup, a bare state driven by `select` and `type`, and pointer hits on embeds and links. Each UI
 * test runs inside `runComposeUiTest`, and captures the state created in `setContent` through a
 * `lateinit` variable so it can be inspected after input. The second test skips composition
 * entirely and calls `setup()` before any selection or typing.
 */
package com.telnolio.sytenor.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.test.runComposeUiTest
import com.telnolio.sytenor.doc
import com.telnolio.sytenor.editor.core.parser.MentionToken
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.core.parser.TokenAttrs
import com.telnolio.sytenor.editor.decode
import com.telnolio.sytenor.editor.models.SyteNorConfiguration
import com.telnolio.sytenor.editor.models.SyteNorTrigger.SyteNorMentionTrigger
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration
import com.telnolio.sytenor.list
import com.telnolio.sytenor.p
import com.telnolio.sytenor.select
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.type
import com.telnolio.sytenor.ui.model.SyteNorTokenSuggestion
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class MentionTest {
    /**
     * Configuration with a single mention trigger, shared by the tests that expect `@` to start a
     * query.
     */
    private val mentions = createSyteNorConfiguration { addTrigger { SyteNorMentionTrigger() } }
    /**
     * Two names begin with "An" and one does not, so the query "an" must keep exactly two
     * candidates visible.
     */
    private val candidates = listOf(SyteNorTokenSuggestion("u1", "Ana"), SyteNorTokenSuggestion("u2", "Andrés"), SyteNorTokenSuggestion("u3", "Bruno"))

    @Test
    fun `typing the trigger and a query lists the matching candidates and picking one inserts a mention`() = runComposeUiTest {
        lateinit var state: SyteNorState
        setContent {
            SyteNorTheme {
                state = rememberSyteNorState(doc(p("Hi ")), mentions)
                SyteNorEditor(state)
                SyteNorMentionPopup(state, candidates)
            }
        }
        // Targets the editable text node, since `performTextInput` needs a node that accepts
        // set-text actions.
        val field = onNode(hasSetTextAction())
        // Puts the caret after "Hi ", so the `@` that follows is typed right after a space.
        field.performTextInputSelection(TextRange(3))
        listOf("@", "an").forEach(field::performTextInput)
        // Ana is not checked here because the next step clicks her, and that click fails if she is
        // not shown.
        onNodeWithText("Andrés").assertExists()
        onNodeWithText("Bruno").assertDoesNotExist()
        onNodeWithText("Ana").performClick()
        // Picking a candidate should replace the typed "@an" with one mention token holding the
        // candidate's id and label, leaving only "Hi " before it.
        assertEquals(
            listOf(Text("Hi "), MentionToken(TokenAttrs("u1", "Ana"))),
            (decode(state.getJson()).content.single() as Paragraph).content,
        )
        // A new trigger with a query that matches no candidate should list nobody.
        listOf(" ", "@", "zz").forEach(field::performTextInput)
        onNodeWithText("Ana").assertDoesNotExist()
    }

    @Test
    fun `a trigger starts at a paragraph or item start or after a space and its query ends at a space`() {
        // A paragraph "ab" followed by an empty bullet item gives two block starts to test.
        val state = SyteNorState(doc(p("ab"), list("bulletList", "")), mentions).apply { setup() }
        // Caret right after "b": an `@` here follows a letter, so no trigger may open.
        state.select(2)
        state.type("@")
        assertNull(state.activeTrigger)
        // The space lets the next `@` open a trigger, and "x" becomes its query.
        listOf(" ", "@", "x").forEach(state::type)
        assertEquals("x", state.triggerQuery)
        // A space ends the query, which closes the trigger.
        state.type(" ")
        assertNull(state.activeTrigger)
        state.select(0)
        state.type("@")
        assertEquals(SyteNorMentionTrigger(), state.activeTrigger)
        // Moving the caret away from the trigger should also close it.
        state.select(5)
        assertNull(state.activeTrigger)
        // The end of the text lies in the empty list item, which counts as an item start.
        state.select(state.value.text.length)
        state.type("@")
        assertEquals(SyteNorMentionTrigger(), state.activeTrigger)
        // Without any trigger in the configuration, `@` never opens one, even at a paragraph
        // start.
        assertNull(SyteNorState(doc(p("")), SyteNorConfiguration()).apply { setup(); type("@") }.activeTrigger)
    }

    @Test
    fun `pressing an embed opens it only when embeds are enabled, and links are found under the pointer`() = runComposeUiTest {
        // A paragraph whose text "text" carries a link mark; the image embed follows in the next
        // block.
        val link = """{"type":"paragraph","content":[{"type":"text","text":"text","marks":[{"type":"link","attrs":{"href":"h"}}]}]}"""
        val json = doc(link, """{"type":"image","attrs":{"id":"img-1"}}""")
        lateinit var enabled: SyteNorState
        lateinit var disabled: SyteNorState
        setContent {
            SyteNorTheme {
                Column {
                    enabled = rememberSyteNorState(json)
                    SyteNorEditor(enabled)
                    // Same document, with embeds turned off, so only the configuration differs
                    // between the two editors.
                    disabled = rememberSyteNorState(json, createSyteNorConfiguration { embedsEnabled { false } })
                    SyteNorEditor(disabled)
                }
            }
        }
        // Turns a document offset into a pointer position by mapping it through the visual
        // transformation and taking the centre of that character's box in the laid-out text; it
        // requires `textLayout` to exist.
        fun SyteNorState.positionOf(offset: Int) =
            textLayout!!.getBoundingBox(visualTransformation.offsetMapping.originalToTransformed(offset)).center
        val fields = onAllNodes(hasSetTextAction())
        // Offset 1 falls inside the linked word, so the press must not open an embed.
        fields[0].performMouseInput { click(enabled.positionOf(1)) }
        assertNull(enabled.openedEmbed)
        // In this test, offset 7 is the position where the image embed is expected to sit.
        fields[0].performMouseInput { click(enabled.positionOf(7)) }
        assertEquals("img-1", enabled.openedEmbed?.piece?.embed?.id)
        fields[1].performMouseInput { click(disabled.positionOf(7)) }
        assertNull(disabled.openedEmbed)
        // Queried on the idle UI thread, after layout has settled from the clicks.
        runOnIdle {
            assertFalse(disabled.openEmbedAt(disabled.positionOf(7)))
            assertTrue(enabled.isLinkAtPosition(enabled.positionOf(1)))
            assertFalse(enabled.isLinkAtPosition(enabled.positionOf(7)))
        }
    }
}
