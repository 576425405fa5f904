/*
 * Draws the league-match reschedule banner as a card, and only when the banner state is `shown`.
 * LeagueBannerUI works out a click handler from the request status, then passes the status and
 * that handler to CardContent. CardContent builds a navigation row with an icon and a title, a
 * divider, and a detail row with the message. It fades the whole column when the status is not a
 * RequestAction. Private extension properties turn each RequestStatus into its drawable, title
 * resource and message text, and LBPreview stacks most states in a scrolling column.
 */
package com.gardator.modules.match.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState.RequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState.RequestStatus
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState.shown
import com.gardator.modules.match.model.reschedule.getRequestActionIfPossible
import com.synedor.compose.components.card
import com.synedor.compose.components.list.ImageType
import com.synedor.compose.components.list.GardatorListItem
import com.synedor.compose.components.list.GardatorListItemView
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.utils.Context

@Composable
fun LeagueBannerUI(
    status: RescheduleLeagueMatchBannerState,
    action: ((leagueId: String, RequestAction) -> Unit)?
) {
    // Any other banner state emits nothing, so the composable leaves no space in the layout.
    if (status is RescheduleLeagueMatchBannerState.shown) {
        // This is null when the current status allows no request. In that case no click handler is
        // built at all.
        val requestAction = status.action.getRequestActionIfPossible

        // Only a request action makes the card clickable
        val onClickAction: (() -> Unit)? = requestAction?.let {
            {
                // The handler exists whenever requestAction is non-null, even if the caller passed
                // a null `action`. Then the card gets a handler, but a tap reaches no callback (as
                // in LBPreview).
                action?.invoke(status.leagueId, it)
            }
        }

        // The same handler goes to the card and to the navigation row inside it, so both take the
        // same tap behaviour.
        card(onClick = onClickAction) {
            // `status.action` is the RequestStatus itself; the mapping properties below work on
            // it.
            CardContent(status.action, onClickAction)
        }
    }
}

@Composable
private fun CardContent(status: RequestStatus, onClick: (() -> Unit)?) {
    // Opacity comes from isTappable. A RequestAction status draws at 1f, and every other status,
    // such as pendingRequest, draws at 0.5f.
    Column(
        modifier = Modifier.alpha(if (status.isTappable) 1f else 0.5f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is a string resource id, resolved here with stringResource. The message, by
        // contrast, is already a String when it reaches this row.
        GardatorListItemView(
            listItem = GardatorListItem.navigationListItem(
                artwork = GardatorListItem.Artwork(
                    ImageType(status.icon),
                    GardatorListItem.Artwork.Size.small
                ),
                text = stringResource(status.title),
                onClick = onClick
            )
        )
        // The divider colour is read from the theme composition local, so it follows the active
        // theme.
        Divider(color = solidColorsLocal.current.border.border1.color)
        // The second row shows only the status message through a detail label.
        GardatorListItemView(
            listItem = GardatorListItem(null, GardatorListItem.Content
                .detailLabel(status.message), null)
        )
    }
}

/**
 * Only [RescheduleLeagueMatchBannerState.RequestAction] is a tappable state.
 */
private val RequestStatus.isTappable get() = this is RequestAction

/**
 * The `when` is an expression with no else branch, so it must cover every RequestStatus. A new
 * status will not compile until it is mapped here, in title and in message. none and disabled
 * share the calendar icon, all four rejected variants share the warning icon, and both pending
 * states share the plain info icon.
 */
private val RequestStatus.icon
    get(): Int {
        return when (this) {
            RescheduleLeagueMatchBannerState.RequestStatus.none,
            is RescheduleLeagueMatchBannerState.RequestStatus.disabled -> R.drawable.calendar_24

            RescheduleLeagueMatchBannerState.RequestStatus.accepted -> R.drawable.ic_info_light_success

            RescheduleLeagueMatchBannerState.RequestStatus.rejected,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedAvailability,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedOutOfTime,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedByManager -> R.drawable.ic_info_light_warning


            RescheduleLeagueMatchBannerState.RequestStatus.pendingResponse,
            RescheduleLeagueMatchBannerState.RequestStatus.pendingRequest -> R.drawable.ic_info_light

        }
    }


/**
 * The title grouping differs from the icon grouping. rejectedByManager shares the warning icon
 * with the other rejections, but it has its own title resource here.
 */
private val RequestStatus.title
    get(): Int {
        return when (this) {
            RescheduleLeagueMatchBannerState.RequestStatus.none,
            is RescheduleLeagueMatchBannerState.RequestStatus.disabled -> R.string.league_match_reschedule_banner_info_title

            RescheduleLeagueMatchBannerState.RequestStatus.accepted -> R.string.league_match_reschedule_banner_accepted_request_title

            RescheduleLeagueMatchBannerState.RequestStatus.rejected,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedAvailability,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedOutOfTime -> R.string.league_match_reschedule_banner_rejected_request_title

            RescheduleLeagueMatchBannerState.RequestStatus.pendingResponse,
            RescheduleLeagueMatchBannerState.RequestStatus.pendingRequest -> R.string.league_match_reschedule_banner_pending_request_title

            RescheduleLeagueMatchBannerState.RequestStatus.rejectedByManager -> R.string.league_match_reschedule_banner_cancel_by_manager_request_title

        }
    }

/**
 * Only disabled carries its text directly, its `dueTo` string. Every other status maps to one
 * resource fetched through Context.getString2, so each status gets its own description, unlike the
 * shared icons and titles.
 */
private val RequestStatus.message
    get(): String {
        return when (this) {
            RescheduleLeagueMatchBannerState.RequestStatus.none ->
                Context.getString2(R.string.league_banner_reschedule_match_description)

            is RescheduleLeagueMatchBannerState.RequestStatus.disabled -> this.dueTo

            RescheduleLeagueMatchBannerState.RequestStatus.accepted ->
                Context.getString2(R.string.league_match_reschedule_banner_accepted_description)

            RescheduleLeagueMatchBannerState.RequestStatus.rejected ->
                Context.getString2(R.string.league_match_reschedule_banner_rejected_description)

            RescheduleLeagueMatchBannerState.RequestStatus.pendingResponse ->
                Context.getString2(R.string.league_match_reschedule_banner_pending_response_description)

            RescheduleLeagueMatchBannerState.RequestStatus.pendingRequest ->
                Context.getString2(R.string.league_match_reschedule_banner_pending_request_description)

            RescheduleLeagueMatchBannerState.RequestStatus.rejectedAvailability ->
                Context.getString2(R.string.league_match_reschedule_banner_rejected_availability_description)

            RescheduleLeagueMatchBannerState.RequestStatus.rejectedOutOfTime ->
                Context.getString2(R.string.league_match_reschedule_banner_rejected_out_of_time_description)

            RescheduleLeagueMatchBannerState.RequestStatus.rejectedByManager ->
                Context.getString2(R.string.league_match_reschedule_banner_cancel_by_manager_request_description)
        }
    }

/**
 * Every preview uses leagueId "1" and a null callback, so no tap reaches any handler. It covers
 * every status except rejectedByManager, and spacedBy(space16) sets the gap between the cards.
 */
@Preview
@Composable
fun LBPreview() {
    Column(
        modifier = Modifier
            .padding(space16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start
    ) {
        LeagueBannerUI(
            shown(RequestStatus.none, "1"),
            null
        )

        LeagueBannerUI(
            shown(RequestStatus.disabled("Disabled banner"), "1"),
            null
        )

        LeagueBannerUI(
            shown(RequestStatus.pendingRequest, "1"),
            null
        )

        LeagueBannerUI(
            shown(RequestStatus.pendingResponse, "1"),
            null
        )

        LeagueBannerUI(
            shown(RequestStatus.accepted, "1"),
            null
        )
        LeagueBannerUI(
            shown(RequestStatus.rejected, "1"),
            null
        )
        LeagueBannerUI(
            shown(RequestStatus.rejectedAvailability, "1"),
            null
        )
        LeagueBannerUI(
            shown(RequestStatus.rejectedOutOfTime, "1"),
            null
        )
    }
}
