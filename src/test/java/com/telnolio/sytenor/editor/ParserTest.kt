/*
 * Checks the JSON model of documents. It decodes sampleJson into typed node classes, reads marks
 * and attributes from inline content, keeps embeds as their raw JSON, and encodes back so that
 * node types survive. A second test covers the configuration builder: it rejects a font size below
 * 1 and does not add a second equal mention trigger. Type lists are gathered by a recursive helper
 * that walks any JSON tree in document order.
 */
package com.telnolio.sytenor.editor

import com.telnolio.sytenor.editor.core.parser.BulletedList
import com.telnolio.sytenor.editor.core.parser.EmbedBlock
import com.telnolio.sytenor.editor.core.parser.HardBreak
import com.telnolio.sytenor.editor.core.parser.Heading
import com.telnolio.sytenor.editor.core.parser.LinkMark
import com.telnolio.sytenor.editor.core.parser.ListItem
import com.telnolio.sytenor.editor.core.parser.MentionToken
import com.telnolio.sytenor.editor.core.parser.None
import com.telnolio.sytenor.editor.core.parser.OrderedList
import com.telnolio.sytenor.editor.core.parser.Paragraph
import com.telnolio.sytenor.editor.core.parser.ParagraphNone
import com.telnolio.sytenor.editor.core.parser.TaskList
import com.telnolio.sytenor.editor.core.parser.TaskListItem
import com.telnolio.sytenor.editor.core.parser.Text
import com.telnolio.sytenor.editor.core.parser.TextEditorDocument
import com.telnolio.sytenor.editor.core.parser.TextStyleAttrs
import com.telnolio.sytenor.editor.core.parser.TextStyleMark
import com.telnolio.sytenor.editor.core.transactions.TextEditorTransaction
import com.telnolio.sytenor.editor.models.SyteNorTrigger.SyteNorMentionTrigger
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs

/**
 * Read from the root of the test classpath, where !! fails fast if the resource is absent. The
 * other test files in this package share this value.
 */
val sampleJson: String = ParserTest::class.java.getResource("/sample.json")!!.readText()

class ParserTest {
    private val json = TextEditorTransaction.json

    @Test
    fun `every node type decodes to its class and encodes back with its type`() {
        val document = json.decodeFromString<TextEditorDocument>(sampleJson)
        assertEquals(
            listOf(Heading::class, Paragraph::class, BulletedList::class, OrderedList::class, TaskList::class,
                com.telnolio.sytenor.editor.core.parser.Blockquote::class, EmbedBlock::class, EmbedBlock::class, ParagraphNone::class),
            document.content.map { it::class },
        )
        val inline = (document.content[1] as Paragraph).content
        // Inline content is a flat list: the hard break, the mention and differently marked texts
        // each take their own index within the paragraph.
        assertEquals(setOf(TextStyleMark(TextStyleAttrs("#D32F2F")), None), (inline[12] as Text).marks)
        assertEquals("https://example.org", ((inline[10] as Text).marks.single() as LinkMark).attrs.href)
        assertIs<HardBreak>(inline[13])
        assertEquals("Ana", (inline[15] as MentionToken).attrs.label)
        // A nested list is the second child of a list item, after that item's paragraph.
        assertIs<BulletedList>(((document.content[2] as BulletedList).content[0] as ListItem).content[1])
        assertEquals(3, (document.content[3] as OrderedList).attrs.start)
        assertEquals(listOf(true, false), (document.content[4] as TaskList).content.map { (it as TaskListItem).attrs.checked })

        val image = document.content[6] as EmbedBlock
        val table = document.content[7] as EmbedBlock
        val source = json.parseToJsonElement(sampleJson).jsonObject["content"]!!.jsonArray
        // An embed keeps its source JSON object unchanged in raw, next to the type and id read
        // from it.
        assertEquals(Triple("image", "img-1", source[6]), Triple(image.embedType, image.id, image.raw))
        assertEquals("t-1", table.id)

        val encoded = json.parseToJsonElement(json.encodeToString(document)).jsonObject
        val nodes = encoded["content"]!!.jsonArray
        // The encoded types for the doc and its first six blocks must equal the source types with
        // one "superscript" removed. List minus drops only the first occurrence, so exactly one
        // such mark is expected to vanish on the round trip.
        assertEquals(listOf("doc") + source.take(6).flatMap { it.types() } - "superscript", encoded.types().take(1) + nodes.take(6).flatMap { it.types() })
        // Embeds encode back as JSON elements equal to their source objects.
        assertEquals(source.drop(6).take(2), nodes.drop(6).take(2))
    }

    /** The "type" of every object in this JSON tree, in document order. */
    private fun JsonElement.types(): List<String> = when (this) {
        is JsonObject -> listOfNotNull(this["type"]?.jsonPrimitive?.content) + values.flatMap { it.types() }
        is JsonArray -> flatMap { it.types() }
        else -> emptyList()
    }

    @Test
    fun `the builder refuses a font size below 1`() {
        // A font size of 0 makes the builder throw IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { createSyteNorConfiguration { fontSize { 0 } } }
        // After both adds, triggers is a one-element set that holds the default mention trigger.
        // The '@' trigger does not show up as a second entry.
        assertEquals(setOf(SyteNorMentionTrigger()), createSyteNorConfiguration {
            addTrigger { SyteNorMentionTrigger() }
            addTrigger { SyteNorMentionTrigger('@') }
        }.triggers)
    }
}
