/*
 * Draws the result editing screen. Each team gets a row of numeric score fields, and every edit is
 * sent as an updateScore action; the field text comes back only through the next state. After a
 * score changes, a short delayed effect asks FocusControl whether to move focus to the next field
 * or close the keyboard.
 */
package com.gardator.modules.match.view.resultdetail

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.resultdetail.MatchResultDetailScoreItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailTeamItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.loadingView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * The result card: one row per team with its players and a score field per set, then the
 * publish, confirm and reject buttons the state shows. Typed scores go out as updateScore; publish
 * sends the scores held in the state.
 */
@Composable
internal fun showResultDetail(
    state: State<MatchResultDetailViewState?>,
    dispatch: (MatchResultDetailViewAction) -> Unit
) {
    // Nothing is drawn until the first state arrives.
    val viewState = state.value ?: return
    // Rebuilt on each recomposition from the current teams. Index 0 is the top team and index 1
    // the bottom team; any later team still gets a row but no focus entries.
    val focusControl = FocusControl(
        viewState.teams.getOrNull(0), viewState.teams.getOrNull(1), LocalFocusManager.current, viewState.focusShift
    )
    loadingView(viewState.isLoading) {
        Column(modifier = Modifier.padding(space16), verticalArrangement = Arrangement.spacedBy(space16)) {
            viewState.teams.forEach { team -> TeamScoreRow(team, viewState, focusControl, dispatch) }
            if (viewState.isPublishScoreVisible) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.match_result_detail_publish),
                    style = ButtonStyle.EnergyPrimary,
                    enabled = viewState.isPublishEnabled,
                    onClick = { dispatch(MatchResultDetailViewAction.addScore(viewState.teams, viewState.sets)) }
                )
            }
            if (viewState.isConfirmScoreVisible) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.match_result_detail_confirm),
                    style = ButtonStyle.EnergyPrimary,
                    onClick = { dispatch(MatchResultDetailViewAction.confirmScore) }
                )
            }
            if (viewState.isRejectScoreVisible) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.match_result_detail_reject),
                    style = ButtonStyle.NavySecondary,
                    onClick = { dispatch(MatchResultDetailViewAction.rejectScore) }
                )
            }
        }
    }
}

@Composable
private fun TeamScoreRow(
    team: MatchResultDetailTeamItem,
    viewState: MatchResultDetailViewState,
    focusControl: FocusControl,
    dispatch: (MatchResultDetailViewAction) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(space8)) {
        Text(text = team.users.joinToString("\n") { it.name }, modifier = Modifier.weight(1f))
        // set is the zero-based position of the score in the team's list; the hint shows it plus
        // one.
        team.scores.forEachIndexed { set, scoreItem ->
            val focused = remember { mutableStateOf(false) }
            // A null score shows an empty field, which brings up the hint.
            val text = scoreItem.score?.toString().orEmpty()
            BasicTextField(
                value = text,
                enabled = viewState.isEditingEnabled,
                modifier = Modifier.size(48.dp).border(1.dp, solidColorsLocal.current.border.border3.color, RoundedCornerShape(space8)),
                textStyle = TextStyle(textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = focusControl.getImeAction(scoreItem)),
                keyboardActions = KeyboardActions(onAny = { focusControl.moveFocusForScore(scoreItem) }),
                onValueChange = { typed ->
                    focused.value = typed.isNotEmpty()
                    dispatch(MatchResultDetailViewAction.updateScore(viewState.teams, team.teamId, set, typed.toIntOrNull()))
                },
                decorationBox = { field ->
                    Box(contentAlignment = Alignment.Center) {
                        // The hint is drawn only while the field has no text.
                        if (text.isEmpty()) Text(stringResource(R.string.match_result_detail_score_hint, set + 1), color = solidColorsLocal.current.content.content2.color)
                        field()
                    }
                }
            )
            // Keyed on the score, so a new value cancels any pending shift and starts a new one.
            // Several edits within the delay therefore shift focus once, for the last value. On
            // first composition the flag is false, so nothing happens.
            LaunchedEffect(scoreItem.score) { if (focused.value) delayedFocusShift(focusControl, scoreItem, focused) }
        }
    }
}

// Waits briefly, then shifts focus only if the score field is still focused
private suspend fun delayedFocusShift(
    focusControl: FocusControl,
    scoreItem: MatchResultDetailScoreItem,
    focused: androidx.compose.runtime.MutableState<Boolean>
) {
    // Gives the edit time to settle. If the field is emptied during the wait, the check below
    // stops the shift.
    kotlinx.coroutines.delay(100)
    if (focused.value) {
        focusControl.handleFocusShift(scoreItem)
    }
}
