/*
 * Horizontal version of the match join card cell. It draws the same Figma card from the same
 * mappers and has the same listener setters. The card sits inside a fixed 280×350 dp box, which
 * gives every item in a horizontal list the same footprint. Card and slot taps are sent through
 * the private notify helpers to the registered listeners.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.presenter.mapper.toFigmaContent
import com.gardator.modules.match.presenter.mapper.toFigmaProps
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.View

class MatchWizardMatchJoinCardHorizontalCell(itemView: View) : ComposeViewRecyclerViewCell<MatchPublicListItem>(itemView) {

    private var onPlayerClick: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)? = null
    private var onCardClick: ((MatchPublicListItem) -> Unit)? = null

    @Composable
    override fun renderContent(
        viewState: MatchPublicListItem
    ) {
        // The fixed size keeps every cell the same, whatever the card's own content height.
        Box(
            Modifier
                .width(280.dp)
                .height(350.dp)
        ) {
            Figma.MatchJoinCard.View(
                modifier = Modifier
                    .padding(horizontal = space8)
                    .align(Alignment.BottomStart),
                content = Figma.MatchJoinCard.Model.Content.toFigmaContent(
                    viewState,
                    onSlotTapped = { index, team, player ->
                        notifyPlayerClick(viewState, index, team, player)
                    }
                ),
                props = Figma.MatchJoinCard.Model.Props.toFigmaProps(
                    viewState
                ),
                onClick = onCardClick?.let { { notifyCardClick(it, viewState) } },
            )
        }
    }

    private fun notifyCardClick(
        function: (MatchPublicListItem) -> Unit,
        viewState: MatchPublicListItem
    ) {
        function(viewState)
    }

    private fun notifyPlayerClick(
        viewState: MatchPublicListItem,
        index: Int,
        team: MatchTeamItem,
        player: MatchPlayerItem
    ) {
        // The slot index is moved to the last position to fit the listener's signature; nothing
        // happens if no listener is registered.
        onPlayerClick?.invoke(viewState, team, player, index)
    }

    fun setOnPlayerClick(function: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)?) {
        onPlayerClick = function
    }

    fun setOnCardClick(function: ((MatchPublicListItem) -> Unit)?) {
        onCardClick = function
    }
}
