/*
 * RecyclerView cell that draws a public match as a full-width Figma join card in Compose. The
 * owner registers optional card and player listeners through the setters. Each render maps the
 * view state into card content and props. Slot taps from the card go through notifyPlayerClick,
 * and card taps go through notifyCardClick, before they reach those listeners.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.presenter.mapper.toFigmaContent
import com.gardator.modules.match.presenter.mapper.toFigmaProps
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.View

class MatchWizardMatchJoinCardCell(itemView: View) : ComposeViewRecyclerViewCell<MatchPublicListItem>(itemView) {

    /**
     * Called with the tapped item, team, player and slot index; when it is null, slot taps are
     * ignored.
     */
    private var onPlayerClick: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)? = null
    private var onCardClick: ((MatchPublicListItem) -> Unit)? = null

    @Composable
    override fun renderContent(
        viewState: MatchPublicListItem
    ) {
        Figma.MatchJoinCard.View(
            modifier = Modifier
                .padding(horizontal = space16)
                .padding(vertical = space8),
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
        // The card reports (index, team, player), but the listener takes the index last, so the
        // arguments are reordered here.
        onPlayerClick?.invoke(viewState, team, player, index)
    }

    fun setOnPlayerClick(function: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)?) {
        onPlayerClick = function
    }

    fun setOnCardClick(function: ((MatchPublicListItem) -> Unit)?) {
        onCardClick = function
    }
}
