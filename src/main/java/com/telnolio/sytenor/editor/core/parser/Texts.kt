/*
 * Defines the JSON key "type" and two string values used for it.
 */
package com.telnolio.sytenor.editor.core.parser

internal const val TextKeyJsonName = "type"
internal const val TextType = "text"
internal const val HardBreakType = "hardBreak"
