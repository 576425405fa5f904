/*
 * Renders the profile's matches section from a LiveData state. While loading it shows a shimmer
 * placeholder, once loaded it shows a title over a horizontal row of match result cards, and it
 * shows nothing for the empty, error and hidden states. Every tap on the title or a card is
 * wrapped in a ProfileMatchesAction and passed to the single dispatchAction callback, so the
 * caller handles all behaviour. A subscribe action is sent when the view enters composition and an
 * unsubscribe action when it leaves, which ties the data feed to the view's lifetime.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.common_utils.model.results.ResultCardViewAction
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.views.match_result.toFigmaContent
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.result.View
import com.synedor.figma.card.result.fixed
import com.synedor.figma.card.result.props
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.noEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Suppress("FunctionName")
@Composable
internal fun ProfileMatchesView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileMatchesState>,
    dispatchAction: (ProfileMatchesAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, and the elvis return then exits
    // the whole function. In that case the subscribe and unsubscribe effects below are not
    // registered in that composition.
    when (val state = viewState.observeAsState().value ?: return) {
        is ProfileMatchesState.loading -> Column(modifier) {
            ProfileMatchesShimmer()
        }
        is ProfileMatchesState.loaded -> Column(modifier) {
            ProfileMatchesViewLoaded(state.showAllMatches, state.matchItems, dispatchAction)
        }
        is ProfileMatchesState.empty -> {}
        is ProfileMatchesState.error -> {}
        is ProfileMatchesState.hidden -> {}
    }

    // The Unit key makes this run once each time the view enters composition, not on every
    // recomposition, so subscribe is not sent again when the state changes.
    LaunchedEffect(Unit) {
        dispatchAction(ProfileMatchesAction.subscribe)
    }

    // onDispose runs when the view leaves composition, which pairs each subscribe with one
    // unsubscribe.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(ProfileMatchesAction.unsubscribe)
        }
    }
}

/**
 * Lays out the loaded state as a title above a horizontally scrolling list with one result card
 * per item.
 */
@Composable
private fun ProfileMatchesViewLoaded(
    showAllMatches: Boolean,
    matchItems: List<ResultCardViewItem>,
    dispatchAction: (ProfileMatchesAction) -> Unit
) {
    Column {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(
                text = stringResource(R.string.O1),
                ender = if (showAllMatches) {
                    Figma.Title.Model.Ender.actionableEnder(
                        text = stringResource(R.string.G1),
                        action = {
                            dispatchAction(ProfileMatchesAction.showAllMatches)
                        }
                    )
                } else {
                    Figma.Title.Model.Ender.noEnder()
                }
            )
        )
        HorizontalList {
            // Each card's callbacks capture their own item, so every dispatched action carries the
            // match it came from. The player callback also forwards the tapped userId.
            items(matchItems) { item ->
                Figma.MatchResultCard.View(
                    content = Figma.MatchResultCard.Model.Content.toFigmaContent(
                        item,
                        playerPressed = { userId ->
                            dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.selectPlayer(userId, item)))
                        },
                        addResultButtonClicked = {
                            dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.addResultMatch(item)))
                        },
                        joinMatchButtonClicked = {
                            dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.joinMatch(item)))
                        },
                        messageButtonClicked = {
                            dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.openChatMatch(item)))
                        },
                        shareButtonClicked = {
                            dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.shareMatch(item)))
                        }
                    ),
                    props = Figma.MatchResultCard.Model.props(
                        width = Figma.MatchResultCard.Model.Width.fixed(),
                        showBadge = item.showBadge
                    ),
                    dispatchAction = {
                        dispatchAction(ProfileMatchesAction.globalMatchItemAction(ResultCardViewAction.selectMatch(item)))
                    }
                )
            }
        }
    }
}

/**
 * Placeholder sized like the loaded layout: a 26 by 160 dp bar stands in for the title, and a
 * full-width block 186 dp tall stands in for the card row.
 */
@Composable
private fun ProfileMatchesShimmer() {
    Column(
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(vertical = space8)
    ) {
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .height(26.dp)
                .width(160.dp)
        )
        ShimmerView(
            modifier = Modifier
                .height(186.dp)
                .fillMaxWidth(),
        )
    }
}
