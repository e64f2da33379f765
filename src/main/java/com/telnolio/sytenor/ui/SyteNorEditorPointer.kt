/*
 * On a press, asks the state to open an embed at the press position. If it does, every change in
 * the event is consumed so handlers in later passes see it as handled. Every event also updates
 * the link-hover flag.
 */
package com.telnolio.sytenor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import com.telnolio.sytenor.ui.state.SyteNorState

/** Linked click + hover cursor (live edit). */
internal suspend fun AwaitPointerEventScope.awaitEditorPointer(
    state: SyteNorState,
    isHoveringLink: MutableState<Boolean>,
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val pos = event.changes.firstOrNull()?.position
        // Only presses with a position can open an embed; moves and releases never do.
        if (event.type == PointerEventType.Press && pos != null) {
            // The changes are consumed only when openEmbedAt reports true. Reading in the Initial
            // pass lets this happen before Main-pass handlers receive the event.
            if (state.openEmbedAt(pos)) {
                event.changes.forEach { it.consume() }
            }
        }
        // This update runs after the press check, and a Press keeps the earlier hover value.
        isHoveringLink.value = when (event.type) {
            PointerEventType.Move,
            PointerEventType.Enter,
            -> pos?.let { state.isLinkAtPosition(it) } == true
            PointerEventType.Exit -> false
            else -> isHoveringLink.value
        }
    }
}
