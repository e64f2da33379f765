package com.telnolio.sytenor.editor.core.parser

/**
 * Tipos conocidos de embed.
 */
object EmbedTypes {
    /**
     * Matching in isEmbed is exact and case-sensitive, so "Table" is not a known type.
     */
    const val Table: String = "table"
    const val Image: String = "image"
    const val Document: String = "document"

    /** Conjunto cerrado de embeds conocidos por el editor. */
    val ALL: Set<String> = setOf(Table, Image, Document)

    /** True si [type] es uno de los tipos conocidos. */
    fun isEmbed(type: String?): Boolean = type != null && type in ALL
}
