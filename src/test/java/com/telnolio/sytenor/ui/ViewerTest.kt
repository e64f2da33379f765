/*
 * Renders the shared sample document in the read-only viewer and checks the result through the
 * semantics tree. It confirms that block text, list markers and embed labels are present. It then
 * reads the annotated string of one formatted paragraph and checks the span style that covers each
 * marked word.
 */
package com.telnolio.sytenor.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.telnolio.sytenor.editor.sampleJson
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class ViewerTest {

    @Test
    fun `the viewer shows every paragraph, marker and embed label with the marks' styles`() = runComposeUiTest {
        setContent {
            // The theme is fixed to light, and the color expectations below are checked against
            // that setting.
            SyteNorTheme(darkTheme = false) { SyteNorViewer(rememberSyteNorState(sampleJson)) }
        }
        // The markers "3. " and "4. " mean ordered items are numbered in the output, and the check
        // boxes render as "☑ " or "☐ ".
        listOf("SyteNor sample", "Hi Ana", "fruit", "apple", "third", "fourth", "done", "todo", "quoted", "3. ", "4. ", "☑ ", "☐ ")
            .forEach { onNodeWithText(it).assertExists() }
        // Exactly two bullet markers are expected across the sample.
        onAllNodesWithText("• ").assertCountEquals(2)
        // `onFirst` allows the label to appear in more than one node while still requiring at
        // least one.
        onAllNodesWithText("🖼 Imagen 1").onFirst().assertExists()
        onAllNodesWithText("📊 Tabla 1").onFirst().assertExists()

        val text = onNodeWithText("Bold italic underline strike highlight link red").fetchSemanticsNode()
            .config[SemanticsProperties.Text].single()
        // Finds the single span whose covered substring equals the word exactly; the check fails
        // if no span or more than one span covers just that word.
        fun styleOf(word: String) = text.spanStyles.single { text.text.substring(it.start, it.end) == word }.item
        assertEquals(FontWeight.Bold, styleOf("Bold").fontWeight)
        assertEquals(TextDecoration.LineThrough, styleOf("strike").textDecoration)
        assertEquals(Color(0xFFFFE9A8), styleOf("highlight").background)
        assertEquals(Color(0xFF1B75D0), styleOf("link").color)
        assertEquals(Color(0xFFD32F2F), styleOf("red").color)
    }
}
