/*
 * Renders the spot-requests card of the match detail screen from a LiveData status. The status
 * selects one of three outputs: nothing, a fixed-height empty placeholder card, or a card built
 * from the item. For a built card, SpotRequestItem branches on the user's request status. Players
 * and external users get a join-requests card with requester avatars, and users not yet playing
 * get a card showing their own spot request. Tapping any built card gives haptic feedback and then
 * dispatches the press action, while the subscribe and unsubscribe actions are dispatched through
 * OnStart and OnStop.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.match.R
import com.gardator.modules.match.model.JoinRequestInfoStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.modules.match.view.detail.viewState.UserRequestStatus
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.newUser
import com.synedor.figma.avatar.userAvatar
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailSpotRequestsView(
    status: LiveData<MatchDetailSpotRequestsStatus>,
    dispatcher: (MatchDetailSpotRequestsViewAction) -> Unit
) {
    val behavior = HapticFeedbackBehavior()
    // observeAsState yields null until the LiveData holds a value, and in that case the composable
    // returns at once and renders nothing.
    val viewStatus = status.observeAsState().value ?: return
    when (viewStatus) {
        is MatchDetailSpotRequestsStatus.notShown -> {}
        is MatchDetailSpotRequestsStatus.notInitialized ->
            card(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
            ) {}

        is MatchDetailSpotRequestsStatus.initialized ->
            SpotRequestItem(viewStatus.item) {
                // Feedback is triggered before the press action is dispatched, so it plays even if
                // the dispatcher changes the screen.
                behavior.performLongPressFeedback()
                dispatcher(MatchDetailSpotRequestsViewAction.pressSpotRequestsView)
            }
    }
    // The OnStart and OnStop hooks dispatch the paired subscribe and unsubscribe actions.
    OnStart { dispatcher(MatchDetailSpotRequestsViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailSpotRequestsViewAction.unsubscribe) }
}

@Composable
private fun SpotRequestItem(item: MatchDetailSpotRequestItem, onClick: () -> Unit) {
    // External users pass a null status, so their card uses the default border and texts. A
    // noYetPlayer with a null requestStatus renders nothing.
    when (val status = item.userRequestStatus) {
        is UserRequestStatus.player ->
            JoinRequestsCard(status.info, item.requests, onClick)

        is UserRequestStatus.external ->
            JoinRequestsCard(null, item.requests, onClick)

        is UserRequestStatus.noYetPlayer ->
            status.requestStatus?.let { SpotRequestStatusCard(it, onClick) }
    }
}

@Composable
private fun JoinRequestsCard(
    status: JoinRequestInfoStatus?,
    requests: List<MatchDetailSpotRequestItem.Request>,
    onClick: () -> Unit
) {
    // A null status falls through to orDefault. For example, closed, votedAll and null all give
    // border1, and only pendingToVote gives the warning color.
    val borderColor = status?.let {
        when (it) {
            JoinRequestInfoStatus.closed,
            JoinRequestInfoStatus.votedAll -> solidColorsLocal.current.border.border1.color

            JoinRequestInfoStatus.pendingToVote -> solidColorsLocal.current.semantic.warning.color
        }
    }.orDefault(solidColorsLocal.current.border.border1.color)
    card(
        border = BorderStroke(1.dp, borderColor),
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Figma.AvatarHorizontalGroup.ShowAvatarGroup(
                modifier = Modifier.padding(start = space16),
                avatars = requests.take(3).map {
                    Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                        Figma.AvatarHorizontalGroup.Model.newUser(
                            it.name,
                            it.image
                        )
                    )
                },
                size = 48.dp
            )

            // Each text is taken from the status when one is given, otherwise from the
            // open-request strings. A closed or votedAll status therefore looks the same as no
            // status.
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelDetailContent(
                    labelText = status?.let { getStatusTitle(it) }
                        ?: getString(R.string.join_requests_title),
                    detailText = status?.let { getStatusSubtitle(it) }
                        ?: getString(R.string.join_request_open_subtitle)
                ),
                ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null)
            )
        }
    }
}

@Composable
private fun SpotRequestStatusCard(status: MatchSpotRequestStatus, onClick: () -> Unit) {
    // Each of the three request states maps to its own border color, icon and title: warning for
    // pending, success for approved and danger for rejected.
    val borderColor = when (status) {
        is MatchSpotRequestStatus.pending -> solidColorsLocal.current.semantic.warning.color
        is MatchSpotRequestStatus.approved -> solidColorsLocal.current.semantic.success.color
        is MatchSpotRequestStatus.rejected -> solidColorsLocal.current.semantic.danger.color
    }

    val icon = when (status) {
        is MatchSpotRequestStatus.pending -> GardatorIcon.`interfaceUserInterrogation24`
        is MatchSpotRequestStatus.approved -> GardatorIcon.`interfaceUserCheck24`
        is MatchSpotRequestStatus.rejected -> GardatorIcon.`interfaceUserX24`
    }

    val title = when (status) {
        is MatchSpotRequestStatus.pending -> getString(R.string.request_sent_title)
        is MatchSpotRequestStatus.approved -> getString(R.string.request_accepted_title)
        is MatchSpotRequestStatus.rejected -> getString(R.string.request_rejected_title)
    }

    // Pending and approved subtitles format registerBeforeTime into their string. Rejected uses a
    // fixed string because it carries no time.
    val subtitle = when (status) {
        is MatchSpotRequestStatus.pending ->
            getFormattedString(R.string.request_sent_subtitle, status.registerBeforeTime)

        is MatchSpotRequestStatus.approved ->
            getFormattedString(R.string.request_accepted_subtitle, status.registerBeforeTime)

        is MatchSpotRequestStatus.rejected ->
            getString(R.string.request_rejected_subtitle)
    }
    card(
        border = BorderStroke(1.dp, borderColor),
        onClick = onClick,
    ) {
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                icon
            ),
            content = Figma.ListItem.Model.Content.createLabelDetailContent(
                title, subtitle
            ),
            ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null)
        )
    }
}

/**
 * Returns the detail text for a join-request status. Closed and votedAll share the open subtitle
 * that JoinRequestsCard also uses when the status is null, and only pendingToVote gets the pending
 * subtitle.
 */
private fun getStatusSubtitle(status: JoinRequestInfoStatus): String = when (status) {
    JoinRequestInfoStatus.closed,
    JoinRequestInfoStatus.votedAll -> getString(R.string.join_request_open_subtitle)

    JoinRequestInfoStatus.pendingToVote -> getString(R.string.join_request_pending_subtitle)
}

/**
 * Returns the label text for a join-request status. Closed and votedAll return the same
 * join_requests_title that is used when the status is null, so only pendingToVote changes the
 * heading.
 */
private fun getStatusTitle(status: JoinRequestInfoStatus): String = when (status) {
    JoinRequestInfoStatus.closed,
    JoinRequestInfoStatus.votedAll -> getString(R.string.join_requests_title)

    JoinRequestInfoStatus.pendingToVote -> getString(R.string.join_request_pending_title)
}
