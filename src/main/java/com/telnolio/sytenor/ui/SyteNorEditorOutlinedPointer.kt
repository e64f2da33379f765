/*
 * Tracks whether the pointer is over a link. It reads each pointer event in the Initial pass and
 * asks the state about the first change's position. It consumes nothing, so presses reach other
 * handlers unchanged.
 */
package com.telnolio.sytenor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import com.telnolio.sytenor.ui.state.SyteNorState

/** Hover cursor only for outlined shell. */
internal suspend fun AwaitPointerEventScope.awaitOutlinedEditorPointer(
    state: SyteNorState,
    isHoveringLink: MutableState<Boolean>,
) {
    // The loop only ends when the enclosing pointer-input coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val pos = event.changes.firstOrNull()?.position
        // Move and Enter recompute the flag, and a missing position counts as false. Exit clears
        // it, and any other type, such as Press, keeps the previous value.
        isHoveringLink.value = when (event.type) {
            PointerEventType.Move,
            PointerEventType.Enter,
            -> pos?.let { state.isLinkAtPosition(it) } == true
            PointerEventType.Exit -> false
            else -> isHoveringLink.value
        }
    }
}
