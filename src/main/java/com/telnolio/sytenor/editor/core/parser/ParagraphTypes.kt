/*
 * String constants naming the kinds of paragraph, usable in compile-time comparisons.
 */
package com.telnolio.sytenor.editor.core.parser

object ParagraphTypes {
   const val Paragraph = "paragraph"
   const val Heading = "heading"
   const val None = "none"
}
