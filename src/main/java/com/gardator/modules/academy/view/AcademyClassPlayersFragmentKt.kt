/*
 * Draws the players of an academy class as a list of cards under a titled navigation bar.
 * showPlayersView is the entry point the fragment calls, and it forwards to drawPlayersView.
 * drawPlayersView observes the state and lays out one drawPlayerCard per player. Taps become
 * tapPlayer actions carrying the player's id, while closing the bar dispatches dimiss.
 */
@file:JvmName("AcademyClassPlayersFragmentKt")

package com.gardator.modules.academy.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersAction
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersState
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.card
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.figma.listItem.createAvatarArtwork
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.largeSize
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem

@Composable
private fun drawPlayersView(
    data: LiveData<AcademyClassPlayersState>,
    dispatcher: (AcademyClassPlayersAction) -> Unit,
) {
    // The state is read per recomposition. Until a state is posted, or when it has no players, the
    // list holds only the two spacer items.
    val observedState = data.observeAsState()
    GardatorNavigationBar(
        titleText = stringResource(R.string.academy_class_players_title),
        navOnClose = {
            dispatcher(AcademyClassPlayersAction.dimiss)
        },
    ) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This empty item has no size, but spacedBy still adds space16 after it, giving a top
            // margin. For example, two players give four items and therefore three 16-unit gaps.
            item {
                // Add Spacing
            }
            observedState.value?.players?.forEach { item ->
                item {
                    drawPlayerCard(
                        modifier = Modifier.padding(horizontal = space16),
                        item = item
                    ) {
                        dispatcher(AcademyClassPlayersAction.tapPlayer(item.id))
                    }
                }
            }
            // The matching empty item adds the same space16 gap below the last card.
            item {
                // Add Spacing
            }
        }
    }
}

/**
 * Only clickable players react: otherwise the card's click is ignored and the ender is none
 * instead of a chevron, so look and behaviour both follow item.isClickable. onClick may be null,
 * and then even a clickable card does nothing on tap.
 */
@Composable
private fun drawPlayerCard(
    modifier: Modifier = Modifier,
    item: PlayersCardAvatarViewItem,
    onClick: (() -> Unit)? = null,
) {
    card(
        modifier = modifier.fillMaxWidth(),
        onClick = { if (item.isClickable) onClick?.invoke() }
    ) {
        // The avatar uses the name, the image URL and the anonymous flag. The detail line shows
        // the level as text and is null when no level is set.
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createAvatarArtwork(
                state = Figma.Avatar.Model.State.userState(
                    Figma.Avatar.Model.createUser(
                        name = item.name,
                        imageUrl = item.image,
                        anonymous = item.isAnonymous
                    )
                ),
                size = Figma.ListItem.Model.Artwork.Size.largeSize()
            ),
            content = Figma.ListItem.Model.Content.createLabelDetailContent(
                labelText = item.name,
                detailText = item.level?.toString(),
            ),
            ender = if (item.isClickable) {
                Figma.ListItem.Model.Ender.createChevronEnder(action = onClick)
            } else {
                Figma.ListItem.Model.Ender.noneEnder()
            }
        )
    }
}

/**
 * Internal entry point for the fragment; it passes both arguments unchanged to the private
 * drawPlayersView.
 */
@Composable
internal fun showPlayersView(data: LiveData<AcademyClassPlayersState>, onAction: (AcademyClassPlayersAction) -> Unit) {
    drawPlayersView(data, onAction)
}
