package com.telnolio.sytenor.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telnolio.sytenor.editor.models.SyteNorTrigger
import com.telnolio.sytenor.ui.model.SyteNorTokenSuggestion
import com.telnolio.sytenor.ui.state.SyteNorState

/**
 * While a trigger's query is typed, lists the suggestions [onTriggerChanged] gives for the trigger
 * that [filter] keeps for the query (null keeps all), at the trigger's key. The popup takes no
 * focus, so typing goes on in the editor; choosing one inserts it as a token.
 */
@Composable
fun SyteNorTokenPopup(
    state: SyteNorState,
    modifier: Modifier = Modifier,
    filter: ((SyteNorTokenSuggestion, String) -> Boolean)? = null,
    onTriggerChanged: (SyteNorTrigger) -> List<SyteNorTokenSuggestion>,
) {
    val trigger = state.activeTrigger ?: return
    val anchor = state.triggerAnchor ?: return
    val query = state.triggerQuery
    val suggestions = onTriggerChanged(trigger).filter { filter?.invoke(it, query) ?: true }
    if (suggestions.isEmpty()) return
    SyteNorAnchoredCard(anchor, state::dismissTrigger, focusable = false) {
        Column(modifier.width(IntrinsicSize.Max)) {
            suggestions.forEach { suggestion ->
                Text(
                    suggestion.label,
                    Modifier.fillMaxWidth().clickable { state.insertToken(suggestion) }.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
