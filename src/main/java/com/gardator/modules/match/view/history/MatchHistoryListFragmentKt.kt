/*
 * Builds the match history screen in Compose from a LiveData state, showing a spinner, a login
 * prompt, an empty message, or a list of upcoming and past result cards split by a date divider
 * with load-more controls at both ends. Every user interaction is turned into a MatchHistoryAction
 * and handed to one dispatch callback, so screen data is only changed by whoever handles those
 * actions. MatchHistoryListView owns the scroll state and a first-load flag and passes them to
 * MatchHistoryListContent, which scrolls once to the boundary between upcoming and past cards when
 * results first appear. The today chip scrolls to the same index, and player taps are resolved to
 * a team and a position by the private helpers.
 */
package com.gardator.modules.match.view.history

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.compose.runtime.livedata.observeAsState
import com.gardator.common_utils.model.results.ResultCardPlayer
import com.gardator.common_utils.model.results.ResultCardTeam
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.views.match_result.toFigmaContent
import com.gardator.modules.match.R
import com.synedor.R as UiR
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space12
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatDayAndMonth
import com.synedor.figma.Figma
import com.synedor.figma.card.result.View
import com.synedor.figma.card.result.full
import com.synedor.figma.card.result.props
import com.synedor.foundation.applySolidColor
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Shown when the content is RequiresLogin: a square illustration, a centred message and a button
 * whose only effect is dispatching MatchHistoryAction.Login.
 */
@Composable
internal fun loginPrompt(dispatch: (MatchHistoryAction) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // fillMaxWidth with aspectRatio(1f) makes the image a square as wide as the padded column,
        // and Crop fills that square without distortion.
        Image(
            painter = painterResource(UiR.drawable.img_login_required),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = stringResource(R.string.match_history_login_message),
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content1,
            textAlign = TextAlign.Center,
        )
        GardatorButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.match_history_login_button),
            style = ButtonStyle.NavySecondary,
            onClick = { dispatch(MatchHistoryAction.Login) },
        )
    }
}

/**
 * Divider placed between the upcoming and past cards, labelled with the current date rather than
 * with any match date.
 */
@Composable
internal fun dateHeader() {
    val colors = solidColorsLocal.current
    val fonts = fontsLocal.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both spacers carry weight(1f), so they share the width left after the text equally,
        // which centres the label between two accent lines.
        Spacer(
            modifier = Modifier.weight(1f).height(1.dp).applySolidColor(colors.semantic.accent),
        )
        // A new Date() is read on each composition, so the label follows the clock at the last
        // recomposition; the two parts come from two separate Date() calls.
        Text(
            text = Date().formatDateOrRelativeDay().uppercase() + ", " + Date().formatDayAndMonth(null),
            font = fonts.detail.detailS,
            color = colors.semantic.accent,
            maxLines = 1,
        )
        Spacer(
            modifier = Modifier.weight(1f).height(1.dp).applySolidColor(colors.semantic.accent),
        )
    }
}

/**
 * Only Default players have an id; Anonymous and Empty give null and so never equal a userId in
 * the helpers below. The when has no else, so a new ResultCardPlayer subtype needs its own branch
 * here before this compiles.
 */
private val ResultCardPlayer.id: String?
    get() = when (this) {
        is ResultCardPlayer.Default -> userId.value
        is ResultCardPlayer.Anonymous, is ResultCardPlayer.Empty -> null
    }

// Index of the user inside their team, 0 when the user is not found.
private fun findUserIndexInTeam(item: ResultCardViewItem, userId: String): Int =
    findTeamWithUser(item, userId)?.players?.indexOfFirst { it.id == userId }?.takeIf { it >= 0 } ?: 0

/**
 * Team A is checked first, so an id present in both teams resolves to team A; an id in neither
 * gives null, and findUserIndexInTeam then falls back to 0.
 */
private fun findTeamWithUser(item: ResultCardViewItem, userId: String): ResultCardTeam? {
    return if (item.teams.teamA.players.any { it.id == userId }) item.teams.teamA
    else if (item.teams.teamB.players.any { it.id == userId }) item.teams.teamB
    else null
}

/**
 * Adds one lazy item per card with no key, so items are identified by position, and each callback
 * captures its own item so the dispatched action carries the card that was tapped.
 */
private fun LazyListScope.resultCardsListView(
    list: List<ResultCardViewItem>,
    dispatch: (MatchHistoryAction) -> Unit,
) {
    // Example: a tap on the second player of team B dispatches SelectPlayer(item, teamB, 1); a tap
    // with an id found in no team dispatches SelectPlayer(item, null, 0).
    items(list) { item ->
        Figma.MatchResultCard.View(
            modifier = Modifier.padding(horizontal = space16),
            content = Figma.MatchResultCard.Model.Content.toFigmaContent(
                resultCardViewItem = item,
                playerPressed = { userId ->
                    val team = findTeamWithUser(item, userId)
                    val index = findUserIndexInTeam(item, userId)
                    dispatch(MatchHistoryAction.SelectPlayer(item, team, index))
                },
                addResultButtonClicked = { dispatch(MatchHistoryAction.AddResult(item)) },
                joinMatchButtonClicked = { dispatch(MatchHistoryAction.Join(item)) },
                messageButtonClicked = { dispatch(MatchHistoryAction.OpenChat(item)) },
                shareButtonClicked = { dispatch(MatchHistoryAction.Share(item)) },
            ),
            props = Figma.MatchResultCard.Model.props(
                width = Figma.MatchResultCard.Model.Width.full(),
                showBadge = item.showBadge,
            ),
            dispatchAction = { dispatch(MatchHistoryAction.SelectMatch(item)) },
        )
    }
}

/**
 * The spinner takes precedence over the button; when neither isLoading nor showLoadMore is set,
 * nothing is drawn, and a null onLoadMore leaves the button tappable but inert.
 */
@Composable
internal fun loadMoreFooter(
    modifier: Modifier = Modifier,
    state: MatchHistoryListResultsState.LoadMoreState,
    onLoadMore: (() -> Unit)?,
) {
    if (state.isLoading) {
        // The caller's modifier goes on the outer element in both branches, so its padding applies
        // whether the spinner or the button is shown.
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    } else if (state.showLoadMore) {
        GardatorButton(
            modifier = modifier.fillMaxWidth(),
            text = stringResource(UiR.string.load_more),
            style = ButtonStyle.NavySecondary,
            onClick = { onLoadMore?.invoke() },
        )
    }
}

/**
 * The switch is driven only by showCancelled from the state: a toggle dispatches Filter with the
 * requested value and the switch moves only once the new state arrives back.
 */
@Composable
internal fun todayFilterRow(
    showCancelled: Boolean,
    dispatch: (MatchHistoryAction) -> Unit,
    onTodayPressed: () -> Unit,
) {
    val colors = solidColorsLocal.current
    val fonts = fontsLocal.current
    // The column is fixed at 64dp; the row takes what is left after the 1dp border below it
    // through weight(1f).
    Column(modifier = Modifier.height(64.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = space16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GardatorChip(
                label = stringResource(R.string.match_history_today).uppercase(),
                icon = GardatorChipIcon.none,
                selected = true,
                enabled = false,
                onClick = onTodayPressed,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.match_history_filter_label),
                font = fonts.body.bodyM,
                color = colors.content.content1,
                maxLines = 1,
            )
            Switch(
                checked = showCancelled,
                onCheckedChange = { dispatch(MatchHistoryAction.Filter(it)) },
                modifier = Modifier.padding(start = space12),
                colors = SwitchDefaults.colors(checkedThumbColor = colors.semantic.accent.color),
            )
        }
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).applySolidColor(colors.border.border1))
    }
}

/**
 * Lazy list order is the top loader at index 0, the upcoming cards at 1 to n, the date header at n
 * + 1, then the past cards, the bottom loader and an end spacer.
 */
@Composable
internal fun MatchHistoryListContent(
    state: MatchHistoryListResultsState,
    listState: LazyListState,
    dispatch: (MatchHistoryAction) -> Unit,
    loadedFirstTime: Boolean,
    onLoadedFirstTime: () -> Unit,
) {
    // Keyed on emptiness, this runs when the Results content enters composition and when the list
    // turns empty or non-empty, not on every state update. The flag below keeps the jump to a single time.
    LaunchedEffect(state.isEmpty()) {
        // The jump needs both a non-empty list and an unset flag, so returning to Results after
        // Loading does not scroll again once the flag is set.
        if (!loadedFirstTime && !state.isEmpty()) {
            // With 3 upcoming cards, index 3 is the third upcoming card, one row above the date
            // header at index 4; with none, index 0 is the top loader.
            listState.animateScrollToItem(state.itemsUpcoming.size)
            // This is reached only while the flag is false, so the caller's toggle sets it to
            // true.
            onLoadedFirstTime()
        }
    }

    // An empty state replaces the whole list, load-more controls included.
    if (state.isEmpty()) {
        emptyStateMessage()
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(space16),
        ) {
            // The top loader reads state.header and asks for future matches, while the bottom one
            // reads state.footer and asks for past ones.
            item {
                loadMoreFooter(
                    modifier = Modifier.padding(horizontal = space16).padding(top = space16),
                    state = state.header,
                    onLoadMore = { dispatch(MatchHistoryAction.OnLoadMoreFuture) },
                )
            }
            resultCardsListView(state.itemsUpcoming, dispatch)
            item {
                dateHeader()
            }
            resultCardsListView(state.itemsPast, dispatch)
            item {
                loadMoreFooter(
                    modifier = Modifier.padding(horizontal = space16),
                    state = state.footer,
                    onLoadMore = { dispatch(MatchHistoryAction.OnLoadMorePast) },
                )
            }
            // The upload button floats over the bottom of the screen, and this 80dp spacer lets
            // the last footer scroll clear of it.
            item {
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }
}

/**
 * Same layout as loginPrompt with a different image and message and no button.
 */
@Composable
internal fun emptyStateMessage() {
    val colors = solidColorsLocal.current
    val fonts = fontsLocal.current
    Column(
        modifier = Modifier.fillMaxSize().padding(space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(UiR.drawable.img_empty_matches),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = stringResource(R.string.match_history_empty_message),
            font = fonts.body.bodyM,
            color = colors.content.content1,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Entry composable; it keeps the scroll state, the first-load flag and a coroutine scope here,
 * above the content switch, so they survive MatchHistoryListContent leaving and re-entering
 * composition.
 */
@Composable
internal fun MatchHistoryListView(viewState: LiveData<MatchHistoryListState>, dispatcher: (MatchHistoryAction) -> Unit) {
    // The safe cast means the close action does nothing when the context is not an Activity.
    val activity = LocalContext.current as? Activity
    val coroutineScope = rememberCoroutineScope()
    // observeAsState has no initial value here, so the state is null until the LiveData first
    // emits, and the content area stays blank until then.
    val observedState = viewState.observeAsState()
    val listState = rememberLazyListState()
    val loadedFirstTime = remember { mutableStateOf(false) }
    // Falls back to false while no state has been observed, so the switch starts unchecked.
    val showCancelled = remember { derivedStateOf { observedState.value?.showCanceled ?: false } }
    GardatorNavigationBar(
        titleText = stringResource(R.string.match_history_title),
        navOnClose = { activity?.finish() },
        navBarTopPadding = 0.dp,
        contentTopPadding = 0.dp,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(modifier = Modifier.fillMaxSize()) {
                todayFilterRow(
                    showCancelled = showCancelled.value,
                    dispatch = dispatcher,
                    onTodayPressed = {
                        val content = observedState.value?.content
                        if (content is MatchHistoryListStateContent.Results) {
                            // onTodayPressed is not composable, so the scroll runs in the
                            // remembered scope, which is cancelled when this view leaves
                            // composition; the chip scrolls only while Results is showing.
                            coroutineScope.launch {
                                listState.animateScrollToItem(content.state.itemsUpcoming.size)
                            }
                        }
                    },
                )
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The else branch covers a null state and any other content type by drawing
                    // nothing.
                    when (val content = observedState.value?.content) {
                        is MatchHistoryListStateContent.Loading -> {
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }
                        is MatchHistoryListStateContent.RequiresLogin -> {
                            loginPrompt(dispatcher)
                        }
                        is MatchHistoryListStateContent.Results -> {
                            MatchHistoryListContent(
                                state = content.state,
                                listState = listState,
                                dispatch = dispatcher,
                                loadedFirstTime = loadedFirstTime.value,
                                onLoadedFirstTime = { loadedFirstTime.value = !loadedFirstTime.value },
                            )
                        }
                        else -> {}
                    }
                }
            }
            // Declared after the column inside a BottomCenter box, so it is drawn on top of the
            // list at the bottom edge.
            GardatorButton(
                modifier = Modifier.padding(bottom = space16),
                text = stringResource(R.string.match_history_upload_score),
                style = ButtonStyle.EnergyPrimary,
                icon = GardatorIcon.navigationAdd24,
                onClick = { dispatcher(MatchHistoryAction.ShowUploadScore) },
            )
        }
    }
}
