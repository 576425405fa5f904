/*
 * Renders an empty match-join card in Compose for a TenantDetailMatchProposalItem: the item is
 * mapped to Figma empty-card content and props with the fixed-width option, and the card is drawn
 * with space8 padding. A click handler is passed to the card only while a listener is set, and it
 * forwards the same item that was rendered. The listener is read when renderContent runs, so a
 * listener set later is used only once the content is rendered again.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gardator.common_utils.views.match_item.toFigmaContentEmpty
import com.gardator.common_utils.views.match_item.toFigmaPropsEmpty
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.EmptyView
import com.synedor.figma.card.join.fixedWidthOption

class TenantEmptyMatchCardCell(view: View): ComposeViewRecyclerViewCell<TenantDetailMatchProposalItem>(view) {

    private var onCardClickListener: ((TenantDetailMatchProposalItem) -> Unit)? = null

    @Composable
    override fun renderContent(viewState: TenantDetailMatchProposalItem) {
        val paddingModifier = Modifier.padding(space8)
        val content = Figma.MatchJoinCard.Model.ContentEmpty.Companion
            .toFigmaContentEmpty(viewState)
        val props = Figma.MatchJoinCard.Model.PropsEmpty.Companion
            .toFigmaPropsEmpty(viewState, Figma.MatchJoinCard.Model.Width.Companion.fixedWidthOption())
        // The local copy lets the lambda call the listener as non-null, which a mutable property
        // would not allow; with no listener the card gets null instead of a handler.
        val listener = onCardClickListener
        val modifier = if (listener != null) { { listener.invoke(viewState) } } else { null }

        Figma.MatchJoinCard.EmptyView(
            paddingModifier,
            content,
            props,
            modifier
        )
    }

    fun setOnCardClickListener(listener: ((TenantDetailMatchProposalItem) -> Unit)?) {
        onCardClickListener = listener
    }
}
