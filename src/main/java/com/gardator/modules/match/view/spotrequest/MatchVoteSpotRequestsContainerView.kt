/*
 * Renders one bordered card listing spot requests of a single status group (pending, approved or
 * rejected), or a shimmer placeholder while the item is loading. The container type picks the
 * header's icon, title and colours through the extension functions below, and each request becomes
 * a row with avatar, name and level/confidence summary. When a row's voting state is visible, the
 * vote-count label and VoteButtons sit beside it; taps and votes go out through the dispatcher as
 * view actions, and no state is kept here. The private helpers choose where the vote count
 * appears: above the buttons when they are visible, or as the list item's ender when they are
 * hidden.
 */
package com.gardator.modules.match.view.spotrequest

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.foundation.model.ResultTuple2
import com.gardator.modules.match.R
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestItem
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestVoteStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsContainerItem
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsContainerType
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsVoteButtonsState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.figma.listItem.createAvatarArtwork
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.largeSize
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

@Composable
fun MatchVoteSpotRequestsContainer(
    item: MatchVoteSpotRequestsContainerItem,
    dispatcher: (MatchVoteSpotRequestsViewAction) -> Unit,
) {
    // The container type drives the header icon, title, background and the card border.
    val type = item.containerType
    if (item.isLoading) {
        // The placeholder grows with the request count: its height in dp is minSize plus one
        // maxSize per request, so zero requests give just minSize and three give minSize plus
        // three maxSize.
        ShimmerView(
            modifier = Modifier.height((MatchVoteSpotRequestsFragment.minSize + MatchVoteSpotRequestsFragment.maxSize * item.requests.size).dp).fillMaxWidth(),
        )
    } else {
        // The card is not clickable itself (onClick is null); only the user area and the vote
        // buttons inside it react to taps.
        card(
            color = solidColorsLocal.current.background.background1,
            onClick = null,
            border = BorderStroke(1.dp, type.borderToken(solidColorsLocal.current).color),
        ) {
            Column(modifier = Modifier.padding(space12), horizontalAlignment = Alignment.Start) {
                Figma.ListItem.showListItem(
                    artwork = Figma.ListItem.Model.Artwork.createIconArtwork(icon = type.icon()),
                    content = Figma.ListItem.Model.Content.createLabelContent(labelText = type.title()),
                    modifier = Modifier.background(type.backgroundToken(solidColorsLocal.current).color),
                )
                // Rows keep the order of item.requests, and each row is followed by its own
                // divider, including the last one.
                item.requests.forEach { request ->
                    Column(horizontalAlignment = Alignment.Start) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // With buttons visible, weights 2 and 1 give this area two thirds of
                            // the row. With buttons hidden it is the only weighted child and takes
                            // the whole remaining width.
                            Box(modifier = Modifier
                                .weight(2f)
                                .clickable {
                                    // Only the request id is sent; resolving the user is left to
                                    // whoever handles the action.
                                    dispatcher(MatchVoteSpotRequestsViewAction.onTapUser(request.id))
                                }) {
                                Figma.ListItem.showListItem(
                                    artwork = Figma.ListItem.Model.Artwork.createAvatarArtwork(
                                        state = Figma.Avatar.Model.State.userState(
                                            user = Figma.Avatar.Model.createUser(
                                                name = request.name,
                                                imageUrl = request.image,
                                            ),
                                        ),
                                        size = Figma.ListItem.Model.Artwork.Size.largeSize(),
                                    ),
                                    content = Figma.ListItem.Model.Content.createLabelDetailContent(
                                        labelText = request.name,
                                        detailText = request.scoreSummary(),
                                        labelMaxLines = 1,
                                    ),
                                    ender = request.endContent(),
                                )
                            }

                            // The type check smart-casts votingContainerStatus to visible, which
                            // is what makes status and enabled readable in the let block below.
                            if (request.votingContainerStatus is MatchVoteSpotRequestsVoteButtonsState.visible) {
                                Column(modifier = Modifier
                                    .weight(1f)
                                    .padding(end = space16),
                                    verticalArrangement = Arrangement.spacedBy(space8),
                                    horizontalAlignment = Alignment.End,
                                ) {
                                    // pendingMessage is non-null only for pending requests, so
                                    // approved or rejected rows show the buttons with no
                                    // vote-count label.
                                    request.pendingMessage()?.let { labelMessage ->
                                        Text(
                                            text = labelMessage,
                                            font = fontsLocal.current.detail.detailS,
                                            color = solidColorsLocal.current.content.content2,
                                        )
                                    }
                                    request.votingContainerStatus.let {
                                        // Buttons are disabled when the request's own flag is off
                                        // or when the container reports an error; either condition
                                        // alone is enough.
                                        VoteButtons(
                                            status = it.status,
                                            enabled = it.enabled && !item.error,
                                            callback = { status ->
                                                dispatcher(MatchVoteSpotRequestsViewAction.onVote(
                                                    approved = status == MatchVoteSpotRequestVoteStatus.approved,
                                                    userId = request.id,
                                                    votes = request.numberOfVotes,
                                                ))
                                            }
                                        )
                                    }
                                }
                            }
                        }
                        Divider(
                            color = solidColorsLocal.current.border.border1.color,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Light semantic colours fill the header strip, while borderToken gives the stronger colour for
 * the card outline.
 */
fun MatchVoteSpotRequestsContainerType.backgroundToken(colorTokens: SolidColorToken.Tokens) = when (this) {
    MatchVoteSpotRequestsContainerType.pending -> colorTokens.semantic.warningLight
    MatchVoteSpotRequestsContainerType.approved -> colorTokens.semantic.successLight
    MatchVoteSpotRequestsContainerType.rejected -> colorTokens.semantic.dangerLight
}

/**
 * Pending and rejected take their colours from the border tokens, while approved takes the
 * semantic success colour.
 */
fun MatchVoteSpotRequestsContainerType.borderToken(colorTokens: SolidColorToken.Tokens) = when (this) {
    MatchVoteSpotRequestsContainerType.pending -> colorTokens.border.warning
    MatchVoteSpotRequestsContainerType.approved -> colorTokens.semantic.success
    MatchVoteSpotRequestsContainerType.rejected -> colorTokens.border.danger
}

fun MatchVoteSpotRequestsContainerType.icon() = when (this) {
    MatchVoteSpotRequestsContainerType.pending -> GardatorIcon.interfaceUserInterrogation24
    MatchVoteSpotRequestsContainerType.approved -> GardatorIcon.interfaceUserCheck24
    MatchVoteSpotRequestsContainerType.rejected -> GardatorIcon.interfaceUserX24
}

/**
 * Titles come from this module's string resources through getString, outside composition, so the
 * function can also be called from non-composable code.
 */
fun MatchVoteSpotRequestsContainerType.title() = when (this) {
    MatchVoteSpotRequestsContainerType.pending -> getString(R.string.match_spot_requests_pending_title)
    MatchVoteSpotRequestsContainerType.approved -> getString(R.string.match_spot_requests_approved_title)
    MatchVoteSpotRequestsContainerType.rejected -> getString(R.string.match_spot_requests_rejected_title)
}

// region private functions
@Composable
private fun MatchVoteSpotRequestItem.scoreSummary(): String? {
    // Level and confidence must both be present; if either is null the row shows no detail text at
    // all.
    return if (this.levelValue != null && this.levelConfidence != null) {
        val (level, confidence) = ResultTuple2(this.levelValue, this.levelConfidence)
        val levelMessage = stringResource(R.string.match_spot_requests_level, level)
        // Confidence is scaled by 100 and truncated, not rounded: 0.876 gives 87, shown as "87%".
        val confidenceMessage = stringResource(R.string.match_spot_requests_confidence, confidence.times(100).toInt())
        // With buttons hidden the summary fits on one line. Otherwise a line break is inserted,
        // since the row shares its width with the button column.
        if (this.votingContainerStatus == MatchVoteSpotRequestsVoteButtonsState.hidden) {
            "$levelMessage - $confidenceMessage%"
        } else {
            "$levelMessage -\n$confidenceMessage%"
        }
    } else {
        null
    }
}

/**
 * Builds the row's trailing element from the same pendingMessage text that the button column uses.
 */
private fun MatchVoteSpotRequestItem.endContent(): Figma.ListItem.Model.Ender {
    val message = this.pendingMessage()
    // The label ender is used only when the buttons are hidden; when they are visible the message
    // is already shown above them, so it is not repeated here.
    return if (this.votingContainerStatus == MatchVoteSpotRequestsVoteButtonsState.hidden && message != null) {
        Figma.ListItem.Model.Ender.createLabelEnder(
            text = message,
            action = null,
        )
    } else {
        Figma.ListItem.Model.Ender.noneEnder()
    }
}

/**
 * Fills the votes string with the current and required counts, for example 2 and 5, in that order,
 * only while the request status is pending.
 */
private fun MatchVoteSpotRequestItem.pendingMessage(): String? = if (requestStatus is MatchVoteSpotRequestStatus.pending) {
    String.format(
        getFormattedString(
            res = R.string.match_spot_requests_votes,
            numberOfVotes.toString(),
            requiredVotes.toString(),
        )
    )
} else {
    // For approved or rejected requests no vote count is produced, so neither the ender nor the
    // button column shows a label.
    null
}
// endregion
