package com.telnolio.sytenor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.telnolio.sytenor.editor.models.SyteNorTrigger
import com.telnolio.sytenor.ui.model.SyteNorTokenSuggestion
import com.telnolio.sytenor.ui.state.SyteNorState

/**
 * Filterable suggestion popup for mentions.
 *
 * @param state [SyteNorState]; suggestions update when trigger is [SyteNorTrigger.SyteNorMentionTrigger].
 * @param candidates Full list of suggestions to filter and show.
 * @param filter Predicate to filter candidates by trigger query; defaults to case-insensitive label contains.
 */
@Composable
fun SyteNorMentionPopup(
  state: SyteNorState,
  candidates: List<SyteNorTokenSuggestion>,
  modifier: Modifier = Modifier,
  filter: ((SyteNorTokenSuggestion, String) -> Boolean)? = { suggestion, query ->
    suggestion.label.contains(query, ignoreCase = true)
  },
) {
  // Keyed on candidates, so the lambda is rebuilt only when the list changes. Triggers other than
  // mentions get an empty list, so they get no suggestions.
  val onTriggerChanged: (SyteNorTrigger) -> List<SyteNorTokenSuggestion> = remember(candidates) {
    { trigger ->
      if (trigger is SyteNorTrigger.SyteNorMentionTrigger) candidates else emptyList()
    }
  }
  SyteNorTokenPopup(
    state = state,
    modifier = modifier,
    filter = filter,
    onTriggerChanged = onTriggerChanged,
  )
}
