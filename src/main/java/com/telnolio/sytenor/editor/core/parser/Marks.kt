/*
 * Names the JSON field that holds a mark's type.
 */
package com.telnolio.sytenor.editor.core.parser

internal const val MarkKeyJsonName = "type"

internal const val MarkDiscriminator = "type"
