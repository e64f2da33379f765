package com.telnolio.sytenor.editor.core.export

import com.telnolio.sytenor.editor.core.parser.TextEditorDocument

/**
 * Simple extension point for turning a [TextEditorDocument] into a string.
 */
fun interface DocumentSerializer {
    /**
     * As a fun interface, it can be implemented with a lambda.
     */
    fun serialize(document: TextEditorDocument): String
}
