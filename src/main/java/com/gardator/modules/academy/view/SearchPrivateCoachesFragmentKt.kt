/*
 * Renders a screen for searching private coaches from a LiveData view state and sends every user
 * action back through one dispatcher callback. The entry point forwards to a scaffold that
 * observes the LiveData. While no value has arrived, the scaffold draws nothing. While loading, it
 * shows a spinner. Once loaded, it shows a tab selector above either a lazy list of coaches or an
 * empty message. The screen keeps no state of its own, so what it shows after a tab click or row
 * tap depends on the next state emitted through the LiveData.
 */
package com.gardator.modules.academy.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.bookprivateclass.PrivateCoachesPageViewState
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesAction
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesViewState
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.TabSelectorComponentView
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.figma.listItem.createAvatarArtwork
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.largeSize
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle
import com.synedor.utils.Context

private val padelCoachItems = listOf(PrivateCoachesPageViewState.CoachViewItem("1", "PADEL", "Paco", null, null), PrivateCoachesPageViewState.CoachViewItem("2", "PADEL", "Paco 2", null, null))

private val tennisCoachItems = listOf(PrivateCoachesPageViewState.CoachViewItem("1", "TENNIS", "Paco", null, null))

/**
 * Wrapper that lets the rest of the module reach the private lazy list; it passes the page state
 * and dispatcher through unchanged.
 */
@Composable
internal fun CoachesListState(
    state: PrivateCoachesPageViewState,
    dispatcher: (SearchPrivateCoachesAction) -> kotlin.Unit,
) {
    LazyCoachesList(state = state, dispatcher = dispatcher)
}

/**
 * Public wrapper around the private empty-state content, so callers outside the module can show
 * the same centered message.
 */
@Composable
public fun NoCoachesMessage() {
    NoCoachesMessageContent()
}

/**
 * Takes the LiveData itself rather than a value, so observation happens inside composition and the
 * screen recomposes on each emitted state.
 */
@Composable
internal fun SearchPrivateCoachesContent(
    viewState: LiveData<SearchPrivateCoachesViewState>,
    dispatcher: (SearchPrivateCoachesAction) -> kotlin.Unit,
) {
    SearchPrivateCoachesScaffold(viewState = viewState, dispatcher = dispatcher)
}

@Composable
private fun LazyCoachesList(
    state: PrivateCoachesPageViewState,
    dispatcher: (SearchPrivateCoachesAction) -> kotlin.Unit,
) {
    LazyColumn {
        // The explicit receiver applies the LazyListScope extension to this column's scope, where
        // list items have to be declared.
        this@LazyColumn.addCoachItems(data = state, dispatcher = dispatcher)
    }
}

private fun LazyListScope.addCoachItems(
    data: PrivateCoachesPageViewState,
    dispatcher: (SearchPrivateCoachesAction) -> kotlin.Unit,
) {
    // Rows come from getCoachesForSelectedTab, so switching tabs replaces the whole list content
    // rather than filtering it here.
    items(data.getCoachesForSelectedTab()) { coach ->
        Column {
            // The coach name is used both for the avatar and the label, with coachInfo as the
            // detail text. The chevron has no action, so taps go through the row action, which
            // dispatches both the coach id and its sportId.
            Figma.ListItem.showListItem(
                artwork = Figma.ListItem.Model.Artwork.createAvatarArtwork(state = Figma.Avatar.Model.State.userState(user = Figma.Avatar.Model.createUser(name = coach.name, imageUrl = coach.picture)), size = Figma.ListItem.Model.Artwork.Size.largeSize()),
                content = Figma.ListItem.Model.Content.createLabelDetailContent(labelText = coach.name, detailText = coach.coachInfo),
                ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null),
                action = { dispatcher(SearchPrivateCoachesAction.onSelectCoach(coach.id, coach.sportId)) }
            )
            // A divider follows every row, the last one included.
            Divider(color = solidColorsLocal.current.border.border1.color)
        }
    }
}

@Composable
private fun NoCoachesMessageContent() {
    // Fills the space it is given and centers the single line of text within it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = Context.getString2(R.string.no_private_coaches), style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1))
    }
}

@Composable
private fun SearchPrivateCoachesScaffold(
    viewState: LiveData<SearchPrivateCoachesViewState>,
    dispatcher: (SearchPrivateCoachesAction) -> kotlin.Unit,
) {
    // Without an initial value, observeAsState yields null until the LiveData emits, so the check
    // below renders nothing, not even the navigation bar, until then.
    val state = viewState.observeAsState().value
    if (state != null) {
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.close,
            titleText = stringResource(R.string.search_private_coaches_title),
            content = {
                when (state) {
                    SearchPrivateCoachesViewState.loading -> Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }

                    is SearchPrivateCoachesViewState.loaded -> Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                        // The selected tab comes from the data, and a click only dispatches
                        // tabSelected, so the highlight moves only once a new loaded state
                        // carrying the updated index is emitted.
                        TabSelectorComponentView(modifier = Modifier.height(48.dp), tabs = state.data.getTabTitles(), selectedIndex = state.data.selectedTabIndex, onTabClick = { index ->
                            dispatcher(SearchPrivateCoachesAction.tabSelected(index = index))
                        })
                        // The tab selector stays above in both branches; hasCoaches alone decides
                        // whether the list or the empty message fills the rest.
                        if (state.data.hasCoaches()) {
                            CoachesListState(state = state.data, dispatcher = dispatcher)
                        } else {
                            NoCoachesMessage()
                        }
                    }
                }
            }
        )
    }
}
