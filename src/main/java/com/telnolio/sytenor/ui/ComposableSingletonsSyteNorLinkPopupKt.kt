/*
 * Holds composable lambdas for a link popup's close icon, text field labels and button captions,
 * each reading a localized string from the generated Res, plus a preview lambda that shows
 * LinkPopupContent with a fixed link and no-op callbacks. The fields are vars, so code in the
 * module can swap in other content for later uses.
 */
package com.telnolio.sytenor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import com.telnolio.sytenor.ui.model.SyteNorLinkInfo
import org.jetbrains.compose.resources.stringResource
import sytenor.shared.generated.resources.Res
import sytenor.shared.generated.resources.close_text
import sytenor.shared.generated.resources.edit_label
import sytenor.shared.generated.resources.remove_label
import sytenor.shared.generated.resources.text_label
import sytenor.shared.generated.resources.url_label

internal object ComposableSingletonsSyteNorLinkPopupKt {
	/**
	 * The close_text string becomes the icon's content description, so screen readers announce it.
	 */
	internal var closeIcon: @Composable () -> Unit = {
			Icon(
					imageVector = Icons.Rounded.Close, 
					contentDescription = stringResource(Res.string.close_text)
			)
	}

	/**
	 * The TextFieldLabelScope receiver lets this lambda fill a text field's label slot.
	 */
	internal var textLabel: @Composable TextFieldLabelScope.() -> Unit =  {
			Text(
					text = stringResource(Res.string.text_label)
			)
	}

	internal var urlLabel: @Composable TextFieldLabelScope.() -> Unit = {
			Text(
					text = stringResource(Res.string.url_label)
			)
	}

	/**
	 * The RowScope receiver matches a button's content slot, so it can be passed as the button's
	 * content.
	 */
	internal var removeButtonText: @Composable RowScope.() -> Unit = {
			Text(stringResource(Res.string.remove_label))
	}

	internal var editButtonText: @Composable RowScope.() -> Unit = {
			Text(
					text = stringResource(Res.string.edit_label)
			)
	}

	// Sample content showing the popup with a fixed link
	internal var linkPopupPreview: @Composable () -> Unit = {
		val linkInfo = SyteNorLinkInfo(
				text = "SyteNor repository",
				url = "https://repo.example/sytenor",
				range = TextRange(start = 0, end = 17),
		)

		LinkPopupContent(
				modifier = Modifier.padding(all = 16.dp),
				info = linkInfo,
				onRemoveLink = { },
				onEditLink = { },
				onClose = { }
		)
	}
}
