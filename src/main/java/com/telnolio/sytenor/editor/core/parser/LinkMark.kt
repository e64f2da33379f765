/*
 * Link mark carrying LinkAttrs, serialized under the name "link".
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("link")
data class LinkMark(
    val attrs: LinkAttrs
) : Mark() {
    override val type: String = "link"

    /**
     * Key ignores attrs, so links with different hrefs share one key.
     */
    override fun createKey(): String {
        return type
    }
}
