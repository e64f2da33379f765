/*
 * Two public editors share one private field composable; they differ only in the outer border and
 * padding and in the pointer handler they pass in, which gets a hovering flag to set. EditorField
 * reads the state's configuration and visual transformation and lays a BasicTextField and a gutter
 * overlay in one Box. As it runs it writes back into the state: the theme highlight colour after
 * each composition, the field's window position and each new text layout, which the overlay then
 * reads. Key events for End, undo and redo are taken before the text field sees them.
 */
package com.telnolio.sytenor.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.theme.tokens.SyteNorShapeTokens
import com.telnolio.sytenor.ui.listlayout.ListItemEditorGutterOverlay
import com.telnolio.sytenor.ui.listlayout.withListLineMetrics
import com.telnolio.sytenor.ui.state.SyteNorState

/**
 * The rich-text editor over [state]: list markers drawn in a gutter, links with a hand cursor,
 * embeds opened on press. Read-only when the configuration's viewerMode is on.
 */
@Composable
fun SyteNorEditor(
    state: SyteNorState,
    modifier: Modifier = Modifier,
) {
    EditorField(state, modifier) { hovering -> awaitEditorPointer(state, hovering) }
}

/**
 * The same editor in an outlined border; the pointer only shows the hand cursor over links.
 */
@Composable
fun SyteNorOutlinedEditor(
    state: SyteNorState,
    modifier: Modifier = Modifier,
) {
    EditorField(
        state,
        modifier.border(1.dp, SyteNorTheme.colors.outline, SyteNorShapeTokens.SMALL).padding(12.dp),
    ) { hovering -> awaitOutlinedEditorPointer(state, hovering) }
}

@Composable
private fun EditorField(
    state: SyteNorState,
    modifier: Modifier,
    pointer: suspend AwaitPointerEventScope.(MutableState<Boolean>) -> Unit,
) {
    // Remembered across recompositions; only the pointer handler writes it, and the hover icon
    // shows a hand while it is true and a text cursor otherwise.
    val hovering = remember { mutableStateOf(false) }
    val highlight = SyteNorTheme.colors.highlight
    // SideEffect runs after every successful composition, so the state holds the highlight of the
    // theme now in effect, including after a light/dark switch.
    SideEffect { state.setThemeHighlightColor(highlight) }
    val transformation = state.visualTransformation
    // The same line metrics go to the field and to the gutter overlay, so markers and text rows
    // line up.
    val textStyle = withListLineMetrics(
        TextStyle(color = state.configuration.textColor, fontSize = state.configuration.fontSize.sp)
    )
    // overrideDescendants makes this icon win over the text field's own cursor. pointerInput keyed
    // on state restarts the handler when a different state is passed in.
    Box(
        modifier
            .pointerHoverIcon(if (hovering.value) PointerIcon.Hand else PointerIcon.Text, overrideDescendants = true)
            .pointerInput(state) { awaitPointerEventScope { pointer(hovering) } }
    ) {
        BasicTextField(
            value = state.value,
            onValueChange = state::onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { state.fieldPosition = it.positionInWindow() }
                .onPreviewKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.MoveEnd && !event.isCtrlPressed) {
                        // End without Ctrl moves to the line end through the state, and Shift
                        // extends the selection. Returning true keeps BasicTextField from handling
                        // the key itself.
                        state.moveToLineEnd(extend = event.isShiftPressed)
                        return@onPreviewKeyEvent true
                    }
                    val undoKey = event.key == Key.Z || event.key == Key.Y
                    // Only key-down with Ctrl held on Z or Y is handled here; everything else,
                    // key-up included, passes on to the field.
                    if (event.type != KeyEventType.KeyDown || !event.isCtrlPressed || !undoKey) return@onPreviewKeyEvent false
                    // Ctrl+Y and Ctrl+Shift+Z redo; plain Ctrl+Z undoes.
                    if (event.key == Key.Y || event.isShiftPressed) state.redo() else state.undo()
                    true
                },
            readOnly = state.configuration.viewerMode,
            textStyle = textStyle,
            visualTransformation = transformation,
            onTextLayout = { state.textLayout = it },
            cursorBrush = SolidColor(SyteNorTheme.colors.primary),
        )
        // Placed after the field in the Box so it draws over it, positioned with the layout the
        // field last reported through onTextLayout.
        ListItemEditorGutterOverlay(
            layoutResult = state.textLayout,
            segments = transformation.segments,
            textStyle = textStyle,
            textColor = state.configuration.textColor,
        )
    }
}
