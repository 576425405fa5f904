/*
 * Renders a profile section of players as a horizontally scrolling row of cards, driven by a
 * LiveData of ProfilePlayersState. The public composable observes that state and picks one of
 * three outcomes: a loading shimmer, the loaded card list, or nothing at all for the empty, error
 * and hidden states. Lifecycle and user input flow back through the single dispatchAction
 * callback. It sends subscribe when the view enters composition, unsubscribe when it leaves, and
 * showPlayer when a card is tapped. The two private composables keep no remembered state and draw
 * only the values passed to them.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.profile.model.players.ProfilePlayerItem
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.text.Text
import com.synedor.compose.components.user.GardatorUserPictureView
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

/**
 * Entry point: the caller owns viewState and receives every action through dispatchAction.
 */
@Composable
fun ProfilePlayersView(

    modifier: Modifier = Modifier,

    viewState: LiveData<ProfilePlayersState>,

    dispatchAction: (ProfilePlayersAction) -> Unit,

    ) {
    // observeAsState yields null until the LiveData holds a value. The let block always evaluates
    // to Unit, so the elvis return fires only in that null case and skips both effects below. As a
    // result, subscribe is not sent until the LiveData has a first state.
    viewState.observeAsState().value?.let {
        when (it) {
            is ProfilePlayersState.loading -> profilePlayersViewLoading(modifier)

            is ProfilePlayersState.loaded -> ProfilePlayersViewLoaded(
                modifier = modifier,
                sectionTitle = it.sectionTitle,
                players = it.players,
                dispatchAction = dispatchAction,
            )

            is ProfilePlayersState.empty -> Unit // Nothing
            is ProfilePlayersState.error -> Unit // Nothing
            // Empty, error and hidden draw nothing but still reach the effects below, so the
            // subscription stays active while the section shows nothing.
            ProfilePlayersState.hidden -> Unit // Nothing
        }
    } ?: return

    // Keyed on Unit, this runs once each time the effect enters composition, so recompositions
    // caused by new states do not resend subscribe.
    LaunchedEffect(Unit) {
        dispatchAction.invoke(ProfilePlayersAction.subscribe)
    }

    // Pairs with the effect above. onDispose sends unsubscribe when this composable leaves
    // composition. It also fires if a later null value makes the early return skip these effects.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction.invoke(ProfilePlayersAction.unsubscribe)
        }
    }
}

// region: Loaded state

@Composable
private fun ProfilePlayersViewLoaded(

    modifier: Modifier = Modifier,

    sectionTitle: String,

    players: List<ProfilePlayerItem>,

    dispatchAction: (ProfilePlayersAction) -> Unit

) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Section header built from the title carried by the loaded state.
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(sectionTitle),
        )

        HorizontalList {

            // One fixed 152 by 172 dp card per player. Tapping a card dispatches showPlayer with
            // that player's item.
            items(players) { player ->

                card(
                    modifier = Modifier
                        .height(172.dp)
                        .width(152.dp),
                    onClick = { dispatchAction.invoke(ProfilePlayersAction.showPlayer(player)) }

                ) {

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The picture fills the card width at 88 dp tall and rounds only its top
                        // corners by space8, leaving its lower edge square against the text block.
                        GardatorUserPictureView(
                            name = player.name,
                            url = player.picture,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(88.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = space8,
                                        topEnd = space8,
                                    )
                                )
                        )

                        // The padding calls stack: space12 on both sides, space8 above and space12
                        // below. Lines inside are separated by space4.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = space12)
                                .padding(top = space8)
                                .padding(bottom = space12),
                            verticalArrangement = Arrangement.spacedBy(space4),
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Each text is held to one line and cut with an ellipsis, so long
                            // values cannot grow past the card's fixed height.
                            Text(
                                text = player.name,
                                font = fontsLocal.current.header.headerM,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            // levelDescription and interactionDescription are nullable; null is
                            // shown as an empty string.
                            Text(
                                text = player.levelDescription ?: "",
                                font = fontsLocal.current.body.bodyM,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            Text(
                                text = player.interactionDescription ?: "",
                                font = fontsLocal.current.detail.detailS,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}

// endregion

// region: Loading State

@Composable
private fun profilePlayersViewLoading(

    modifier: Modifier = Modifier,

    ) {
    // Loading placeholder: a title-sized bar and a 186 dp full-width block, all inset by space16.
    Column(
        modifier = modifier
            .padding(space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Bottom padding comes before height, so the bar itself is 26 dp tall and the space16 gap
        // lies outside it.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .height(26.dp)
                .width(180.dp)
        )

        ShimmerView(
            modifier = Modifier
                .height(186.dp)
                .fillMaxWidth()
        )

        // The trailing spacer adds space16 below the block.
        Spacer(
            modifier = Modifier
                .height(space16)
        )
    }
}

// endregion
