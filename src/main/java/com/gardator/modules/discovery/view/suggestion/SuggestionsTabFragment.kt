/*
 * Builds the Compose UI of the discovery suggestions tab. A fragment hosts a composable that
 * observes a LiveData view state and sends user actions back through a dispatcher function. The
 * root view reads each state snapshot and renders a toolbar, a pull-to-refresh area holding the
 * suggested-matches and advice sections, and an optional floating menu. It also fires its load
 * actions once, when it first composes with a state. Suggested matches appear as a loading row, an
 * empty card or a horizontal list of match and action cards, and the private mappers at the end
 * turn state items into card models. Scroll-to-top requests go from the fragment through a shared
 * ScrollProxy, whose observed value the view compares with the first value it saw.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.modules.discovery.event.DiscoveryEvent
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.ScrollProxy
import com.synedor.scroll.Scrollable
import com.gardator.mozart.architecture.environment.EnvironmentScrollEvents
import com.gardator.mozart.architecture.environment.scrollEventsLocal
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchActionCard
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCard
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.gardator.common_utils.screens.matchCard.SuggestedMatchEmptyCard
import com.gardator.common_utils.screens.matchCard.SuggestedMatchEmptyCardAction
import com.gardator.common_utils.views.advice.AdviceGridView
import com.gardator.modules.discovery.R
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCardBorders
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCardSlotItem
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCardTeamItem
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCardViewItem
import com.gardator.modules.discovery.view.suggestion.card.TeamPair
import com.synedor.compose.components.FloatingButtonMenuView
import com.synedor.compose.components.ScrollToTop
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.title.GardatorTitleItem
import com.synedor.compose.components.title.GardatorTitleView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.mediumBig
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.small
import com.synedor.compose.theme.toolbarHeight
import com.synedor.utils.getString

/**
 * Fragment that supplies this tab's Compose content to ComposeFragment and answers Scrollable by
 * forwarding scroll-to-top requests into the composed view.
 */
class SuggestionsTabFragment : ComposeFragment<SuggestionsTabViewState, SuggestionsTabViewAction>(), Scrollable {

    /**
     * This one instance is handed to SuggestionsTabView and also used by scrollToTop, so a call on
     * the fragment reaches the composed scroll state. It lives as long as the fragment.
     */
    private val scrollProxy = ScrollProxy()

    @Composable
    override fun setupContent(
        viewState: LiveData<SuggestionsTabViewState>,
        dispatcher: (SuggestionsTabViewAction) -> Unit
    ) {
        SuggestionsTabView(viewState, scrollProxy, dispatcher)

        // Keyed on Unit, so the open event and the onboarding check are sent once each time this
        // content enters composition, not on every recomposition. Their order is fixed: the event
        // goes first, then checkOnboarding.
        LaunchedEffect(key1 = Unit) {
            dispatcher(SuggestionsTabViewAction.event(DiscoveryEvent.SuggestionsTabOpen))
            dispatcher(SuggestionsTabViewAction.checkOnboarding)
        }

        // The chats subscription is dispatched on entering composition and paired with dispose on
        // leaving it, so each subscribeChats has a matching dispose when the content is removed.
        DisposableEffect(Unit) {
            dispatcher(SuggestionsTabViewAction.subscribeChats())
            onDispose { dispatcher(SuggestionsTabViewAction.dispose) }
        }
    }

    /**
     * Only pokes the proxy. The view scrolls only when the proxy's observed value changes to
     * something other than the value it saw first.
     */
    fun scrollToTop() {
        scrollProxy.scroll()
    }
}

@Composable
fun SuggestionsTabView(
    viewState: LiveData<SuggestionsTabViewState>,
    scrollProxy: ScrollProxy? = null,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    // While the LiveData has no value, nothing is drawn and the return skips every effect below,
    // including the load effects. These launch on the first composition that gets a non-null
    // state.
    val state = viewState.observeAsState().value ?: return
    // Each value is remembered with state as the key, so a new state recomputes all five together.
    // The same state keeps them across recompositions.
    val toolbarItems by remember(state) { mutableStateOf(state.toolbarItems) }
    val loaded by remember(state) { mutableStateOf(state.loaded) }
    val isRefreshing by remember(state) { mutableStateOf(state.isRefreshing) }
    val suggestedMatches by remember(state) { mutableStateOf(state.suggestedMatches) }
    val advices by remember(state) { mutableStateOf(state.advices) }
    val scrollEvents by EnvironmentScrollEvents(scrollEventsLocal.current)
    // The proxy's count at first composition is the seed; each later count scrolls to the top.
    val scrollState = rememberScrollState()
    // Null when no proxy is passed, as in the previews, or when the proxy's LiveData holds no
    // value yet.
    val scrollRequest = scrollProxy?.state?.observeAsState()?.value
    // Remembered per proxy instance, so it keeps the first value seen. If that value was 3,
    // recomposing with 3 does not scroll, while a later 4 relaunches the effect below and scrolls
    // to the top.
    val firstScrollRequest = remember(scrollProxy) { scrollRequest }
    // Keyed on the request value, so each new value cancels any running effect and starts a new
    // animation to offset 0 on the same scrollState that ScrollToTop uses.
    LaunchedEffect(scrollRequest) { if (scrollRequest != firstScrollRequest) scrollState.animateScrollTo(0) }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The tapped index is looked up in state.toolbarItems. That is the same list shown as
        // buttons, because toolbarItems is remembered from this state, so index n is the nth icon
        // drawn.
        SuggestionsTabToolbarView(
            logo = R.drawable.ic_asset_gardator_logo_large,
            buttons = toolbarItems,
            onButtonSelected = { index ->
                SuggestionsTabViewAction.selectedToolbarItem(state.toolbarItems[index]).let(dispatcher)
            }
        )
        // Built from isRefreshing, so the refresh indicator follows the state's flag rather than
        // the gesture alone.
        val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
        // A pull sends loadSuggestions(true). The first load below calls it with its default
        // argument instead.
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { dispatcher(SuggestionsTabViewAction.loadSuggestions(true)) },
            modifier = Modifier.fillMaxSize()
        ) {
            // BottomEnd alignment lets the floating menu sit at the lower right, on top of the
            // scrolling content drawn earlier in the Box.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
                ScrollToTop(
                    scrollEvents,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    scrollState = scrollState,
                    verticalArrangement = Arrangement.spacedBy(medium),
                ) {
                    // Each section is skipped when its part of the state is null. The matches
                    // section always comes before the advice section.
                    suggestedMatches?.let { SuggestionsTabSuggestedMatchesSectionView(it, dispatcher) }
                    advices?.let { SuggestionsTabAdvicesSectionView(it, dispatcher) }
                }
                // The floating menu and its items come from state only when showFloatingPlusButton
                // is set.
                if (state.showFloatingPlusButton) {
                    FloatingButtonMenuView(
                        menuItems = state.floatingButtonMenuItems,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = medium)
                            .padding(bottom = medium)
                    )
                }
            }
        }
    }
    // Load suggestions on first show unless they are already loaded or being refreshed.
    LaunchedEffect(Unit) {
        // Menu actions are always requested. Suggestions are requested only when the first
        // composed state has loaded false and isRefreshing false. For example, loaded true sends
        // only loadMenuActions.
        SuggestionsTabViewAction.loadMenuActions.let(dispatcher)
        if (!loaded && !isRefreshing)
            SuggestionsTabViewAction.loadSuggestions().let(dispatcher)
    }

    // A separate once-per-entry effect that requests advices whatever the loaded and refreshing
    // flags are.
    LaunchedEffect(key1 = Unit) {
        SuggestionsTabViewAction.loadAdvices.let(dispatcher)
    }
}

/**
 * Draws the logo at full toolbar height on the left, and the icon buttons on the right in list
 * order. Each tap reports the button's index, and a null callback makes taps do nothing.
 */
@Composable
fun SuggestionsTabToolbarView(
    modifier: Modifier = Modifier,
    @DrawableRes logo: Int,
    buttons: List<SuggestionsTabGardatorToolbarItem> = emptyList(),
    rightPadding: Dp = medium,
    leftPadding: Dp = small,
    verticalPadding: Dp = 2.dp,
    spacing: Dp = medium,
    onButtonSelected: ((Int) -> Unit)? = null
) {
    // Padding comes before background in the chain, so the white fill covers only the area inside
    // the paddings.
    Row(
        modifier = modifier
            .height(toolbarHeight)
            .padding(start = leftPadding, end = rightPadding)
            .padding(vertical = verticalPadding)
            .background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(logo),
            contentDescription = "",
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.FillHeight
        )
        // The weighted spacer takes all remaining width, which pushes every button to the right
        // end.
        Spacer(Modifier.weight(1f))
        buttons.forEachIndexed { index, item ->
            Image(
                painter = painterResource(id = item.icon),
                contentDescription = "toolBar image",
                Modifier
                    .size(mediumBig)
                    .clickable { onButtonSelected?.invoke(index) })
        }
    }
}

/**
 * Shows a title header with resolved title and subtitle strings over an advice grid. A tap on a
 * grid item dispatches adviceTapped with that item.
 */
@Composable
fun SuggestionsTabAdvicesSectionView(
    advicesSection: SuggestionsTabAdvicesSection,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    val title = advicesSection.title
    val subtitle = advicesSection.subtitle
    val items = advicesSection.items
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        GardatorTitleView(
            GardatorTitleItem.Content(
                title = getString(title),
                subtitle = getString(subtitle)
            )
        )
        AdviceGridView(
            advices = items,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = small)
        ) {
            SuggestionsTabViewAction.adviceTapped(it).let(dispatcher)
        }
    }
}

/**
 * Shows the section header and then, by loading state, placeholders or the suggestions. The header
 * gets an action ender labelled from quickAction only when one is present.
 */
@Composable
fun SuggestionsTabSuggestedMatchesSectionView(
    suggestedMatches: SuggestionsTabSuggestedMatchesSection,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    val loading = suggestedMatches.isLoading
    val title = suggestedMatches.title
    val subtitle = suggestedMatches.subtitle
    val quickAction = suggestedMatches.quickAction
    val suggestions = suggestedMatches.suggestions
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        GardatorTitleView(
            GardatorTitleItem.Content(title = getString(title), subtitle = getString(subtitle)),
            quickAction?.let { GardatorTitleItem.Ender.action(it.label) }
        ) {
            // The tap callback re-checks quickAction, so with no quick action a header tap
            // dispatches nothing.
            quickAction?.let { a -> SuggestionsTabViewAction.actionTapped(a).let(dispatcher) }
        }
        // Loading wins over content: while isLoading is true the placeholders show even if
        // suggestions are already set. A null suggestions value then shows only the header.
        if (loading) {
            HorizontalList {
                SuggestionsTabLoadingItems()
            }
        } else {
            suggestions?.let { SuggestionsTabSuggestedMatchesView(suggestions, dispatcher) }
        }
    }
}

/**
 * Picks the card layout by the suggestions subtype: empty gives one full-width card with one
 * button per action, suggestions gives a horizontal list, and any other subtype draws nothing.
 */
@Composable
fun SuggestionsTabSuggestedMatchesView(
    suggestions: SuggestionsTabSuggestedMatches,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        when (suggestions) {
            is SuggestionsTabSuggestedMatches.empty -> {
                val icon = suggestions.icon
                val title = suggestions.title
                val message = suggestions.message
                val actions = suggestions.actions
                SuggestedMatchEmptyCard(
                    icon = icon,
                    title = getString(title),
                    message = getString(message),
                    actions = actions.map { action ->
                        SuggestedMatchEmptyCardAction(action.label) { SuggestionsTabViewAction.actionTapped(action).let(dispatcher) }
                    },
                    modifier = Modifier
                        .padding(horizontal = medium)
                        .padding(vertical = small)
                        .fillMaxWidth()
                )
            }

            is SuggestionsTabSuggestedMatches.suggestions -> {
                SuggestionsTabSuggestedMatchesListView(
                    list = suggestions.matchesAndCards,
                    dispatcher
                )
            }

            else -> {}
        }
    }
}

/**
 * Wraps the lazy match items in the shared horizontal list so they scroll sideways.
 */
@Composable
private fun SuggestionsTabSuggestedMatchesListView(
    list: List<SuggestionsTabSuggestionCardItem>,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    HorizontalList {
        SuggestionsTabSuggestedMatchesItems(list, dispatcher)
    }
}

@Composable
@Preview
fun SuggestionsTabViewPreview() {
    // One match card with two teams. Each team has one filled player and one vacant slot, and the
    // second team's player is premium, which shows the gold halo and badge mapping. The dispatcher
    // ignores actions.
    val state = MutableLiveData(
        SuggestionsTabViewState(
            suggestedMatches = SuggestionsTabSuggestedMatchesSection(
                isLoading = false,
                title = R.string.discovery_suggestions_matches_for_your_level_section_title,
                subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
                quickAction = SuggestionsTabActionItem.seeAllSuggestions,
                suggestions = SuggestionsTabSuggestedMatches.suggestions(
                    listOf(
                        SuggestionsTabSuggestionCardItem(
                            match = SuggestionsTabMatchItem(
                                "some-id",
                                "Tue 19 Jul",
                                "My favourite Club",
                                "0.1",
                                "60 min",
                                null,
                                null,
                                "Friendly",
                                listOf(
                                    SuggestionTabMatchTeamItem(
                                        listOf(
                                            SuggestionsTabMatchTeamPlayerItem(
                                                userId = "some-user-id",
                                                fullName = "Wiliam dos Santos Ruben Leita Correiro Caprarinho",
                                                displayName = "Wiliam",
                                                level = "1.1",
                                                pictureUrl = null,
                                                isVacant = false
                                            ),
                                            SuggestionsTabMatchTeamPlayerItem(
                                                userId = null,
                                                fullName = "",
                                                displayName = getString(R.string.match_players_slot_empty),
                                                level = null,
                                                pictureUrl = null,
                                                isVacant = true
                                            ),
                                        )
                                    ),
                                    SuggestionTabMatchTeamItem(
                                        listOf(
                                            SuggestionsTabMatchTeamPlayerItem(
                                                userId = "another-user-id",
                                                fullName = "Juanito Banana",
                                                displayName = "Juanito",
                                                level = "4.0",
                                                pictureUrl = "juanito://banana",
                                                isVacant = false,
                                                isPremium = true
                                            ),
                                            SuggestionsTabMatchTeamPlayerItem(
                                                userId = null,
                                                fullName = "",
                                                displayName = getString(R.string.match_players_slot_empty),
                                                level = null,
                                                pictureUrl = null,
                                                isVacant = true
                                            ),
                                        )
                                    )
                                ),
                                true,
                                true,
                                false,
                            ),
                            id = "some-id",
                        )
                    )
                )
            )
        )
    )
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        SuggestionsTabView(viewState = state, dispatcher = {})
    }
}

@Composable
@Preview
fun SuggestionsTabViewEmptyPreview() {
    // The empty case, with one startAMatch action button and a checkFilters quick action in the
    // header.
    val state = MutableLiveData(
        SuggestionsTabViewState(
            suggestedMatches = SuggestionsTabSuggestedMatchesSection(
                title = R.string.discovery_suggestions_matches_for_your_level_section_title,
                subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
                quickAction = SuggestionsTabActionItem.checkFilters,
                suggestions = SuggestionsTabSuggestedMatches.empty(
                    icon = GardatorIcon.sportsclubsSportBackground56,
                    title = R.string.discovery_suggestions_matches_for_your_level_empty_title,
                    message = R.string.discovery_suggestions_matches_for_your_level_empty_message,
                    actions = listOf(SuggestionsTabActionItem.startAMatch)
                )
            )
        )
    )
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        SuggestionsTabView(viewState = state, dispatcher = {})
    }
}

@Composable
@Preview
fun SuggestionsTabViewLoadingPreview() {
    // The loading case: isLoading true, so the row shows the two placeholder cards and no
    // suggestions.
    val state = MutableLiveData(
        SuggestionsTabViewState(
            suggestedMatches = SuggestionsTabSuggestedMatchesSection(
                isLoading = true,
                title = R.string.discovery_suggestions_matches_for_your_level_section_title,
                subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            )
        )
    )
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        SuggestionsTabView(viewState = state, dispatcher = {})
    }
}


/**
 * Location and distance are joined with " · ". A null levelRange gives null restrictions;
 * otherwise the level label and the range are joined by a space. The logo checks offNetwork before
 * isPremium, so a premium off-network match gets the location icon. Its border is still golden,
 * because the border depends on isPremium alone.
 */
private fun SuggestionsTabMatchItem.toUiModel(): SuggestedMatchCardViewItem = SuggestedMatchCardViewItem(
    matchId = id,
    formattedDate = formattedDate,
    durationInMinutes = durationInMinutes,
    price = price,
    location = location + " · " + distanceInKm,
    competitionMode = competitionMode,
    levelRestrictions = levelRange?.let { getString(R.string.match_detail_level) + " " + it },
    courtBooked = isConfirmed,
    teams = teams.toUiModel(),
    clubLogo = when {
        offNetwork -> R.drawable.ic_asset_locationgrey
        isPremium -> R.drawable.ic_asset_logo_premium_profile
        else -> R.drawable.ic_gardator_club
    },
    borderStyle = when {
        isPremium -> SuggestedMatchCardBorders.golden
        else -> SuggestedMatchCardBorders.plain
    }
)

/**
 * Only the first two teams are used, and any extra are dropped. A missing team becomes an empty
 * player list. For example, a one-team list gives a pair whose second team has no players.
 */
private fun List<SuggestionTabMatchTeamItem>.toUiModel(): TeamPair {
    val first = getOrNull(0)
    val second = getOrNull(1)
    return TeamPair(
        first = SuggestedMatchCardTeamItem(
            players = first?.players?.map { player -> player.toUiModel() } ?: listOf()
        ),
        second = SuggestedMatchCardTeamItem(
            players = second?.players?.map { player -> player.toUiModel() } ?: listOf()
        )
    )
}

/**
 * Premium players get the gold halo at 2.dp and the premium badge. Everyone else gets no halo
 * colour, a 1.dp width and no badge.
 */
private fun SuggestionsTabMatchTeamPlayerItem.toUiModel(): SuggestedMatchCardSlotItem = SuggestedMatchCardSlotItem(
    userId = userId,
    fullName = fullName,
    name = displayName,
    level = level,
    iconUrl = pictureUrl,
    isVacant = isVacant,
    haloColor = if (isPremium) Color.Gardator.gold100Start else null,
    haloWidth = if (isPremium) 2.dp else 1.dp,
    badge = if (isPremium) R.drawable.ic_asset_logo_premium_profile else null,
)

/**
 * One placeholder card per slot while the suggestions load.
 */
internal fun LazyListScope.SuggestionsTabLoadingItems() {
    // Always two placeholders, whatever number of results may follow.
    items(2) { SuggestionsTabPlaceholders.loadingCard(this) }
}

/**
 * One card per item, keyed by its id: a match card, else an action card with its first action.
 */
internal fun LazyListScope.SuggestionsTabSuggestedMatchesItems(
    list: List<SuggestionsTabSuggestionCardItem>,
    dispatcher: (SuggestionsTabViewAction) -> Unit
) {
    // Keys are the item ids, so ids must be unique in the list, since lazy lists reject duplicate
    // keys. An item with neither a match nor an action still takes its key but draws nothing.
    items(list, key = { it.id }) { item ->
        val match = item.match
        val action = item.action
        // A match takes precedence: when both match and action are set, only the match card shows.
        if (match != null) {
            SuggestedMatchCard(item = match.toUiModel(), onClick = MatchCardTapHandler(dispatcher, match))
        } else if (action != null) {
            SuggestedMatchActionCard(
                icon = action.icon,
                title = action.title,
                message = action.subtitle,
                actionLabel = action.actions.firstOrNull()?.label ?: "",
                actionOnClick = action.actions.firstOrNull()?.let {
                    // Remembered on dispatcher and action, so the same handler is reused across
                    // recompositions until either of them changes.
                    remember(dispatcher, it) { ActionTapHandler(dispatcher, it) }
                }
            )
        }
    }
}
