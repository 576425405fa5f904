/*
 * Draws the bottom bar of the step form: an optional back button and a next button in one row.
 * Neither button changes state itself. Each click only sends stepBack or stepForward through
 * dispatch, so the caller handles the step change and supplies the enabled flags and next title
 * for the current step.
 */
package com.gardator.modules.player_activity.view.create.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewAction
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle

/**
 * The modifier has no default, so callers must pass one; it applies only to the outer row, while
 * each button gets its own modifier.
 */
@Composable
fun ButtonActionsBar(
    nextButtonTitle: String,
    showBackButton: Boolean,
    backEnabled: Boolean,
    nextEnabled: Boolean,
    dispatch: (CreatePlayerActivityViewAction) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showBackButton is false, neither the back button nor its weighted column is
        // composed, so backEnabled is ignored.
        if (showBackButton) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                GardatorButton(
                    text = stringResource(id = R.string.e),
                    style = ButtonStyle.EnergyTertiary,
                    icon = GardatorIcon.navigationChevronLeft24,
                    enabled = backEnabled,
                    onClick = { dispatch(CreatePlayerActivityViewAction.stepBack) }
                )
            }
        }
        // The next button shares the row with the back button, or takes the full width alone
        Column(
            modifier = if (showBackButton) Modifier.weight(1f) else Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            // Fills its column, so it takes half the row beside the back button (both weights are
            // 1), or the whole width when alone.
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = nextButtonTitle,
                style = ButtonStyle.NavyPrimary,
                enabled = nextEnabled,
                onClick = { dispatch(CreatePlayerActivityViewAction.stepForward) }
            )
        }
    }
}
