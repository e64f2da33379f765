/*
 * Chooses the serializer for a JSON block by reading its "type" field before decoding. This lets
 * one BaseParagraph list hold paragraphs, headings, lists, quotes and embeds. Embeds are checked
 * through EmbedTypes, and everything else becomes ParagraphNone.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ParagraphSerializer : JsonContentPolymorphicSerializer<BaseParagraph>(BaseParagraph::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<BaseParagraph> {
        // A missing "type" key or a JSON null gives null, which falls to the else branch. An
        // element that is not an object throws here.
        val type = element.jsonObject["type"]?.jsonPrimitive?.contentOrNull
        // Unknown or null types that EmbedTypes rejects decode as ParagraphNone, so decoding does
        // not fail on them.
        return when (type) {
            "paragraph"    -> Paragraph.serializer()
            "heading"      -> Heading.serializer()
            "bulletList"   -> BulletedList.serializer()
            "orderedList"  -> OrderedList.serializer()
            "taskList"     -> TaskList.serializer()
            "blockquote"   -> Blockquote.serializer()
            else -> if (EmbedTypes.isEmbed(type)) EmbedBlockSerializer else ParagraphNone.serializer()
        }
    }
}
