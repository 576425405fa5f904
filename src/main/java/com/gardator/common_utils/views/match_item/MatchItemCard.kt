/*
 * Picks a card composable for one match from the concrete type of its state and forwards the item,
 * that state, the modifier and the action callback to it. A private list of two teams is shared by
 * every preview below, and each preview builds a match item with a different state to show one
 * card variant. The previews reuse the card names but take no parameters, so the four-argument
 * calls in the dispatcher resolve to other overloads.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.gardator.common_utils.model.match_item.MatchCellRowItem
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemAction
import com.gardator.common_utils.model.match_item.MatchItemJoinRequestState
import com.gardator.common_utils.model.match_item.MatchItemResultState
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem

/**
 * Preview-only data: two teams of two players each, with one player given a null image so previews
 * also cover a player without a picture address.
 */
private val teams = listOf(
    MatchTeamItem(
        "",
        "Couple A",
        listOf(
            MatchPlayerItem.gardator("", "Alex Novak", "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg", level = "4.6"),
            MatchPlayerItem.gardator("", "Sam Rivera", "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1", level = "2.3")
        )
    ),
    MatchTeamItem(
        "",
        "Couple B",
        listOf(
            MatchPlayerItem.gardator("", "Chris Moreno", "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg", level = "4.2"),
            MatchPlayerItem.gardator("", "Dana Ortiz", null, level = "3.9")
        )
    )
)

/**
 * Holds no state of its own; the caller owns the item and receives every user action through
 * dispatchAction.
 */
@Composable
fun MatchItemCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // Each branch hands over item.state as the matched subtype, so the target card gets its
    // state-specific fields. A state type not listed here falls into the else branch and draws
    // nothing, so a new state type needs its own branch to become visible.
    when (item.state) {
        is MatchItemState.canceled -> MatchItemCanceledCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.emptyPlaces -> MatchItemEmptyPlacesCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.pendingPayment -> MatchItemPendingPaymentCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.addResult -> MatchItemAddResultCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.results -> MatchItemResultsCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.completed -> MatchItemCompletedCard(modifier, item, item.state, dispatchAction)
        is MatchItemState.joinRequested -> MatchItemJoinRequestedCard(modifier, item, item.state, dispatchAction)
        else -> {}
    }
}

/* PREVIEWS */

@Preview
@Composable
fun MatchItemCanceledCardPreviewM() {
    // The unnamed false fills, by position, the parameter that follows isMine; the other previews
    // pass it the same way.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = false,
            false,
            state = MatchItemState.canceled(
                title = "12.03.2022 - 13:45",
                subtitle = "Subtitle / Club name"
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}

@Preview
@Composable
fun MatchItemEmptyPlacesCard() {
    // Unlike the canceled preview, isMine is true here, so this card is previewed for the caller's
    // own match with a button label.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = true,
            false,
            state = MatchItemState.emptyPlaces(
                title = "Today | 20:00 - 21:00",
                subtitle = "Subtitle / Club name",
                buttonText = "Empty places"
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}

@Preview
@Composable
fun MatchItemPendingPaymentCard() {
    // Adds a court name and a message to the title and subtitle that the earlier states use.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = false,
            false,
            state = MatchItemState.pendingPayment(
                title = "12.03.2022 - 13:45",
                subtitle = "Subtitle / Club name",
                courtName = "Court name",
                message = "Court long description here",
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}


@Preview
@Composable
fun MatchItemAddResultCard() {
    // The state carries only a title, so the card relies on the item and teams for everything
    // else.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = false,
            false,
            state = MatchItemState.addResult(
                title = "12.03.2022 - 13:45"
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}

@Preview
@Composable
fun MatchItemResultsCard() {
    // Each results row pairs an optional drawable id with a list of numbers; only the second row
    // carries a drawable, the first passes null, and both lists have three entries.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = false,
            false,
            state = MatchItemState.results(
                title = "13 Days ago",
                results = listOf(
                    MatchCellRowItem(
                        null, listOf(4,6,3)
                    ),
                    MatchCellRowItem(
                        resId = com.gardator.common_utils.R.drawable.ic_asset_winner_green,
                        listOf(6,2,6)
                    )
                ),
                state = MatchItemResultState.confirmed
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}

@Preview
@Composable
fun MatchItemCompletedCard() {
    // Besides the title and subtitle, the completed state takes a dateWithIcon text.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = true,
            false,
            state = MatchItemState.completed(
                title = "Today | 20:00 - 21:00",
                dateWithIcon = "Title",
                subtitle = "Subtitle / Club name"
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}

@Preview
@Composable
fun MatchItemJoinRequestedCard() {
    // The nested join request state is set to pending, so this shows the card before the request
    // is decided.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            isOwn = true,
            isMine = true,
            false,
            state = MatchItemState.joinRequested(
                title = "Today | 20:00 - 21:00",
                subtitle = "Subtitle / Club name",
                state = MatchItemJoinRequestState.pending
            ),
            indicationText = "13 days ago",
            teams = teams
        ),
        dispatchAction = { _ -> }
    )
}
