/*
 * Renders the social feed from LiveData MVI state and sends user intents back through one dispatch
 * callback. SocialFeedComposeView watches the state and works out the list phase. It then shows
 * either an empty placeholder on the profile tab or a keyed lazy list whose rows are drawn by
 * SocialFeedItem, one composable per item type. A pull-to-refresh wrapper dispatches refreshAll
 * and shows its indicator while the phase is loading. On first composition the view dispatches
 * onViewAppear, and it listens to environment scroll events to jump back to the first row.
 */
package com.gardator.modules.social.feed.compose.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData

import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.banner.view.PaywallBannerInjectableView
import com.gardator.modules.social.R
import com.gardator.modules.social.feed.compose.main.cell.SocialFeedComposePaginationCell
import com.gardator.modules.social.feed.compose.main.cell.UpdateNeededCell
import com.gardator.modules.social.feed.model.SocialFeedListItemType
import com.gardator.modules.social.feed.model.getItemKey
import com.gardator.mozart.architecture.environment.EnvironmentScrollEvents
import com.gardator.mozart.architecture.environment.scrollEventsLocal
import com.gardator.mozart.architecture.mvi.hostChildView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.scroll.ScrollEvent
import com.synedor.scroll.ScrollEvents

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Picks the cell for one feed entry by its type and centers it in a Box; the cells that take a
 * callback get dispatchAction, so their taps reach the same MVI handler as the rest of the screen.
 */
@Composable
fun SocialFeedItem(
    modifier: Modifier = Modifier,
    item: SocialFeedListItemType,
    userSuggestionsViewId: String? = null,
    dispatchAction: (SocialFeedMVIViewAction) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (item) {
            is SocialFeedListItemType.match -> MatchCell(item = item.item, dispatch = dispatchAction)
            is SocialFeedListItemType.userSuggestions -> userSuggestionsViewId?.let {
                // A user-suggestions row hosts a child view only when its id is known; with a null
                // id the Box stays empty.
                hostChildView(id = it)
            }
            is SocialFeedListItemType.post -> PostCell(item = item.item, dispatch = dispatchAction)
            is SocialFeedListItemType.emptyWelcomePost -> WelcomeCell(item = item.item, dispatch = dispatchAction)
            // The pagination cell is always drawn in loading mode, and its callback asks for the
            // next page with loadMorePosts, so reaching this row is what drives paging.
            SocialFeedListItemType.paginationCell -> SocialFeedComposePaginationCell(isLoading = true, loadMoreCallback = {
                dispatchAction(SocialFeedMVIViewAction.loadMorePosts)
            })
            SocialFeedListItemType.updateNeeded -> UpdateNeededCell()
            SocialFeedListItemType.premiumBanner -> PaywallBannerInjectableView(
                location = PaywallBannerLocation.Generic
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SocialFeedComposeView(
    modifier: Modifier = Modifier,
    observableState: LiveData<SocialFeedMVIViewState>,
    dispatchAction: (SocialFeedMVIViewAction) -> Unit
) {
    // observeAsState is null until the LiveData holds a value, so each read below falls back:
    // viewState to null, which draws no content, and the flags to false.
    val state = observableState.observeAsState()
    // Wrapping the phase in derivedStateOf lets readers recompose only when viewState itself
    // changes, not on every state emission.
    val viewState by remember { derivedStateOf { state.value?.viewState } }
    val isPremium = state.value?.isMyProfile ?: false
    val isProfile = state.value?.isProfileTab ?: false

    // Text and icon both switch on isPremium, which is read from isMyProfile: true picks n0 with
    // l5, false picks m0 with m5.
    val emptyFeedViewString: State<Int> = remember {
        derivedStateOf {
            if (isPremium) R.string.n0 else R.string.m0
        }
    }

    val emptyFeedViewIcon: State<Int> = remember {
        derivedStateOf {
            if (isPremium) com.synedor.R.drawable.l5 else com.synedor.R.drawable.m5
        }
    }

    // loading feeds both the pull-refresh state and the indicator, so the spinner stays up from
    // the gesture until the view state leaves loading.
    val loading: State<Boolean> = remember {
        derivedStateOf {
            viewState is FeedViewState.loading
        }
    }

    // The pull must travel 60.dp before letting go triggers refreshAll; shorter pulls spring back
    // without dispatching.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loading.value,
        onRefresh = {
            dispatchAction(SocialFeedMVIViewAction.refreshAll)
        },
        refreshThreshold = 60.dp
    )

    // Scroll events come from a composition local; when none is provided, scrolls is null and the
    // scroll-to-top effect at the end is never started.
    val scrollEvents: ScrollEvents? by EnvironmentScrollEvents(scrollEventsLocal.current)
    val scrolls = scrollEvents?.observeAsState()

    val lazyListState = rememberLazyListState()
    Box(
        modifier = modifier.then(
            Modifier
                .fillMaxSize()
                .background(solidColorsLocal.current.background.background1.color.copy(alpha = 0.3f))
                .pointerInput(Unit) {}
                .pullRefresh(pullRefreshState)
        )
    ) {
        // Only the empty and results phases draw content; loading and any other phase leave just
        // the background and the refresh indicator.
        when (viewState) {
            // The empty placeholder is shown only on the profile tab; an empty feed elsewhere
            // draws nothing.
            FeedViewState.empty -> if (isProfile) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(space16),
                    verticalArrangement = Arrangement.spacedBy(
                        space8
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = emptyFeedViewIcon.value),
                        contentDescription = ""
                    )
                    Text(
                        text = stringResource(id = emptyFeedViewString.value),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content1
                    )
                    // The create button appears only on the user's own feed.
                    if (state.value?.isMyProfile == true) {
                        GardatorButton(modifier = Modifier.padding(space16,
                            space8),
                            text = stringResource(R.string.B),
                            style = ButtonStyle.NavyPrimary,
                            onClick = { dispatchAction(SocialFeedMVIViewAction.tapCreateButton) })
                    }
                }
            }
            is FeedViewState.results -> {
                // Rows are keyed by getItemKey so items keep their identity and scroll position
                // across refreshes and inserts; LazyColumn throws if two items share a key, so
                // keys must be unique within results.items.
                LazyColumn(modifier = modifier,
                        state = lazyListState,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                    (viewState as? FeedViewState.results)?.let { results ->
                        items(
                            count = results.items.size,
                            key = { index ->
                                results.items[index].getItemKey()
                            }) { itemIndex ->
                            SocialFeedItem(
                                modifier = Modifier.padding(top = 8.dp),
                                item = results.items[itemIndex],
                                userSuggestionsViewId = state.value?.userSuggestionsViewId,
                                dispatchAction = dispatchAction
                            )
                        }
                    }
                    // A spacer item always follows the feed rows at the end of the list.
                    item(content = SocialFeedComposeViewSingletons.itemSpacer)
                }
            }
            else -> {}
        }
        // Placed last in the Box so it draws above the list or placeholder, pinned to the top
        // center.
        PullRefreshIndicator(
            refreshing = loading.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // Keyed on Unit, so onViewAppear is sent once when the view enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        dispatchAction(SocialFeedMVIViewAction.onViewAppear)
    }

    // Scrolls the feed back to its first item on scroll-to-start events
    scrolls?.let {
        // snapshotFlow emits the current value first and then only values that differ from the
        // previous one. filter keeps start-direction events, and drop(1) discards the first such
        // event, for example one already held when the effect starts. Each later start event jumps
        // to index 0 without animation.
        LaunchedEffect(it) {
            snapshotFlow { it.value }
                .filter { event -> event?.direction == ScrollEvent.Direction.start }
                .drop(1)
                .collect { lazyListState.scrollToItem(index = 0) }
        }
    }
}
