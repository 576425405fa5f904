/*
 * Renders a match-join card in Compose for a TenantDetailMatchItem and routes every tap to one
 * listener that takes the match and an optional player. The content mapping gets two callbacks:
 * one receives a player id, which is resolved to a player across the match's teams, and one
 * reports the match with a null player. The card-level handler also reports a null player. It is
 * built only while a listener is set.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gardator.common_utils.views.match_item.toFigmaContent
import com.gardator.common_utils.views.match_item.toFigmaProps
import com.gardator.foundation.extension.flatMapNotNull
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.fixedWidthOption
import com.synedor.figma.card.join.View

class TenantMatchCardCell(view: View): ComposeViewRecyclerViewCell<TenantDetailMatchItem>(view) {

    private var playerClickListener: ((TenantDetailMatchItem, TenantDetailMatchPlayerItem?) -> Unit)? = null

    @Composable
    override fun renderContent(viewState: TenantDetailMatchItem) {
        val paddingModifier = Modifier.padding(space8)
        val content = Figma.MatchJoinCard.Model.Content.Companion
            .toFigmaContent(
                viewState,
                { playerId -> onPlayerSelected(viewState, playerId) },
                { playerClickListener?.invoke(viewState, null) }
            )
        val props = Figma.MatchJoinCard.Model.Props.Companion
            .toFigmaProps(viewState, Figma.MatchJoinCard.Model.Width.Companion.fixedWidthOption())
        val listener = playerClickListener
        val modifier = if (listener != null) { { listener.invoke(viewState, null) } } else { null }

        Figma.MatchJoinCard.View(
            paddingModifier,
            content,
            props,
            modifier
        )
    }

    /**
     * Looks through the players of all teams and skips teams whose players are null. It reports
     * the first player whose userId equals playerId. An id that matches no player leads to no
     * callback at all; it does not fall back to a null player.
     */
    private fun onPlayerSelected(viewModel: TenantDetailMatchItem, playerId: String) {
        viewModel.teams.flatMapNotNull { it.players }
            .firstOrNull { it.userId == playerId }
            ?.let { playerViewItem ->
                playerClickListener?.invoke(viewModel, playerViewItem)
            }
    }

    fun setPlayerClickListener(listener: ((TenantDetailMatchItem, TenantDetailMatchPlayerItem?) -> Unit)?) {
        playerClickListener = listener
    }
}
