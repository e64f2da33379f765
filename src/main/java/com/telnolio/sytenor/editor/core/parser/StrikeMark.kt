/*
 * Serializable strike-through mark, tagged "strike" so polymorphic Mark decoding selects this
 * class.
 */
package com.telnolio.sytenor.editor.core.parser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("strike")
data class StrikeMark(@SerialName("type") override val type: String = "strike") : Mark() {
   /**
    * The key is just the type string, so instances with equal types share one key.
    */
   override fun createKey(): String {
      return type
   }
}
