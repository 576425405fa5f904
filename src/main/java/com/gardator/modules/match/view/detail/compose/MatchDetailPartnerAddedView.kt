/*
 * Renders a partner-added section from observed LiveData: a shimmer placeholder while loading,
 * then a title above a card holding an avatar row and a label row. The view never loads data
 * itself. Once a state is present, it sends loadData through the dispatcher and redraws whenever
 * the LiveData changes.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createAvatarArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor

@Composable
fun MatchDetailPartnerAddedView(
    viewState: LiveData<MatchDetailPartnerAddedViewState>,
    dispatcher: (MatchDetailPartnerAddedViewAction) -> Unit
) {

    // With no current value the function returns early, so nothing is drawn and the LaunchedEffect
    // below is not reached until the LiveData holds a state.
    when (val state = viewState.observeAsState().value ?: return) {
        is MatchDetailPartnerAddedViewState.loaded -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = space16)
                    .applySolidColor(solidColorsLocal.current.background.background1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Figma.Title.View(
                    state = Figma.Title.Model.State.simpleState(state.item.title)
                )

                // The card is inset by space16 on every side, and inside it the two rows are
                // separated by a Divider.
                Box(modifier = Modifier.padding(space16), contentAlignment = Alignment.TopStart) {
                    card {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // The first row shows the item's avatar at small size beside the
                            // subtitle text.
                            Figma.ListItem.showListItem(
                                artwork = Figma.ListItem.Model.Artwork.createAvatarArtwork(
                                    state.item.buildAvatarState(),
                                    Figma.ListItem.Model.Artwork.Size.smallSize()
                                ),
                                content = Figma.ListItem.Model.Content.createLabelContent(state.item.subtitle)
                            )

                            Divider()

                            // The second row shows only buttonLabel as text, and no click handler
                            // is attached here.
                            Figma.ListItem.showListItem(
                                content = Figma.ListItem.Model.Content.createLabelContent(state.item.buttonLabel)
                            )
                        }
                    }
                }
            }
        }
        MatchDetailPartnerAddedViewState.loading -> {
            // This fixed 250dp placeholder holds the space until the loaded state arrives.
            ShimmerView(modifier = Modifier
                .height(250.dp)
                .fillMaxWidth()
            )
        }
    }

    // Keyed on Unit, so loadData is dispatched once when this effect enters composition and not
    // again on recomposition; it runs again only if the composable leaves and re-enters.
    LaunchedEffect(Unit) {
        dispatcher(MatchDetailPartnerAddedViewAction.loadData)
    }
}
