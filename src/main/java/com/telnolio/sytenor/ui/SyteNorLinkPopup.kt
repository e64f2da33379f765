/*
 * Shows a link-editing card in a popup anchored at a window rect that the editor state supplies.
 * SyteNorLinkPopup gates on the state: the card opens only when both the link info and the anchor
 * are set, and its close, remove and edit callbacks lead back to the state. SyteNorAnchoredCard is
 * the shared shell, a Popup placed by the anchor provider around an elevated card in the theme's
 * surface colours. LinkPopupContent holds two single-line fields seeded from the link, plus the
 * buttons.
 */
package com.telnolio.sytenor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.model.SyteNorLinkInfo
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.utils.SyteNorPopupAnchorProvider

/**
 * The link popup of [state], anchored where it was opened; nothing is shown while it is closed.
 */
@Composable
fun SyteNorLinkPopup(state: SyteNorState) {
    // Both checks must pass; info without an anchor, or an anchor without info, shows nothing.
    val info = state.linkInfo ?: return
    val anchor = state.linkAnchor ?: return
    // Focusable, so the text fields can take keyboard input, and an outside click or back press
    // reaches dismissLinkPopup.
    SyteNorAnchoredCard(anchor, state::dismissLinkPopup, focusable = true) {
        // Remove acts on the range captured with this info, whatever the fields now hold.
        LinkPopupContent(
            modifier = Modifier.padding(16.dp),
            info = info,
            onRemoveLink = { state.removeLink(info.range) },
            onEditLink = state::editLink,
            onClose = state::dismissLinkPopup,
        )
    }
}

/**
 * A card in a popup anchored at [anchor], a rect in the window.
 */
@Composable
internal fun SyteNorAnchoredCard(
    anchor: Rect,
    onDismissRequest: () -> Unit,
    focusable: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Placement is left to SyteNorPopupAnchorProvider; focusable decides whether the popup takes
    // input focus from the window beneath.
    Popup(
        popupPositionProvider = SyteNorPopupAnchorProvider.positionProvider(anchor),
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = focusable),
    ) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = SyteNorTheme.colors.surface,
                contentColor = SyteNorTheme.colors.onSurface,
            ),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp),
            content = content,
        )
    }
}

/**
 * The link's text and URL fields with Remove and Edit; Edit passes the fields' values on with the
 * link's range.
 */
@Composable
fun LinkPopupContent(
    modifier: Modifier = Modifier,
    info: SyteNorLinkInfo,
    onRemoveLink: () -> Unit,
    onEditLink: (SyteNorLinkInfo) -> Unit,
    onClose: () -> Unit,
) {
    // Seeded once from info. remember has no key, so if info changes while the popup stays
    // composed, the fields keep what they already hold.
    val text = rememberTextFieldState(info.text)
    val url = rememberTextFieldState(info.url)
    Column(modifier.width(320.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = onClose, content = ComposableSingletonsSyteNorLinkPopupKt.closeIcon)
        }
        OutlinedTextField(
            state = text,
            modifier = Modifier.fillMaxWidth(),
            label = ComposableSingletonsSyteNorLinkPopupKt.textLabel,
            lineLimits = TextFieldLineLimits.SingleLine,
        )
        OutlinedTextField(
            state = url,
            modifier = Modifier.fillMaxWidth(),
            label = ComposableSingletonsSyteNorLinkPopupKt.urlLabel,
            lineLimits = TextFieldLineLimits.SingleLine,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
            TextButton(onClick = onRemoveLink, content = ComposableSingletonsSyteNorLinkPopupKt.removeButtonText)
            // Edit copies info with the fields' current text, keeping its range. For example,
            // changing only the URL sends the old text, the new URL and the original range.
            Button(
                onClick = { onEditLink(info.copy(text = text.text.toString(), url = url.text.toString())) },
                content = ComposableSingletonsSyteNorLinkPopupKt.editButtonText,
            )
        }
    }
}
