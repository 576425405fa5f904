/*
 * Hosts a Compose screen in a fragment built on ComposeFragment. The screen is driven by LiveData
 * view state and has no view actions, so the dispatcher is never used.
 * RescheduleLeagueOutOfTimeView turns the state into two headings, a warning alert, dimmed
 * proposal cards and one button that finishes the host Activity. Each LiveData change recomposes
 * the view and rebuilds the proposal rows through buildProposalItems.
 */
package com.gardator.modules.match.view.reschedule

import com.synedor.figma.listItem.createLabelDetailContent
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.NoViewAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.foundation.toTextStyle
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem

internal class RescheduleLeagueOutOfTimeFragment : ComposeFragment<RescheduleOutOfTimeViewState, NoViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<RescheduleOutOfTimeViewState>,
        dispatcher: (NoViewAction) -> Unit,
    ) {
        // The hard cast requires the context to be an Activity; any other context throws
        // ClassCastException during composition.
        val activity = LocalContext.current as Activity
        RescheduleLeagueOutOfTimeView(
            state = viewState,
            finishActivity = {
                finishActivity(activity)
            }
        )
    }

    /**
     * Closes the Activity that hosts this fragment, which leaves the whole screen and not just the
     * fragment.
     */
    private fun finishActivity(activity: Activity) {
        activity.finish()
    }
}

/**
 * The proposal list follows state as it changes; a null state or null proposals
 * shows no cards.
 */
@Composable
fun RescheduleLeagueOutOfTimeView(
    state: LiveData<RescheduleOutOfTimeViewState>,
    finishActivity: () -> Unit
) {
    // observeAsState starts from the LiveData's current value, which is null until one has been
    // set, so the first frame can render with no state.
    val current = state.observeAsState()
    Column(
        modifier = Modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp),
            verticalArrangement = Arrangement.spacedBy(space16)
        ) {
            Text(
                text = stringResource(id = R.string.x1),
                style = fontsLocal.current.header.headerXS
                    .toTextStyle(solidColorsLocal.current.content.content1)
            )

            Text(
                text = stringResource(id = R.string.I1),
                style = fontsLocal.current.header.headerL
                    .toTextStyle(solidColorsLocal.current.content.content1)
            )
        }

        GardatorAlert(
            text = stringResource(id = R.string.H1),
            type = GardatorAlertType.warning
        )

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(space12)
        ) {
            // Reading current.value inside composition subscribes this list to the state, so a new
            // value rebuilds the rows.
            buildProposalItems(
                current.value,
                this
            )
        }

        // The callback is passed straight through, so the click runs the fragment's finishActivity
        // with no extra handling here.
        GardatorButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = space16),
            text = stringResource(id = R.string.z0),
            style = ButtonStyle.NavyPrimary,
            onClick = finishActivity
        )
    }
}

private fun buildProposalItems(
    state: RescheduleOutOfTimeViewState?,
    lazyListScope: LazyListScope
) {
    // A null state or null proposals falls back to an empty list, so no cards are added; the let
    // block returns the list unchanged.
    val data = state?.proposals?.let {
        it
    } ?: emptyList()
    // The list overload of items gives no keys, so rows are identified by position when the list
    // changes.
    lazyListScope.items(data) { proposal ->
        card(
            modifier = Modifier
                .alpha(0.5f)
        ) {
            // The positional arguments are the label (proposal name) and then the detail, which is
            // the date and duration split by a newline.
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelDetailContent(
                    proposal.name,
                    "${proposal.date}\n${proposal.duration}"
                )
            )
        }
    }
}
