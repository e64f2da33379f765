package com.telnolio.sytenor.editor.core.piecetable.models

/**
 * The buffer a piece reads from: the loaded text, or the text added since, which only grows.
 */
enum class Source { ORIGINAL, ADDED }
