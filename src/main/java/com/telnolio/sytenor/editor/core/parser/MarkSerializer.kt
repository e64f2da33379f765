/*
 * Decodes Mark JSON by reading the object's "type" value first and then choosing a concrete
 * serializer for it. This is how the sealed Mark hierarchy is read.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Picks the Mark deserializer from the JSON "type" field; unknown or missing types fall back to None.
 */
internal object MarkSerializer : JsonContentPolymorphicSerializer<Mark>(Mark::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Mark> {
        // jsonObject throws when the element is not a JSON object, and jsonPrimitive throws when
        // "type" holds an array or object. Only an absent or unmatched name reaches None.
        return when (element.jsonObject[MarkKeyJsonName]?.jsonPrimitive?.content) {
            "bold" -> BoldMark.serializer()
            "italic" -> ItalicMark.serializer()
            "textStyle" -> TextStyleMark.serializer()
            "underline" -> UnderlineMark.serializer()
            "strike" -> StrikeMark.serializer()
            "highlight" -> HighlightMark.serializer()
            "link" -> LinkMark.serializer()
            else -> None.serializer()
        }
    }
}
