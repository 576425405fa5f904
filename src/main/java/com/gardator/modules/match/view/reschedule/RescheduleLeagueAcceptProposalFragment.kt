/*
 * Renders the screen for answering a league reschedule proposal from observed view state: a
 * heading, an optional warning, one selectable card per option, an optional reject-all row and
 * action buttons. The fragment only wires its LiveData and dispatcher into
 * RescheduleLeagueAcceptProposalView and supplies a way to close the host Activity. Choices leave
 * as view actions (tapAccept with the option's id, tapRejectAll, tapContinue), while the back
 * button closes the Activity without dispatching. All visibility, selection, loading and enabled
 * flags come from the state.
 */
package com.gardator.modules.match.view.reschedule

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleOptionViewItem
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.LoadingButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createDetailLabelContent
import com.synedor.figma.listItem.createRadioButtonEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle

internal class RescheduleLeagueAcceptProposalFragment : ComposeFragment<RescheduleLeagueAcceptProposalViewState, RescheduleLeagueAcceptProposalViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<RescheduleLeagueAcceptProposalViewState>,
    dispatcher: (RescheduleLeagueAcceptProposalViewAction) -> Unit
  ) {
    // The composition's context must be an Activity or this cast throws; it is captured here so
    // the back button can finish that Activity later.
    val activityContext = LocalContext.current as Activity

    RescheduleLeagueAcceptProposalView(
      state = viewState,
      dispatch = dispatcher,
      finishActivity = { finishActivity(activityContext) }
    )
  }

  private fun finishActivity(activity: Activity) {
    activity.finish()
  }
}

@Composable
fun RescheduleLeagueAcceptProposalButtons(
    state: RescheduleLeagueAcceptProposalViewState,
    dispatch: (RescheduleLeagueAcceptProposalViewAction) -> Unit,
    finishActivity: () -> Unit
) {
    Column(
        modifier = Modifier.padding(bottom = space16),
        verticalArrangement = Arrangement.spacedBy(space12),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each button appears only when its state flag is set, so the column can hold one, both or
        // neither.
        if (state.showSendButton) {
            // Loading and enabled are separate flags from the state; a tap only dispatches
            // tapContinue and leaves the outcome to whoever handles the action.
            GardatorLoadingButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.reschedule_league_accept_proposal_continue),
                style = LoadingButtonStyle.NavyPrimary,
                isLoading = state.sendButtonLoading,
                enabled = state.sendButtonEnabled,
                onClick = {
                    dispatch(RescheduleLeagueAcceptProposalViewAction.tapContinue)
                }
            )
        }
        if (state.showBackButton) {
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.reschedule_league_accept_proposal_back),
                style = ButtonStyle.EnergyTertiary,
                onClick = {
                    finishActivity()
                }
            )
        }
    }
}

@Composable
fun RescheduleOptionCard(
    proposal: RescheduleOptionViewItem,
    onAccept: () -> Unit
) {
    // Disabled proposals are shown faded
    card(
        modifier = Modifier.alpha(if (proposal.disabled) 0.5f else 1f),
        onClick = null
    ) {
        // Date and duration are joined with a newline, so each shows on its own line; the card has
        // onClick null, so the radio button's action is the only place onAccept is wired, and that
        // button is disabled for a disabled proposal.
        Figma.ListItem.showListItem(
            content = Figma.ListItem.Model.Content.createDetailLabelContent(
                proposal.name,
                "${proposal.date}\n${proposal.duration}"
            ),
            ender = Figma.ListItem.Model.Ender.createRadioButtonEnder(
                proposal.selected,
                isEnabled = !proposal.disabled,
                action = onAccept
            )
        )
    }
}

/**
 * Static heading block from fixed resources, stepping down from headerL to headerM to bodyM; it
 * reads nothing from the view state.
 */
@Composable
fun RescheduleInfoSection() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.reschedule_league_accept_proposal_title),
            style = fontsLocal.current.header.headerL.toTextStyle(color = solidColorsLocal.current.content.content1)
        )
        Text(
            text = stringResource(id = R.string.reschedule_league_accept_proposal_subtitle),
            style = fontsLocal.current.header.headerM.toTextStyle(color = solidColorsLocal.current.content.content1)
        )
        Text(
            text = stringResource(id = R.string.reschedule_league_accept_proposal_info),
            style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
        )
    }
}

@Composable
fun RejectAllItem(
    rejectSelected: Boolean,
    onRejectAll: () -> Unit
) {
    // The card itself is not clickable; only the radio button's action reaches onRejectAll, and
    // the label is drawn in the semantic danger colour.
    card(onClick = null) {
        Figma.ListItem.showListItem(
            content = Figma.ListItem.Model.Content.createLabelContent(
                labelText = stringResource(R.string.reschedule_league_accept_proposal_reject_all),
                colorToken = solidColorsLocal.current.semantic.danger
            ),
            ender = Figma.ListItem.Model.Ender.createRadioButtonEnder(
                isSelected = rejectSelected,
                action = onRejectAll
            )
        )
    }
}

@Composable
fun RescheduleLeagueAcceptProposalView(
    state: LiveData<RescheduleLeagueAcceptProposalViewState>,
    dispatch: (RescheduleLeagueAcceptProposalViewAction) -> Unit,
    finishActivity: () -> Unit
) {
    // Null until the LiveData holds a value; each new value recomposes the screen.
    val rememberState by state.observeAsState()
    Column(
        modifier = Modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While the state is null only the empty padded column is composed: no heading, list or
        // buttons.
        rememberState?.let {
            RescheduleInfoSection()
            // Heading and buttons sit outside this lazy list, spaced 40dp apart by the outer
            // column, so only warning, proposals and reject-all are in the list.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(space12)
            ) {
                // When present, the warning is the first list item, above every proposal.
                it.warningMessage?.let { warningMessage ->
                    item {
                        GardatorAlert(
                            text = warningMessage,
                            type = GardatorAlertType.warning
                        )
                    }
                }
                // Items have no key, so they are tracked by position; each card's callback carries
                // its own proposal's id, e.g. tapping the second card dispatches tapAccept with
                // the second proposal's id.
                items(it.proposals) { proposal ->
                    RescheduleOptionCard(proposal) {
                        dispatch(RescheduleLeagueAcceptProposalViewAction.tapAccept(proposal.id))
                    }
                }
                // Reject-all comes after every proposal, and its mark follows rejectSelected
                // rather than any proposal's selected flag.
                if (it.showRejectAll) {
                    item {
                        RejectAllItem(
                            rejectSelected = it.rejectSelected,
                            onRejectAll = {
                                dispatch(RescheduleLeagueAcceptProposalViewAction.tapRejectAll)
                            }
                        )
                    }
                }
            }
            // Gets the unwrapped state, so it is composed only once a value exists.
            RescheduleLeagueAcceptProposalButtons(it, dispatch, finishActivity)
        }
    }
}
