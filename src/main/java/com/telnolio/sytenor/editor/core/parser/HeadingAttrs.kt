package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.Serializable

/**
 * Represents the attributes of a heading element in the editor.
 * This data class encapsulates the heading level and its text alignment.
 *
 * @property level The level of the heading.
 * Defaults to level 4.
 * @property textAlign The alignment of the text within the heading.
 * Determines how the text is horizontally aligned.
 * Defaults to [TextAlign.Left].
 */
@Serializable
data class HeadingAttrs(
    val level: Int = 4,
    val textAlign: TextAlign = TextAlign.Left,
)
