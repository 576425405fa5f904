/*
 * Renders a match's league reschedule card from observed status and sends user taps and
 * subscription actions back through a dispatcher. The public composable reads the LiveData,
 * decides whether the card can be tapped, and hands the request status to a private item. That
 * item builds a titled row with an icon above a detail row. Three pure mappers turn each request
 * status into a message, a title string resource and an icon drawable.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.modules.match.view.detail.viewState.getRequestActionIfPossible
import com.synedor.compose.components.card
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createDetailContent
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize
import com.synedor.utils.Context
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailLeagueRescheduleView(
    status: LiveData<MatchDetailLeagueRescheduleStatus>,
    dispatcher: (MatchDetailLeagueRescheduleViewAction) -> Unit,
) {
    // Nothing is drawn while the LiveData has no value yet or reports notShown; only the shown
    // case produces a card.
    status.observeAsState().value?.let { status ->
        when (status) {
            MatchDetailLeagueRescheduleStatus.notShown -> Unit
            is MatchDetailLeagueRescheduleStatus.shown -> {
                // onTap exists only when the status yields a request action. Otherwise it stays
                // null, and that null reaches the card, the top row and its chevron, so none of
                // the three gets a tap handler. The action captured here is what onTapReschedule
                // carries.
                val onTap = status.action.getRequestActionIfPossible()?.let {
                    { dispatcher(MatchDetailLeagueRescheduleViewAction.onTapReschedule(action = it)) }
                }
                card(
                    onClick = onTap,
                ) {
                    MatchDetailLeagueRequestItem(
                        status = status.action,
                        onTap = onTap,
                    )
                }
            }
        }
    }
    // The subscribe and unsubscribe dispatches sit outside the status branch, so they are set up
    // on every composition whatever the status, including before any value arrives.
    OnStart {
        dispatcher(MatchDetailLeagueRescheduleViewAction.subscribe)
    }
    OnStop {
        dispatcher(MatchDetailLeagueRescheduleViewAction.unsubscribe)
    }
}

@Composable
private fun MatchDetailLeagueRequestItem(status: MatchDetailLeagueRescheduleStatus.RequestStatus, onTap: (() -> Unit)?) {
    // Dimming depends on the status type through isTappable, while the tap handler comes from
    // getRequestActionIfPossible. The two are computed separately, so changing one mapping does
    // not update the other.
    Column(
        modifier = Modifier.alpha(alpha = if (isTappable(status)) 1f else 0.5f),
    ) {
        // Top row: icon and title chosen from the status, with the same onTap on the row and its
        // chevron.
        Figma.ListItem.showListItem(
            action = onTap,
            artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                resource = iconResource(status),
                size = Figma.ListItem.Model.Artwork.Size.smallSize()
            ),
            content = Figma.ListItem.Model.Content.createLabelContent(
                labelText = stringResource(id = titleResource(status)),
            ),
            ender = Figma.ListItem.Model.Ender.createChevronEnder(
                action = onTap,
            ),
        )
        Divider(
            color = solidColorsLocal.current.background.background3.color,
        )
        // Bottom row shows only the explanatory text from messageFor and takes no action.
        Figma.ListItem.showListItem(
            content = Figma.ListItem.Model.Content.createDetailContent(detailText = messageFor(status)),
        )
    }
}

/**
 * Each when here has no else branch, so adding a RequestStatus case fails compilation until it is
 * mapped in messageFor, titleResource and iconResource.
 */
private fun messageFor(status: MatchDetailLeagueRescheduleStatus.RequestStatus): String = when (status) {
    MatchDetailLeagueRescheduleStatus.RequestStatus.none -> Context.getString2(com.gardator.modules.match.R.string.R0)
    is MatchDetailLeagueRescheduleStatus.RequestStatus.disabled -> status.dueTo
    MatchDetailLeagueRescheduleStatus.RequestStatus.accepted -> Context.getString2(com.gardator.modules.match.R.string.m1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejected -> Context.getString2(com.gardator.modules.match.R.string.v1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse -> Context.getString2(com.gardator.modules.match.R.string.t1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingRequest -> Context.getString2(com.gardator.modules.match.R.string.r1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability -> Context.getString2(com.gardator.modules.match.R.string.u1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedOutOfTime -> Context.getString2(com.gardator.modules.match.R.string.w1)
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedByManager -> Context.getString2(com.gardator.modules.match.R.string.o1)
}

/**
 * Titles group the cases: none and disabled share one title, three rejection variants share
 * another, and rejectedByManager has its own.
 */
private fun titleResource(status: MatchDetailLeagueRescheduleStatus.RequestStatus): Int = when (status) {
    MatchDetailLeagueRescheduleStatus.RequestStatus.none,
    is MatchDetailLeagueRescheduleStatus.RequestStatus.disabled,
        -> com.gardator.modules.match.R.string.q1
    MatchDetailLeagueRescheduleStatus.RequestStatus.accepted -> com.gardator.modules.match.R.string.n1
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejected,
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability,
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedOutOfTime,
        -> com.gardator.modules.match.R.string.x1
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse,
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingRequest,
        -> com.gardator.modules.match.R.string.s1
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedByManager -> com.gardator.modules.match.R.string.p1
}

private fun iconResource(status: MatchDetailLeagueRescheduleStatus.RequestStatus): Int = when (status) {
    MatchDetailLeagueRescheduleStatus.RequestStatus.none,
    is MatchDetailLeagueRescheduleStatus.RequestStatus.disabled,
        -> com.synedor.R.drawable.b2
    MatchDetailLeagueRescheduleStatus.RequestStatus.accepted -> com.synedor.R.drawable.s5
    // rejectedByManager has its own title yet shares this icon with the other rejection cases.
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejected,
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability,
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedOutOfTime,
    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedByManager,
        -> com.synedor.R.drawable.t5
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse,
    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingRequest,
        -> com.synedor.R.drawable.r5
}

// Only statuses that are also request actions can be tapped.
private fun isTappable(status: MatchDetailLeagueRescheduleStatus.RequestStatus): Boolean =
    status is MatchDetailLeagueRescheduleStatus.RequestAction
