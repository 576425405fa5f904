/*
 * Shows a user's groups, driven by a LiveData of ProfileGroupsViewState and reporting user intents
 * through a dispatch callback. ProfileGroupsView picks whether to wrap the content in a titled
 * navigation bar and asks for a plain load on start. ProfileGroupsContent maps each state to a
 * loading spinner, an error box, a card grid or an empty-state card, and layers a pull-to-refresh
 * indicator and a bottom create button on top. Pull-to-refresh dispatches loadGroups(true), and
 * the state that comes back as loading(true) drives the indicator rather than the full-screen
 * spinner.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.common_utils.views.GroupCardItem
import com.gardator.common_utils.views.GroupCard
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.environment.EnvironmentScrollEvents
import com.gardator.mozart.architecture.environment.scrollEventsLocal
import com.gardator.mozart.architecture.mvi.navigationLocal
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.card
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.list.GridList
import com.synedor.compose.components.list.PaddingValues
import com.synedor.compose.components.list.gridList
import com.synedor.compose.components.list.gridListTabs
import com.synedor.compose.components.list.with
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.utils.getString
import com.synedor.utils.OnStart

@Composable
fun ProfileGroupsView(
    viewState: LiveData<ProfileGroupsViewState>,
    dispatch: (ProfileGroupsViewAction) -> Unit
) {
    // When navigationLocal is true the content is shown bare with refreshing = true, which shows
    // the create button only inside the empty state; otherwise it sits under a titled navigation
    // bar with the floating create button instead.
    val hasNavigationBar = navigationLocal.current
    // state is null until the LiveData delivers its first value, and the content renders nothing
    // for null.
    val state by viewState.observeAsState()

    if (hasNavigationBar) {
        ProfileGroupsContent(
            viewState = state,
            dispatch = dispatch,
            refreshing = true
        )
    } else {
        GardatorNavigationBar(
            titleText = stringResource(R.string.groups_title),
            content = {
                ProfileGroupsContent(
                    viewState = state,
                    dispatch = dispatch,
                    refreshing = false
                )
            }
        )
    }

    // loadGroups(false) is the plain load that shows the full-screen spinner; loadGroups(true) is
    // used only by pull-to-refresh.
    OnStart {
        dispatch(ProfileGroupsViewAction.loadGroups(false))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProfileGroupsContent(
    viewState: ProfileGroupsViewState?,
    refreshing: Boolean,
    dispatch: (ProfileGroupsViewAction) -> Unit
) {
    // Keyed on viewState, so a fresh holder is made whenever a new state arrives and this value
    // always mirrors the latest incoming state.
    var mutableViewState by remember(viewState) { mutableStateOf(viewState) }
    // True only when the state equals loading(true), which is the pull-to-refresh load;
    // loading(false) leaves the indicator hidden.
    val isRefreshing = mutableViewState == ProfileGroupsViewState.loading(true);
    val onLoadGroups = { dispatch(ProfileGroupsViewAction.loadGroups(true)) }
    // Pulling down calls onLoadGroups, which dispatches loadGroups(true); isRefreshing tells the
    // indicator when to stay visible.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onLoadGroups)

    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        when (mutableViewState) {
            null -> Unit
            is ProfileGroupsViewState.loading -> {
                // A refresh load keeps the current area blank instead of the spinner, so only the
                // top indicator shows progress.
                if ((mutableViewState as ProfileGroupsViewState.loading).refreshing == false) {
                    LoadingState()
                }
            }
            is ProfileGroupsViewState.error -> ErrorState()
            is ProfileGroupsViewState.loaded -> GroupsGrid(
                groups = (mutableViewState as ProfileGroupsViewState.loaded).groups,
                dispatch = dispatch
            )
            is ProfileGroupsViewState.empty -> {
                EmptyState(
                    title = (mutableViewState as ProfileGroupsViewState.empty).title,
                    message = (mutableViewState as ProfileGroupsViewState.empty).message,
                    showButton = refreshing,
                    dispatch = dispatch
                )
            }
        }

        // Drawn after the state content so it stacks above it, pinned to the top centre of the
        // box.
        PullRefreshIndicator(
            refreshing = mutableViewState == ProfileGroupsViewState.loading(true),
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Floating create button, shown only when refreshing is false, i.e. under the navigation
        // bar; the empty state gets its own button in the other case.
        if (!refreshing) {
            GardatorButton(
                modifier = Modifier
                    .padding(bottom = space16)
                    .align(Alignment.BottomCenter),
                text = getString(R.string.create_group),
                icon = GardatorIcon.navigationAdd24,
                style = ButtonStyle.EnergyPrimaryS,
                onClick = {
                    dispatch(ProfileGroupsViewAction.startCreateGroup)
                }
            )
        }
    }
}

@Composable
private fun LoadingState() {
    // Always passes true, so the loading view is shown, with an empty trailing block.
    loadingView(true) {
    }
}

@Composable
private fun GroupsGrid(
    groups: List<GroupCardItem>,
    dispatch: (ProfileGroupsViewAction) -> Unit
) {
    // Scroll events from the environment are forwarded to the grid.
    val scrollEvents by EnvironmentScrollEvents(scrollEventsLocal.current)

    // Cards have a fixed 152dp width; the padding preset depends on navigationLocal, and 100dp
    // extra at the bottom leaves room under the last row where the bottom-centred create button
    // sits.
    GridList(
        fixedCardWidth = 152.dp,
        contentPadding = (if (navigationLocal.current) PaddingValues.gridListTabs() else PaddingValues.gridList())
            .with(bottom = 100.dp),
        scrollEvents = scrollEvents,
        content = {
            groups.forEach { group ->
                item {
                    // Each card dispatches showGroupDetail carrying its own group item.
                    GroupCard(
                        group = group,
                        onClick = { dispatch(ProfileGroupsViewAction.showGroupDetail(group)) }
                    )
                }
            }
        }
    )
}

@Composable
private fun EmptyState(
    title: String,
    message: String,
    showButton: Boolean,
    modifier: Modifier = Modifier,
    dispatch: (ProfileGroupsViewAction) -> Unit
) {
    // Making the empty state vertically scrollable lets the pull gesture reach the parent
    // pullRefresh even though the content fits the screen.
    val scrollState = rememberScrollState()
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // Adds 8dp more top padding only when navigationLocal is true, on top of the 16dp on every
        // side.
        val modifierLimited = Modifier
            .fillMaxWidth()
            .padding(all = space16)
            .run {
                if (navigationLocal.current) {
                    padding(top = space8)
                } else {
                    this
                }
            }

        // The caller's modifier is applied first and the width and padding rules after it.
        card(
            modifier = modifier.then(modifierLimited)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(all = space16)
            ) {
                // Decorative illustration; a null contentDescription keeps it out of accessibility
                // services.
                Image(
                    painter = painterResource(id = com.synedor.R.drawable.empty_groups_illustration),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp)
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(space4),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        font = fontsLocal.current.header.headerS,
                        textAlign = TextAlign.Center,
                    )
                    // The message is centred, in the secondary content colour, and cut at three
                    // lines.
                    Text(
                        text = message,
                        font = fontsLocal.current.detail.detailS,
                        color = solidColorsLocal.current.content.content2,
                        textAlign = TextAlign.Center,
                        maxLines = 3,
                    )
                }

                // Shown when refreshing is true, which is the bare layout without the floating
                // create button, so creating a group stays reachable.
                if (showButton) {
                    GardatorButton(
                        text = getString(R.string.create_group),
                        style = ButtonStyle.EnergyPrimaryS,
                        icon = GardatorIcon.navigationAdd16,
                        onClick = { dispatch(ProfileGroupsViewAction.startCreateGroup) }
                    )
                }
            }
        }
    }
}

@Composable
private fun ErrorState() {
    // The error state draws only an empty box with 4dp vertical padding and no message.
    Box(
        modifier = Modifier
            .padding(vertical = space4)
    ) {
    }
}
