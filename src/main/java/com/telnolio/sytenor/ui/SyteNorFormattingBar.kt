/*
 * Renders a row of icon toggles that call into an editor state, plus the colour and link popups
 * that the same state controls. A local Item helper turns an icon, a string resource and an
 * optional format into one toggle. Its checked look depends on whether that format is in the
 * state's active formats, and its window bounds are stored under the string resource. The colour
 * and link buttons read those stored bounds to anchor their popups, so neither does anything until
 * its button has been laid out once. The toggles never take focus, so pressing one leaves the
 * editor's selection in place.
 */
package com.telnolio.sytenor.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.FormatListBulleted
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.FormatBold
import androidx.compose.material.icons.rounded.FormatColorText
import androidx.compose.material.icons.rounded.FormatItalic
import androidx.compose.material.icons.rounded.FormatListNumbered
import androidx.compose.material.icons.rounded.FormatStrikethrough
import androidx.compose.material.icons.rounded.FormatUnderlined
import androidx.compose.material.icons.rounded.Highlight
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import com.telnolio.sytenor.editor.components.TextEditorFormatItem
import com.telnolio.sytenor.editor.components.TextEditorListItem
import com.telnolio.sytenor.editor.components.TextEditorStyleItem
import com.telnolio.sytenor.editor.core.parser.BoldMark
import com.telnolio.sytenor.editor.core.parser.HighlightMark
import com.telnolio.sytenor.editor.core.parser.ItalicMark
import com.telnolio.sytenor.editor.core.parser.StrikeMark
import com.telnolio.sytenor.editor.core.parser.UnderlineMark
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.state.SyteNorFormattingBarState
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import sytenor.shared.generated.resources.Res
import sytenor.shared.generated.resources.bold_text
import sytenor.shared.generated.resources.bulleted_list_text
import sytenor.shared.generated.resources.highlight_text
import sytenor.shared.generated.resources.italic_text
import sytenor.shared.generated.resources.link_text
import sytenor.shared.generated.resources.ordered_list_text
import sytenor.shared.generated.resources.redo_text
import sytenor.shared.generated.resources.strikethrough_text
import sytenor.shared.generated.resources.text_color_text
import sytenor.shared.generated.resources.underline_text
import sytenor.shared.generated.resources.undo_text

/**
 * The formatting bar of [editorState]: undo and redo, the character formats, text colour, link
 * and the two list types. A toggle is on while the selection has its format.
 */
@Composable
fun SyteNorFormattingBar(
    state: SyteNorFormattingBarState,
    modifier: Modifier = Modifier,
    editorState: SyteNorState = rememberSyteNorState(),
) {
    // Read once per composition; each toggle's checked look is tested against this set.
    val formats = editorState.activeFormats
    // Window bounds of each button, keyed by its description resource. The map is remembered so it
    // survives recomposition, and it is replaced as a whole on each update so the state sees a new
    // value.
    var itemBounds by remember { mutableStateOf(emptyMap<StringResource, Rect>()) }

    @Composable
    fun Item(icon: ImageVector, description: StringResource, format: TextEditorFormatItem? = null, onClick: () -> Unit) {
        // The toggle's Boolean is dropped, so each button runs its fixed action whatever the new
        // checked value. Buttons without a format (undo, redo, colour, link) always show
        // unchecked.
        SyteNorFormattingItem(
            formattingItemPainter = rememberVectorPainter(icon),
            toggle = format != null && format in formats,
            onItemClick = { onClick() },
            selectedColor = SyteNorTheme.colors.primaryContainer,
            modifier = Modifier.onGloballyPositioned { itemBounds = itemBounds + (description to it.boundsInWindow()) },
            contentDescription = stringResource(description),
        )
    }

    Row(modifier) {
        Item(Icons.AutoMirrored.Rounded.Undo, Res.string.undo_text) { editorState.undo() }
        Item(Icons.AutoMirrored.Rounded.Redo, Res.string.redo_text) { editorState.redo() }
        // Each style toggle passes a fresh mark instance to toggleStyle, while the checked look
        // uses the matching TextEditorStyleItem, so the two must name the same style.
        Item(Icons.Rounded.FormatBold, Res.string.bold_text, TextEditorStyleItem.Bold) { editorState.toggleStyle(BoldMark()) }
        Item(Icons.Rounded.FormatItalic, Res.string.italic_text, TextEditorStyleItem.Italic) { editorState.toggleStyle(ItalicMark()) }
        Item(Icons.Rounded.FormatUnderlined, Res.string.underline_text, TextEditorStyleItem.Underline) {
            editorState.toggleStyle(UnderlineMark())
        }
        Item(Icons.Rounded.FormatStrikethrough, Res.string.strikethrough_text, TextEditorStyleItem.Strikethrough) {
            editorState.toggleStyle(StrikeMark())
        }
        Item(Icons.Rounded.Highlight, Res.string.highlight_text, TextEditorStyleItem.Highlight) {
            editorState.toggleStyle(HighlightMark())
        }
        Item(Icons.Rounded.FormatColorText, Res.string.text_color_text) {
            // Opens the picker anchored at this button's bounds; if no bounds are recorded yet,
            // the click does nothing. The lookup matches because the lazy resource property
            // returns the same object on every read.
            itemBounds[Res.string.text_color_text]?.let(editorState::openColorPicker)
        }
        // Same anchoring as the colour button, here for the link popup.
        Item(Icons.Rounded.Link, Res.string.link_text) { itemBounds[Res.string.link_text]?.let(editorState::openLinkPopup) }
        // List toggles pass the same TextEditorListItem to both the checked test and toggleList.
        Item(Icons.AutoMirrored.Rounded.FormatListBulleted, Res.string.bulleted_list_text, TextEditorListItem.BulletedList) {
            editorState.toggleList(TextEditorListItem.BulletedList)
        }
        Item(Icons.Rounded.FormatListNumbered, Res.string.ordered_list_text, TextEditorListItem.NumberedList) {
            editorState.toggleList(TextEditorListItem.NumberedList)
        }
    }
    // The colour popup takes its palette from the bar state. The link popup reads everything from
    // the editor state and shows nothing while the link is closed.
    SyteNorColorsPopup(state = editorState, colors = state.colors)
    SyteNorLinkPopup(editorState)
}

/**
 * An icon toggle of the formatting bar; it takes no focus, so the editor keeps its selection.
 *
 * @param onItemClick called with the toggle's new value.
 * @param selectedColor the container colour while [toggle] is on.
 */
@Composable
fun SyteNorFormattingItem(
    formattingItemPainter: Painter,
    toggle: Boolean,
    onItemClick: (Boolean) -> Unit,
    selectedColor: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Checked colours come from the caller's container colour and the theme's onPrimaryContainer;
    // unchecked colours keep Material's defaults.
    IconToggleButton(
        checked = toggle,
        onCheckedChange = onItemClick,
        modifier = modifier.focusProperties { canFocus = false },
        colors = IconButtonDefaults.iconToggleButtonColors(
            checkedContainerColor = selectedColor,
            checkedContentColor = SyteNorTheme.colors.onPrimaryContainer,
        ),
    ) {
        Icon(formattingItemPainter, contentDescription)
    }
}
