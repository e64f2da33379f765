/*
 * Reads an embed block as raw JSON, pulls out its type and id as strings, and on writing emits the
 * kept object instead of rebuilding it from the fields. It only works with the JSON format, since
 * both directions cast to the JSON decoder and encoder.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * Reads an embed block whole: its type, its id (attrs.id, else id, else "") and the object itself
 * as `raw`, which is written back unchanged.
 */
object EmbedBlockSerializer : KSerializer<EmbedBlock> {
    /**
     * The descriptor is that of a free JSON element, since the block has no fixed shape.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): EmbedBlock {
        val raw = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // attrs.id wins; when attrs is missing, not an object or has no id, the top-level id is
        // used.
        val id = (raw["attrs"] as? JsonObject)?.get("id") ?: raw["id"]
        return EmbedBlock(
            embedType = (raw["type"] as? JsonPrimitive)?.contentOrNull.orEmpty(),
            id = (id as? JsonPrimitive)?.contentOrNull.orEmpty(),
            raw = raw
        )
    }

    /**
     * Only raw is written, so changing embedType or id alone changes nothing in the output.
     */
    override fun serialize(encoder: Encoder, value: EmbedBlock) {
        (encoder as JsonEncoder).encodeJsonElement(value.raw)
    }
}
