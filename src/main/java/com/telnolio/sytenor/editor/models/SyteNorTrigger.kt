package com.telnolio.sytenor.editor.models

/**
 * A key that, typed at a paragraph start or after a space, starts a token query.
 */
sealed class SyteNorTrigger {
    abstract val triggerKey: Char

    data class SyteNorMentionTrigger(override val triggerKey: Char = '@') : SyteNorTrigger()
}
