/*
 * Hosts a horizontal nested list of match cards and proposal cards inside one row, and shows a
 * loading view while the state is loading. setItem turns TenantDetailPlayMatchState into adapter
 * items, with matches first and proposals after. The lazily built adapter picks a card cell for
 * each item type, binds it, and routes card taps out through onMatchClick and onProposalClick. The
 * adapter and its layout manager are created on the first access to adapter, which setItem
 * triggers in every branch.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tenant.databinding.TenantDetailPlayMatchesSectionCellBinding
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.recyclerview.cells.composeViewCellResource
import com.synedor.extensions.setHidden

class TenantDetailPlayMatchesSectionCell(private val view: View) : RecyclerViewCell<TenantDetailPlayMatchState>(view) {

    private val binding = TenantDetailPlayMatchesSectionCellBinding.bind(view)

    private val recyclerView: RecyclerView get() = binding.recyclerView
    private val loadingView: View get() = binding.layoutSecond

    /**
     * The player argument may be null; it is passed through exactly as the match card reports it.
     */
    var onMatchClick: ((item: TenantDetailMatchItem, player: TenantDetailMatchPlayerItem?) -> Unit)? = null
    var onProposalClick: ((item: TenantDetailMatchProposalItem) -> Unit)? = null

    /**
     * Lazy, so the nested RecyclerView gets its layout manager and adapter once per cell instead
     * of on every bind.
     */
    private val adapter: CustomRecyclerViewAdapter<TenantDetailPlayMatchesItemType> by lazy {
        createAdapter()
    }

    private fun createAdapter(): CustomRecyclerViewAdapter<TenantDetailPlayMatchesItemType> {
        val adapter = CustomRecyclerViewAdapter<TenantDetailPlayMatchesItemType>(
            cellResolver = { type -> resolveCellResource(type = type) },
            cellConfigurator = { cell, type -> bindCell(cell = cell, type = type) }
        )

        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        adapter.attachRecyclerView(recyclerView)

        return adapter
    }

    /**
     * bindCell relies on this pairing: it checks the holder against the same class and skips
     * binding without error on a mismatch.
     */
    private fun resolveCellResource(type: TenantDetailPlayMatchesItemType): CustomizableCellResource<*> {
        return when(type) {
            is TenantDetailPlayMatchesItemType.match -> {
                CustomizableCellResource.composeViewCellResource(TenantMatchCardCell::class.java)
            }
            is TenantDetailPlayMatchesItemType.proposal -> {
                CustomizableCellResource.composeViewCellResource(TenantEmptyMatchCardCell::class.java)
            }
        }
    }

    private fun bindCell(cell: RecyclerView.ViewHolder, type: TenantDetailPlayMatchesItemType) {
        when(type) {
            is TenantDetailPlayMatchesItemType.match -> {
                if (cell is TenantMatchCardCell) {
                    cell.apply {
                        setItem(type.item)
                        // The lambda looks up onMatchClick only when a tap happens, so reassigning
                        // the callback after binding still takes effect.
                        setPlayerClickListener { item, player -> onMatchClick?.invoke(item, player) }
                    }
                }
            }
            is TenantDetailPlayMatchesItemType.proposal -> {
                if (cell is TenantEmptyMatchCardCell) {
                    cell.apply {
                        setItem(type.item)
                        // onProposalClick is likewise looked up at tap time.
                        setOnCardClickListener { proposal -> onProposalClick?.invoke(proposal) }
                    }
                }
            }
        }
    }

    override fun setItem(item: TenantDetailPlayMatchState) {
        this.currentItem = item

        when (item) {
            TenantDetailPlayMatchState.loading -> {
                // Clearing the items removes any cards left from an earlier state while the
                // loading view shows.
                adapter.items = emptyList()

                loadingView.setHidden(false)
            }
            is TenantDetailPlayMatchState.loaded -> {
                val matchItems = item.matches.map { TenantDetailPlayMatchesItemType.match(item = it) }
                // withProfiles is true only when there are no matches. For example, 0 matches and
                // 2 proposals give two proposal cards with true; 1 match and 2 proposals give
                // false for both.
                val proposalItems = item.proposals.map { TenantDetailPlayMatchesItemType.proposal(item = it, withProfiles= matchItems.isEmpty()) }

                adapter.items = matchItems + proposalItems

                loadingView.setHidden(true)
            }
            is TenantDetailPlayMatchState.noVisibleMatches -> {
                // Empty list and no loading view, so the nested list shows nothing.
                adapter.items = emptyList()

                loadingView.setHidden(true)
            }
        }
    }
}
