/*
 * Works out, for the score fields of the top and bottom team, which keyboard action each field
 * shows and which focus moves it makes, keyed by score id. The constructor fills both maps once.
 * The text fields then read them, and handleFocusShift combines them: in digit-jump mode a field
 * whose action is Next moves focus, and any other field clears it.
 */
package com.gardator.modules.match.view.resultdetail

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import com.gardator.modules.match.model.resultdetail.FocusShiftMode
import com.gardator.modules.match.model.resultdetail.MatchResultDetailScoreItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailTeamItem

internal class FocusControl(
    topTeam: MatchResultDetailTeamItem?,
    bottomTeam: MatchResultDetailTeamItem?,
    private val focusManager: FocusManager,
    private val focusShift: FocusShiftMode
) {
    /**
     * Score id to the focus moves made in list order. Ids missing from this map make no moves.
     */
    private val focusDirections = mutableMapOf<String, List<FocusDirection>>()
    private val imeActions = mutableMapOf<String, ImeAction>()
    private val firstScoreKey: String

    init {
        // Top team: each score moves focus to the next field
        topTeam?.scores?.forEach { score ->
            focusDirections[score.id] = listOf(FocusDirection.Next)
            imeActions[score.id] = ImeAction.Next
        }
        // Bottom team, walked from its last score: the last score finishes with Done
        bottomTeam?.scores?.reversed()?.forEachIndexed { i, score ->
            focusDirections[score.id] = when {
                i == 0 -> emptyList()
                else -> listOf(FocusDirection.Down, FocusDirection.Up)
            }
            imeActions[score.id] = if (i == 0) ImeAction.Done else ImeAction.Next
        }
        firstScoreKey = topTeam?.scores?.firstOrNull()?.id ?: ""
    }

    /**
     * Ids never registered, such as scores of a third team, fall back to Default.
     */
    fun getImeAction(score: MatchResultDetailScoreItem): ImeAction =
        imeActions[score.id] ?: ImeAction.Default

    fun isFirstScoreItem(scoreItem: MatchResultDetailScoreItem): Boolean =
        scoreItem.id == firstScoreKey

    fun clearFocus() {
        // force = true clears focus even when the focused element asks to keep it.
        focusManager.clearFocus(force = true)
    }

    fun moveFocusForScore(score: MatchResultDetailScoreItem) {
        focusDirections[score.id]?.forEach { direction ->
            focusManager.moveFocus(direction)
        }
    }

    fun handleFocusShift(score: MatchResultDetailScoreItem) {
        when (focusShift) {
            FocusShiftMode.jumpOnNextDigitTyped -> {
                // Done and Default both go to the else branch, so the last bottom field and
                // unregistered fields drop focus instead of moving.
                if (getImeAction(score) == ImeAction.Next) {
                    moveFocusForScore(score)
                } else {
                    clearFocus()
                }
            }
            else -> { /* no automatic focus shift */ }
        }
    }
}
