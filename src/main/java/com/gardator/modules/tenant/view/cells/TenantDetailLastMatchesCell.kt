/*
 * Renders the matches state through Compose by passing it to MatchesView along with two optional
 * callbacks: one for selecting a match, and one taking a match and a string for selecting a
 * player.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import androidx.compose.runtime.Composable
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.modules.tenant.model.TenantDetailHomeMatchesState
import com.synedor.components.recyclerview.cells.ComposeViewRecyclerViewCell

class TenantDetailLastMatchesCell(itemView: View) : ComposeViewRecyclerViewCell<TenantDetailHomeMatchesState>(itemView) {
    private var onMatchClick: ((ResultCardViewItem) -> Unit)? = null
    private var onMatchAction: ((ResultCardViewItem, String) -> Unit)? = null

    fun setMatchClickCallback(callback: ((ResultCardViewItem) -> Unit)?) {
        onMatchClick = callback
    }

    fun setMatchActionCallback(callback: ((ResultCardViewItem, String) -> Unit)?) {
        onMatchAction = callback
    }

    /**
     * The callbacks held when this runs are the ones passed on, so set them before content is
     * rendered.
     */
    @Composable
    override fun renderContent(viewState: TenantDetailHomeMatchesState) {
        MatchesView(
            state = viewState,
            onSelectMatch = onMatchClick,
            onSelectPlayer = onMatchAction,
        )
    }
}
