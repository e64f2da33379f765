package com.telnolio.sytenor.editor.core.history

/**
 * The kind of an edit.
 *
 * - [Typing] covers character insertions.
 * - [Deleting] covers character deletions.
 */
internal enum class EditKind { Typing, Deleting }
