/*
 * Draws the matches-for-you carousel. showCarousel passes to renderCarousel, which observes the
 * view state. When there are suggestions, it shows a title and a horizontal list of match cards,
 * and on start it asks for suggestions through the dispatcher. Each card maps an
 * IMatchCardViewItem to Figma content and props and turns taps into view actions: a player tap
 * opens that player's profile, while a tap on an empty seat or on the card asks for the match.
 */
package com.gardator.modules.match.view.matchesforyou

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.common_utils.views.match_item.toFigmaContent
import com.gardator.common_utils.views.match_item.toFigmaProps
import com.gardator.modules.match.R
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.fixedWidthOption
import com.synedor.figma.card.join.View
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.utils.OnStart

@Composable
private fun renderMatchCard(
    item: IMatchCardViewItem,
    onPlayerClick: (String) -> Unit,
    onEmptyPlayerClick: (String) -> Unit,
    onCardClick: () -> Unit,
) = with(Figma.MatchJoinCard) {
    // The card width comes from fixedWidthOption. The content holds the player tap callbacks,
    // while onClick handles taps on the card as a whole.
    View(
        content = Figma.MatchJoinCard.Model.Content.toFigmaContent(item, onPlayerClick, onEmptyPlayerClick),
        props = Figma.MatchJoinCard.Model.Props.toFigmaProps(item, Figma.MatchJoinCard.Model.Width.fixedWidthOption()),
        onClick = onCardClick
    )
}

@Composable
@Suppress("LongMethod")
private fun renderCarousel(
    data: LiveData<MatchesForYouCarouselViewState>,
    dispatcher: (MatchesForYouCarouselViewAction) -> Unit
) {
    // Until the LiveData has emitted a value, nothing is drawn, and the OnStart load below is not
    // registered either.
    val viewState = data.observeAsState().value ?: return

    // With no suggestions, neither the title nor the list is shown, but the load on start still
    // runs.
    if (viewState.suggestedMatches.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start
        ) {
            with(Figma.Title) {
                View(
                    state = Figma.Title.Model.State.simpleState(stringResource(R.string.matches_for_you_title)),
                )
            }

            HorizontalList(
                spacing = space8,
                contentPadding = PaddingValues(horizontal = space16, vertical = 0.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                viewState.addCarouselItems(dispatcher, this)
            }
        }
    }

    // The load is sent from inside OnStart, not from the composable body, which runs again
    // whenever the observed state changes.
    OnStart {
        dispatchLoadSuggestedMatches(dispatcher)
    }
}

/**
 * Adds one lazy item per suggestion, in list order. Each item's callbacks capture that item, so a
 * tap reports its own id and venueName.
 */
private fun MatchesForYouCarouselViewState.addCarouselItems(
    dispatcher: (MatchesForYouCarouselViewAction) -> Unit,
    horizontalList: LazyListScope
) {
    suggestedMatches.forEach { item ->
        horizontalList.item {
            // A tap on an empty seat sends matchSuggestionTapped with the event id that the card
            // supplies, the same action a card tap sends with item.id.
            renderMatchCard(
                item = item,
                onPlayerClick = { userId ->
                    dispatcher(
                        MatchesForYouCarouselViewAction.playerProfileTapped(
                            userId,
                            item.venueName
                        )
                    )
                },
                onEmptyPlayerClick = { eventId ->
                    dispatcher(
                        MatchesForYouCarouselViewAction.matchSuggestionTapped(
                            eventId
                        )
                    )
                },
                onCardClick = {
                    dispatcher(MatchesForYouCarouselViewAction.matchSuggestionTapped(item.id))
                }
            )
        }
    }
}

private fun dispatchLoadSuggestedMatches(dispatcher: (MatchesForYouCarouselViewAction) -> Unit) {
    dispatcher(MatchesForYouCarouselViewAction.loadSuggestedMatches)
}

/**
 * The public entry point used by MatchesForYouCarouselFragment.
 */
@Composable
fun showCarousel(
    data: LiveData<MatchesForYouCarouselViewState>,
    dispatcher: (MatchesForYouCarouselViewAction) -> Unit
) {
    renderCarousel(data, dispatcher)
}
