/*
 * Renders a screen for sending a league reschedule request with Jetpack Compose. The fragment
 * passes its LiveData state and action dispatcher to a private view, along with a callback that
 * finishes the host Activity. The view draws nothing until the state has a value. It then shows a
 * sport header, a scrolling list of proposal cards with an optional add row, and a loading button.
 * Each user action becomes a dispatched action (removeProposal with the proposal id, addProposal
 * or send), and the screen redraws when new state arrives.
 */
package com.gardator.modules.match.view.reschedule

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleProposalViewItem
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle

class RescheduleLeagueSendRequestFragment :
    ComposeFragment<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction> () {

    @Composable
    override fun setupContent(
        viewState: LiveData<RescheduleLeagueSendRequestState>,
        dispatcher: (RescheduleLeagueSendRequestAction) -> Unit
    ) {
        // The cast throws ClassCastException unless the composition's context is an Activity, so
        // this content must be hosted directly in one.
        val activity = LocalContext.current as Activity

        RescheduleLeagueSendRequestView(
            state = viewState,
            dispatch = dispatcher,
            finishActivity = {
                activity.finish()
            }
        )
    }
}

@Composable
private fun addProposalItem(
    onClick: () -> Unit,
) = card {
  // Both the trailing add icon and the row itself take the same onClick, so a tap anywhere on the
  // card dispatches addProposal once.
  Figma.ListItem.showListItem(
      content = Figma.ListItem.Model.Content.createLabelContent(
          labelText = stringResource(R.string.reschedule_add_proposal),
      ),
      ender = Figma.ListItem.Model.Ender.createIconEnder(
          icon = GardatorIcon.navigationAdd24,
          tintColor = solidColorsLocal.current.content.content2,
          action = onClick,
      ),
      action = onClick,
  )
}

@Composable
private fun proposalCard(
    proposal: RescheduleProposalViewItem,
    onRemove: () -> Unit,
) = card {
  // Unlike the add row, this item gets no row-level action, so only the close icon removes the
  // proposal.
  Figma.ListItem.showListItem(
      content = Figma.ListItem.Model.Content.createLabelDetailContent(
          labelText = proposal.name,
          detailText = "${proposal.date}\n${proposal.duration}"
      ),
      ender = Figma.ListItem.Model.Ender.createIconEnder(
          icon = GardatorIcon.navigationClose24,
          tintColor = solidColorsLocal.current.content.content1,
          action = onRemove,
      ),
  )
}

@Composable
private fun sportHeader(
    @DrawableRes badge: Int,
    title: String,
    subtitle: String,
) = Row(
    horizontalArrangement = Arrangement.spacedBy(space16),
    verticalAlignment = Alignment.CenterVertically,
) {
  Image(
      painter = painterResource(badge),
      contentDescription = "Sport badge",
  )

  Column(
      verticalArrangement = Arrangement.spacedBy(space8),
      horizontalAlignment = Alignment.Start,
  ) {
    Text(
        text = title,
        font = fontsLocal.current.header.headerS,
    )

    Text(
        text = subtitle,
        style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
    )
  }
}

@Composable
private fun RescheduleLeagueSendRequestView(
    state: LiveData<RescheduleLeagueSendRequestState>,
    dispatch: (RescheduleLeagueSendRequestAction) -> Unit,
    finishActivity: () -> Unit,
) {
  // observeAsState starts at null when the LiveData has no value yet, so the null check below
  // leaves the screen blank until the first state arrives.
  val currentState = state.observeAsState().value

  if (currentState != null) {
    GardatorNavigationBar(
        navigationBarType = NavigationBarType.close,
        titleText = stringResource(R.string.reschedule_send_request_title),
        navOnClose = { finishActivity.invoke() },
        navBarTopPadding = 0.dp,
        contentTopPadding = space16,
        content = {
          Column(
              modifier = Modifier.padding(bottom = space16),
              verticalArrangement = Arrangement.spacedBy(space16),
              horizontalAlignment = Alignment.Start
          ) {
            sportHeader(
                badge = currentState.badge,
                title = currentState.title,
                subtitle = currentState.subtitle,
            )

            // weight(1f) makes the list take the space left in the Column, which keeps the send
            // button below it at the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
              // No key is given, so rows are tracked by position. Removing a proposal shifts the
              // items that follow it.
              items(
                items = currentState.proposals,
              ) {
                proposalCard(
                    proposal = it,
                    onRemove = { dispatch(RescheduleLeagueSendRequestAction.removeProposal(it.id)) }
                )
              }

              // The add row is appended after every proposal and appears only while the state
              // allows more proposals.
              if (currentState.showAddProposalButton) {
                item {
                  addProposalItem(
                      onClick = { dispatch(RescheduleLeagueSendRequestAction.addProposal) }
                  )
                }
              }
            }

            GardatorLoadingButton(
                text = stringResource(currentState.buttonCta),
                isLoading = currentState.isLoading,
                enabled = currentState.buttonIsEnabled,
                onClick = { dispatch(RescheduleLeagueSendRequestAction.send) },
                modifier = Modifier.fillMaxWidth(),
            )
          }
        }
    )
  }
}
