package com.telnolio.sytenor.editor.core.history

/**
 * Storage-agnostic undo/redo bookkeeping for the editor.
 *
 * Callers hand it opaque [HistorySnapshot]s and it keeps two stacks, the undo
 * stack being capped at [limit] entries (oldest entries are dropped first).
 *
 * ## Coalescing
 *
 * [record] accepts an optional *coalesce key*. Consecutive records that carry
 * the same non-null key share a single history entry: only the first snapshot
 * of a run is kept, so undo reverts the whole run at once.
 * Any [undo]/[redo]/[clear] or [breakCoalescing] ends the current run.
 */
internal class EditorHistoryManager(
    private val limit: Int = DEFAULT_LIMIT,
) {
    private val undoStack = ArrayDeque<HistorySnapshot>()
    private val redoStack = ArrayDeque<HistorySnapshot>()
    private var lastKey: Any? = null

    /** Whether there is an edit that can be undone. */
    val canUndo: Boolean get() = undoStack.isNotEmpty()

    /** Whether there is an edit that can be redone. */
    val canRedo: Boolean get() = redoStack.isNotEmpty()

    /** Number of entries currently on the undo stack. */
    internal val undoCount: Int get() = undoStack.size

    /** Number of entries currently on the redo stack. */
    internal val redoCount: Int get() = redoStack.size

    /**
     * Records one undoable group of edits.
     *
     * [snapshot] is pushed as the undo point unless this record continues a
     * coalescing run (see class docs), in which case it is dropped.
     *
     * Recording always clears the redo stack.
     *
     * @param snapshot snapshot to push as the undo point.
     * @param coalesceKey runs that pass equal non-null keys are merged into one
     *   entry; pass `null` to always create a new entry.
     */
    fun record(snapshot: HistorySnapshot, coalesceKey: Any? = null) {
        // A new edit forks history, so redo is cleared even when this record is coalesced.
        redoStack.clear()
        // An empty undo stack cannot absorb a run, so the first keyed record after clear or
        // undo-to-start still pushes.
        val coalesced = coalesceKey != null && coalesceKey == lastKey && undoStack.isNotEmpty()
        // Set before the early return so the run carries on; a null key ends any run.
        lastKey = coalesceKey
        if (coalesced) return
        undoStack.addLast(snapshot)
        // Trims oldest first: with limit 100, the 101st push drops the earliest entry.
        while (undoStack.size > limit) undoStack.removeFirst()
    }

    /** Ends the active coalescing run so the next record starts a new entry. */
    fun breakCoalescing() {
        lastKey = null
    }

    /**
     * Undoes the most recent edit group, if any.
     *
     * @param current the snapshot of the state being undone, preserved so
     *   [redo] can return to it.
     * @return the snapshot to restore, or `null` when there is nothing to undo.
     */
    fun undo(current: HistorySnapshot): HistorySnapshot? {
        val target = undoStack.removeLastOrNull() ?: return null
        // Saves the state being left so redo can restore it.
        redoStack.addLast(current)
        // Ends the run so typing after an undo starts a fresh entry instead of merging into an
        // older one.
        lastKey = null
        return target
    }

    /**
     * Redoes the most recently undone edit group, if any.
     *
     * @param current the snapshot of the current state, preserved so a
     *   further [undo] can go back.
     * @return the snapshot to restore, or `null` when there is nothing to redo.
     */
    fun redo(current: HistorySnapshot): HistorySnapshot? {
        val target = redoStack.removeLastOrNull() ?: return null
        undoStack.addLast(current)
        lastKey = null
        return target
    }

    /** Drops all history and ends any coalescing run. */
    fun clear() {
        undoStack.clear()
        redoStack.clear()
        lastKey = null
    }

    companion object {
        const val DEFAULT_LIMIT = 100
    }
}
