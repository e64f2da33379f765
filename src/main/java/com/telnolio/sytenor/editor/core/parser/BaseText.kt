package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Base structure for any text in a paragraph.
 *
 * @property key of the text, describes the node
 */
@Serializable
sealed class BaseText {
    /**
     * When decoding JSON, this value is also accepted under the name "type".
     */
    @JsonNames("type")
    abstract val key: String
}
