/*
 * Helpers shared by the editor tests. They build document JSON strings, create a SyteNorState that
 * has already run setup, and drive that state the way a text field would, by sending whole new
 * TextFieldValue objects to onValueChange.
 */
package com.telnolio.sytenor

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.decode
import com.telnolio.sytenor.ui.state.SyteNorState

fun doc(vararg blocks: String) = """{"type":"doc","content":[${blocks.joinToString(",")}]}"""

/**
 * The text is spliced into the JSON as it is, so it must not contain quotes, backslashes or other
 * characters that need JSON escaping.
 */
fun p(text: String) = """{"type":"paragraph","content":[{"type":"text","text":"$text"}]}"""

fun list(type: String, vararg items: String) =
    """{"type":"$type","content":[${items.joinToString(",") { """{"type":"listItem","content":[${p(it)}]}""" }}]}"""

fun state(json: String) = SyteNorState(json, null).apply { setup() }

/** The texts of the exported top-level paragraphs. */
fun SyteNorState.paragraphTexts(): List<String> =
    decode(getJson()).content.map { block -> (block as Paragraph).content.joinToString("") { (it as Text).text } }

/**
 * The end defaults to start, which gives a collapsed caret. Only the selection changes and the
 * text stays the same.
 */
fun SyteNorState.select(start: Int, end: Int = start) = onValueChange(value.copy(selection = TextRange(start, end)))

/** Types [text] over the selection, as the text field reports it. */
fun SyteNorState.type(text: String) {
    val selection = value.selection
    // Using min and max lets a backwards selection work too. The caret lands right after the
    // inserted text: selection 2..5 with "xy" leaves it at 4.
    onValueChange(TextFieldValue(value.text.replaceRange(selection.min, selection.max, text), TextRange(selection.min + text.length)))
}

fun SyteNorState.backspace() {
    val selection = value.selection
    // A collapsed caret removes the one character before it, so caret 6 removes index 5, and
    // callers must place it past 0. A range removes exactly its own characters.
    val start = if (selection.collapsed) selection.start - 1 else selection.min
    onValueChange(TextFieldValue(value.text.removeRange(start, selection.max), TextRange(start)))
}
