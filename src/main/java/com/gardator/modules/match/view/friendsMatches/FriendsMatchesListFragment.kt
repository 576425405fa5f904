/*
 * Renders the friends-matches screen from a LiveData view state and turns user gestures into
 * FriendsMatchesListViewAction values sent through a dispatcher. The fragment hands both to
 * showFriendsMatchesScreen, which calls the private FriendsMatchesScreen. That composable observes
 * the state and shows a shimmer, an empty card or a list of match cards built from
 * FriendsMatchSuggestionItem through toFigmaContent and toFigmaProps. A load is requested from the
 * OnResume block and again when the last card's visibility callback fires.
 */
package com.gardator.modules.match.view.friendsMatches

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.screens.matchCard.SuggestedMatchEmptyCard
import com.gardator.common_utils.screens.matchCard.SuggestedMatchEmptyCardAction
import com.gardator.common_utils.views.match_item.toFigmaContent
import com.gardator.common_utils.views.match_item.toFigmaProps
import com.gardator.modules.match.R
import com.gardator.modules.profile.profile.view.onVisibilityOnScreenChange
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.fullWidthOption
import com.synedor.figma.card.join.View
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnResume
import com.synedor.utils.getString

/**
 * Receives the view state LiveData and the dispatcher in setupContent and passes both on
 * unchanged.
 */
class FriendsMatchesListFragment : ComposeFragment<FriendsMatchesListViewState, FriendsMatchesListViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<FriendsMatchesListViewState>,
        dispatcher: (action: FriendsMatchesListViewAction) -> Unit
    ) {
        showFriendsMatchesScreen(viewStateLiveData = viewState, dispatcher = dispatcher)
    }
}

@Composable
private fun FriendsMatchesScreen(
    viewStateLiveData: LiveData<FriendsMatchesListViewState>,
    dispatcher: (FriendsMatchesListViewAction) -> Unit,
) {
    // observeAsState starts from the LiveData's current value, which is null until a state has
    // been set.
    val state = viewStateLiveData.observeAsState()

    // Returning here on a null state draws nothing and also skips the OnResume block at the end,
    // so the resume-time load is dispatched only once a state exists.
    val viewState = state.value ?: return
    GardatorNavigationBar(
        titleText = getString(R.string.friends_matches_title),
        navOnClose = { dispatcher(FriendsMatchesListViewAction.closeList) },
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = space32),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = getString(R.string.friends_matches_subtitle),
                modifier = Modifier.padding(bottom = space32),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1),
            )
            // Loading takes priority: while isLoading is true the shimmer shows, even if
            // suggestedMatches still holds items.
            if (viewState.isLoading) {
                showLoadingPlaceholder()
            } else if (viewState.suggestedMatches.isEmpty()) {
                // The empty card's only action dispatches openMatchList, not another load.
                SuggestedMatchEmptyCard(
                    icon = GardatorIcon.sportsclubsPlayBackground56,
                    title = getString(R.string.friends_matches_empty_title),
                    message = getString(R.string.friends_matches_empty_message),
                    actions = listOf(
                        SuggestedMatchEmptyCardAction(
                            getString(R.string.friends_matches_empty_action),
                            { dispatcher(FriendsMatchesListViewAction.openMatchList) }
                        ),
                    )
                )
            } else {
                // Each suggestion becomes one full-width card. Tapping the card and tapping an
                // empty player slot both dispatch matchSuggestionTapped, the first with item.id
                // and the second with the id the callback receives. A player tap sends
                // item.venueName, which is the item's sportId.
                viewState.suggestedMatches.forEach { item ->
                    Figma.MatchJoinCard.View(
                        modifier = Modifier.onVisibilityOnScreenChange(0) {
                            // Load more suggestions once the last card is shown
                            if (item == viewState.suggestedMatches.last()) {
                                // The check uses data-class equality, so any item equal to the
                                // last one fires it too: in a list [A, B] with A == B, both cards
                                // dispatch loadSuggestedMatch when shown.
                                dispatcher(FriendsMatchesListViewAction.loadSuggestedMatch)
                            }
                        },
                        content = Figma.MatchJoinCard.Model.Content.toFigmaContent(
                            item,
                            clickPlayerAction = { id ->
                                dispatcher(
                                    FriendsMatchesListViewAction.navigateToPlayerProfile(
                                        id,
                                        item.venueName
                                    )
                                )
                            },
                            clickEmptyPlayerAction = { matchId ->
                                dispatcher(
                                    FriendsMatchesListViewAction.matchSuggestionTapped(
                                        matchId
                                    )
                                )
                            },
                        ),
                        props = Figma.MatchJoinCard.Model.Props.toFigmaProps(
                            item,
                            width = Figma.MatchJoinCard.Model.Width.fullWidthOption()
                        ),
                        onClick = {
                            dispatcher(FriendsMatchesListViewAction.matchSuggestionTapped(item.id))
                        },
                    )
                }
            }
        }
    }

    // This block dispatches loadSuggestedMatch. The last-card visibility callback can dispatch the
    // same action again.
    OnResume {
        dispatcher(FriendsMatchesListViewAction.loadSuggestedMatch)
    }
}

/**
 * A single 240 dp shimmer block with a small top padding stands in for the cards while loading.
 */
@Composable
private fun LoadingPlaceholder() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .padding(top = space4)
        )
    }
}

/**
 * Public entry point called by the fragment; it only forwards to the private FriendsMatchesScreen.
 */
@Composable
fun showFriendsMatchesScreen(
    viewStateLiveData: LiveData<FriendsMatchesListViewState>,
    dispatcher: (FriendsMatchesListViewAction) -> Unit,
) {
    FriendsMatchesScreen(viewStateLiveData, dispatcher)
}

/**
 * Public wrapper that the loading branch calls; it only forwards to the private
 * LoadingPlaceholder.
 */
@Composable
fun showLoadingPlaceholder() {
    LoadingPlaceholder()
}
