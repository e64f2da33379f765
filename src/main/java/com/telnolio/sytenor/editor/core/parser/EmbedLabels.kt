package com.telnolio.sytenor.editor.core.parser

/**
 * Etiquetas legibles para embeds.
 */
object EmbedLabels {

    /**
     * Devuelve una etiqueta legible del tipo de embed con su numeración
     * por tipo. Si el tipo es desconocido, la etiqueta lleva el propio
     * `embedType` precedido de `⧉`.
     */
    fun format(embedType: String, indexByType: Int): String = when (embedType) {
        // Known types get a fixed Spanish label. indexByType is printed as given, so zero or
        // negative values appear unchanged.
        EmbedTypes.Image -> "🖼 Imagen $indexByType"
        EmbedTypes.Table -> "📊 Tabla $indexByType"
        EmbedTypes.Document -> "📄 Documento $indexByType"
        else -> "⧉ $embedType $indexByType"
    }
}
