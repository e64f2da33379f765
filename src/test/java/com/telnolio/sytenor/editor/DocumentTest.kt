/*
 * Tests loading a JSON document into the piece table, exporting it back, restoring it through the
 * saver, and editing the piece table directly. The helpers decode with the transaction's shared
 * Json instance, load a transaction from JSON, and make a single-piece text model. The tests then
 * compare getText, paragraph decorators, piece marks and re-exported JSON. Several tests use
 * sampleJson, so their expected strings and indices follow that resource's content.
 */
package com.telnolio.sytenor.editor

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextRange
import com.telnolio.sytenor.editor.core.models.TextEditorModel
import com.telnolio.sytenor.editor.core.parser.BoldMark
import com.telnolio.sytenor.editor.core.parser.MentionToken
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.core.parser.TextEditorDocument
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.core.parser.TokenAttrs
import com.telnolio.sytenor.editor.core.piecetable.PieceTable
import com.telnolio.sytenor.editor.core.piecetable.models.RichPiece
import com.telnolio.sytenor.editor.core.piecetable.models.Source
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.BulletDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.NumberDecoratorModel
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel.TaskDecoratorModel
import com.telnolio.sytenor.editor.core.transactions.TextEditorTransaction
import com.telnolio.sytenor.ui.state.SyteNorState
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/**
 * Uses the same Json configuration as TextEditorTransaction, so tests decode exactly as the
 * editor's own export is read back.
 */
fun decode(json: String): TextEditorDocument = TextEditorTransaction.json.decodeFromString(json)

fun load(json: String) = TextEditorTransaction().apply { loadWith(json, false) }

/**
 * Each model is one ADDED-source piece that covers the whole text from offset 0 and carries the
 * given marks. Duplicate marks collapse in the set.
 */
fun textModel(text: String, vararg marks: com.telnolio.sytenor.editor.core.parser.Mark) =
    TextEditorModel(text, RichPiece(Source.ADDED, 0, text.length, marks.toSet()))

class DocumentTest {

    @Test
    fun `a document loads as paragraphs with list decorators, tokens and embed labels`() {
        val transaction = load(sampleJson)
        assertEquals(
            "SyteNor sample\nBold italic underline strike highlight link red\nHi Ana\n• fruit\n• apple\n3. third\n" +
                "4. fourth\n☑ done\n☐ todo\nquoted\n🖼 Imagen 1\n📊 Tabla 1",
            transaction.getText()
        )
        // There is one entry per paragraph. Bullets carry their nesting level: the nested list
        // under the first bullet gives 2. The numbers start at 3, the start attribute of the
        // sample's ordered list.
        assertEquals(
            listOf(null, null, null, BulletDecoratorModel(1), BulletDecoratorModel(2), NumberDecoratorModel(3), NumberDecoratorModel(4),
                TaskDecoratorModel(true), TaskDecoratorModel(false), null, null, null),
            transaction.pieceTable.getParagraphs().map { it.startPiece.decorator },
        )
        val models = transaction.pieceTable.getModels()
        // The first model is the heading text, which loads as a plain piece with a font size 24
        // style mark.
        assertEquals(setOf(TextStyleMark(TextStyleAttrs(fontSize = 24))), models.first().piece.marks)
        assertEquals(setOf(TextStyleMark(TextStyleAttrs("#D32F2F"))), models.single { it.text == "red" }.piece.marks)
        assertEquals(TokenAttrs("u1", "Ana"), models.single { it.text == "Ana" }.piece.token)
    }

    @Test
    fun `export nests the lists again and keeps tokens and raw embeds`() {
        val original = decode(sampleJson).content
        // Export splits the second source paragraph at its hard break. The heading therefore stays
        // at 0, that paragraph becomes 1 and 2, the three lists shift from 2..4 to 3..5, and the
        // blockquote becomes paragraph 6. The embeds move from 6..7 to 7..8, and the trailing
        // ParagraphNone is not exported, which leaves 9 blocks.
        val exported = decode(com.telnolio.sytenor.state(sampleJson).getJson()).content
        assertEquals(
            Paragraph(content = listOf(Text("SyteNor sample", setOf(TextStyleMark(TextStyleAttrs(fontSize = 24)))))),
            exported[0],
        )
        assertEquals(listOf(Text("Hi "), MentionToken(TokenAttrs("u1", "Ana"))), (exported[2] as Paragraph).content)
        assertEquals(original.subList(2, 5), exported.subList(3, 6))
        assertEquals(Paragraph(content = listOf(Text("quoted"))), exported[6])
        assertEquals(original.subList(6, 8), exported.subList(7, 9))
        assertEquals(9, exported.size)
    }

    @Test
    fun `no document or an empty one loads as one empty paragraph`() {
        // Null, an empty object and an empty string all fall back to the same single empty
        // paragraph, both in the text and in the export.
        listOf(null, "{}", "").forEach { json ->
            val state = SyteNorState(json, null).apply { setup() }
            assertEquals("", state.getText())
            assertEquals(listOf(Paragraph()), decode(state.getJson()).content)
        }
    }

    @Test
    fun `the saver restores the edited document`() {
        val state = SyteNorState(sampleJson, null).apply { setup() }
        state.onValueChange(state.value.copy(selection = TextRange(7)))
        // Replaces the 14-character heading text "SyteNor sample" with "SyteNor new sample" in one
        // whole new value. The caret goes to 11, after "SyteNor new", so the saved state holds a
        // real edit and not only the loaded document.
        state.onValueChange(state.value.copy(text = "SyteNor new sample" + state.value.text.drop(14), selection = TextRange(11)))
        val saver = SyteNorState.saver(null)
        // Saves through a SaverScope that accepts every value, then restores. Either step
        // returning null fails the test at the !!.
        val restored = saver.restore(with(saver) { SaverScope { true }.save(state) }!!)!!
        assertEquals(state.getText(), restored.getText())
        assertEquals(state.getJson(), restored.getJson())
    }

    @Test
    fun `the piece table inserts, deletes and goes back to a snapshot`() {
        val table = PieceTable().apply { build(decode("""{"content":[{"type":"paragraph","content":[{"type":"text","text":"Hello world"}]}]}""")) }
        val loaded = table.snapshot()
        // Trace of the edits: inserting at 6 gives "Hello big world" (15 chars), and "!" at 15
        // appends. Then delete(0, 6) removes "Hello ", which leaves "big world!" (10 chars).
        table.insert(textModel("big "), 6)
        table.insert(textModel("!"), 15)
        table.delete(0, 6)
        // The second argument is a length, so 5 + 50 runs past the 10-character end. The call
        // returns false and the text stays unchanged.
        assertFalse(table.delete(5, 50))
        assertEquals("big world!", table.getText())
        val edited = table.snapshot()
        // Snapshots can be restored in either order. Edits made after a snapshot do not change
        // what it restores.
        table.restore(loaded)
        assertEquals("Hello world", table.getText())
        table.restore(edited)
        assertEquals("big world!", table.getText())
    }

    @Test
    fun `many edits keep the rope in step with the text`() {
        val table = PieceTable()
        val expected = StringBuilder()
        repeat(300) { step ->
            val offset = (step * 7919) % (expected.length + 1)
            // Every fourth step deletes 3 characters once the text is longer than 3. The offset is
            // clamped so the range always fits.
            if (step % 4 == 3 && expected.length > 3) {
                table.delete(offset.coerceAtMost(expected.length - 3), 3)
                expected.delete(offset.coerceAtMost(expected.length - 3), offset.coerceAtMost(expected.length - 3) + 3)
            } else {
                // Alternating marks keep the pieces from merging, so the tree grows past one leaf.
                table.insert(if (step % 2 == 0) textModel("ab$step") else textModel("c$step", BoldMark()), offset)
                expected.insert(offset, if (step % 2 == 0) "ab$step" else "c$step")
            }
            assertEquals(expected.toString(), table.getText())
        }
        // Besides the flat text, the models read back from the tree must join to the same string,
        // piece by piece.
        assertEquals(expected.toString(), table.getModels().joinToString("") { it.text })
    }

    @Test
    fun `text typed inside a token goes after it`() {
        val transaction = load(sampleJson)
        val ana = transaction.pieceTable.getModels().single { it.text == "Ana" }
        // One past the token's start lies inside its label. The transaction moves the insertion to
        // after the token, so "x" follows the whole label.
        transaction.insert(textModel("x"), ana.offsetInDocument + 1)
        assertEquals("Hi Anax", transaction.getText().lines()[2])
    }
}
