/*
 * Builds a Compose step screen with two headings, a warning alert, a dimmed read-only list of
 * reschedule proposals, and two full-width buttons. It keeps no state of its own: the proposals
 * and the action callback both come in as parameters. The first button sends goToDateSelector
 * through the caller's dispatch callback. The second closes the hosting Activity.
 */
package com.gardator.modules.match.view.reschedule

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleProposalViewItem
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle

@Composable
internal fun RescheduleLeagueNotAvailableProposalsStepView(
    proposals: List<RescheduleProposalViewItem>,
    dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit,
) {
    // The safe cast yields null when the composition's context is not an Activity, so the second
    // button then does nothing instead of throwing.
    val activity = LocalContext.current as? Activity

    Column(
        modifier = Modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //Head title
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(top = 28.dp),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.x1),
                style = fontsLocal.current.header.headerL.toTextStyle(
                    color = solidColorsLocal.current.content.content1,
                )
            )
            Text(
                text = stringResource(R.string.G1),
                style = fontsLocal.current.header.headerS.toTextStyle(
                    color = solidColorsLocal.current.content.content1,
                )
            )
        }
        GardatorAlert(
            text = stringResource(R.string.d1),
            type = GardatorAlertType.warning,
        )
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(space12)
        ) {
            // Adds the proposal rows to this LazyColumn's own scope, passed explicitly as `this`.
            addProposalItems(proposals, this)
        }

        Column(
            modifier = Modifier.padding(bottom = space16),
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.F1),
                style = ButtonStyle.NavyPrimary,
                onClick = { dispatchGoToDateSelector(dispatch) }
            )

            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.V0),
                style = ButtonStyle.EnergyTertiary,
                onClick = { finishHostActivity(activity) }
            )
        }
    }
}

private fun addProposalItems(
    proposals: List<RescheduleProposalViewItem>,
    scope: LazyListScope,
) {
    // Index-based items: for three proposals the lambda runs with 0, 1 and 2, and an empty list
    // adds no rows.
    scope.items(proposals.size) {
        val item = proposals[it]
        // Half opacity draws every proposal card dimmed, and no click handler is attached, so the
        // cards are display only.
        card(modifier = Modifier.alpha(0.5f)) {
            // The detail text puts date and duration on two lines joined by a newline, for example
            // a date line followed by a duration line under the proposal name.
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelDetailContent(
                    labelText = item.name, detailText = "${item.date}\n${item.duration}"
                )
            )
        }
    }
}

/**
 * Sends only the goToDateSelector action; any handling of it lives in whatever receives dispatch.
 */
private fun dispatchGoToDateSelector(dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit) {
    dispatch(RescheduleLeagueDateSelectorViewAction.goToDateSelector)
}

/**
 * Finishes the host Activity when one was found; a null activity makes the click a no-op.
 */
private fun finishHostActivity(activity: Activity?) {
    activity?.finish()
}
