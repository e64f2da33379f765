/*
 * Fallback block, tagged "none", that ParagraphSerializer returns for any block type it does not
 * recognise.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("none")
data object ParagraphNone : BaseParagraph() {
    override val type: String = "none"
}
