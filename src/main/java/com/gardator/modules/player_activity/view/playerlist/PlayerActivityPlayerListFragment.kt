/*
 * Shows an activity's player list as a Compose fragment. setupContent passes the base class's
 * LiveData state and dispatcher to showPlayerListView. That view requests data once when it
 * enters, then draws a title bar, a scrolling body and an optional bottom button from each emitted
 * state. Every gesture becomes a PlayerActivityPlayerListViewAction sent through the dispatcher,
 * so the screen keeps no state of its own beyond its scroll position.
 */
package com.gardator.modules.player_activity.view.playerlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.player_activity.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem
import com.gardator.mozart.architecture.mvi.ComposeFragment

class PlayerActivityPlayerListFragment: ComposeFragment<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityPlayerListViewState>,
        dispatcher: (PlayerActivityPlayerListViewAction) -> Unit
    ) {
        showPlayerListView(viewState, dispatcher)
    }
}

/**
 * The player list screen: a back bar with the count of players, the players (a tap opens the
 * profile, the menu icon the player's options) and the add-players button when allowed.
 */
@Composable
private fun showPlayerListView(
    viewState: LiveData<PlayerActivityPlayerListViewState>,
    dispatch: (PlayerActivityPlayerListViewAction) -> Unit
) {
    // Keyed on Unit, the effect starts when the view enters the composition and recomposition does
    // not restart it, so load is sent once per entry and not on every state change.
    LaunchedEffect(Unit) { dispatch(PlayerActivityPlayerListViewAction.load) }
    // Nothing is drawn until the LiveData holds a first value; each later emission recomposes with
    // the new state.
    val state = viewState.observeAsState().value ?: return
    Column(modifier = Modifier.fillMaxSize()) {
        // The subtitle joins the two counts with a slash, so 3 and 8 show as 3/8; the back arrow
        // dispatches back.
        navigationBarCustomView(
            title = stringResource(R.string.player_activity_player_list_title),
            subtitle = "${state.playersListSize}/${state.playerCount}"
        ) { dispatch(PlayerActivityPlayerListViewAction.back) }
        // Weight 1f gives the scroll area all the height left after the bar and the button, which
        // keeps the button at the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // Branch order matters: the spinner takes priority over the empty text, and rows are
            // listed only when neither flag is set; a null playersInfo yields no rows.
            when {
                state.isLoading -> CircularProgressIndicator(modifier = Modifier.padding(space16).align(Alignment.CenterHorizontally))
                state.isEmptyViewVisible -> Text(
                    text = stringResource(R.string.player_activity_player_list_empty),
                    modifier = Modifier.padding(space16),
                    font = fontsLocal.current.body.bodyM
                )
                else -> state.playersInfo?.players.orEmpty().forEach { player ->
                    Figma.ListItem.showListItem(
                        content = Figma.ListItem.Model.Content.createLabelDetailContent(player.displayName, player.level),
                        ender = if (player.shouldShowOptionsMenu) {
                            // Rows flagged for options get a more-vertical icon whose tap sends
                            // more for that player; other rows get no trailing element.
                            Figma.ListItem.Model.Ender.createIconEnder(GardatorIcon.navigationMoreVertical24) {
                                dispatch(PlayerActivityPlayerListViewAction.more(player))
                            }
                        } else {
                            Figma.ListItem.Model.Ender.noneEnder()
                        },
                        action = { dispatch(PlayerActivityPlayerListViewAction.loadUser(player)) }
                    )
                }
            }
        }
        // The add-players button is drawn only when the state allows it and dispatches addPlayers
        // on tap.
        if (state.isAddPlayersButtonVisible) {
            GardatorButton(
                modifier = Modifier.fillMaxWidth().padding(space16),
                text = stringResource(R.string.player_activity_player_list_add_players),
                style = ButtonStyle.NavyPrimary,
                onClick = { dispatch(PlayerActivityPlayerListViewAction.addPlayers) }
            )
        }
    }
}
