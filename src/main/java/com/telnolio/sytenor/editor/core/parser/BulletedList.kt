/*
 * Bulleted-list paragraph holding text items, serialized under the "bulletList" tag.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("bulletList")
data class BulletedList(val content: List<BaseText> = emptyList()) : BaseParagraph() {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    override val type: String = "bulletList"
}
