package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A mention: an atomic inline token whose text is its label.
 *
 * `key` and `type` are not serialized, since "type" is the class discriminator.
 */
@Serializable
@SerialName("mention")
data class MentionToken(
    override val attrs: TokenAttrs,
    override val marks: Set<Mark> = emptySet()
) : BaseText(), InlineToken {
    @Transient
    override val key: String = "mention"

    @Transient
    override val type: String = "mention"
}
