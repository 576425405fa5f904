/*
 * Renders one results section as a nested horizontal list of match cards, which may end with a
 * pagination cell. setItem stores the section and hands its items to an inner adapter, which picks
 * a cell type per item through resolveCellResource and fills it through bindCell. The outer list
 * stores player-tap, card-tap and section listeners on this cell, which passes them into the inner
 * cells. A pagination tap is reported upward as the stored section.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.databinding.MatchWizardResultsHorizontalListCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardResultsHorizontalItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsItemHorizontalType
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.PaginationRecyclerViewCell
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.recyclerview.cells.composeViewCellResource
import com.synedor.components.recyclerview.cells.paginationCellResource

internal class MatchWizardResultsHorizontalListCell(private val rootView: View) : RecyclerViewCell<MatchWizardResultsHorizontalItem>(rootView) {

    private val binding by lazy { MatchWizardResultsHorizontalListCellBinding.bind(rootView) }
    /**
     * Built on first access, which happens in init, so the inner adapter is attached before any
     * setItem.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Kept from the last setItem so a pagination tap can report which section it belongs to; null
     * until then.
     */
    private var section: MatchWizardResultsViewSection? = null
    private var matchBinder: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)? = null
    private var matchClickListener: ((MatchPublicListItem) -> Unit)? = null
    private var sectionClickListener: ((MatchWizardResultsViewSection) -> Unit)? = null

    init {
        binding.horizontalRecyclerView?.adapter = this.adapter
    }

    private fun createAdapter(): CustomRecyclerViewAdapter<MatchWizardResultsItemHorizontalType> {
        return CustomRecyclerViewAdapter(
                cellResolver = ::resolveCellResource,
                cellConfigurator = ::bindCell,
        ).apply { setItemKeyResolver(::typeKey) }
    }

    /**
     * Match items get a compose-backed join card and pagination items get the library's pagination
     * cell; the when covers both subtypes.
     */
    private fun resolveCellResource(itemType: MatchWizardResultsItemHorizontalType): CustomizableCellResource<*> {
        return when (itemType) {
            is MatchWizardResultsItemHorizontalType.match -> {
                CustomizableCellResource.composeViewCellResource(MatchWizardMatchJoinCardHorizontalCell::class.java)
            }
            is MatchWizardResultsItemHorizontalType.pagination -> CustomizableCellResource.paginationCellResource()
        }
    }

    /**
     * A holder of an unexpected class makes the as? cast yield null, and the item is left unbound
     * instead of throwing. Match cards receive the listener values as they are at bind time, so
     * changing a listener later reaches only cards bound afterwards.
     */
    private fun bindCell(cell: RecyclerView.ViewHolder, itemType: MatchWizardResultsItemHorizontalType) {
        when (itemType) {
            is MatchWizardResultsItemHorizontalType.match -> (cell as? MatchWizardMatchJoinCardHorizontalCell)?.also {
                it.setOnPlayerClick(matchBinder)
                it.setOnCardClick(matchClickListener)
                it.bind(itemType.item, null)
            }

            is MatchWizardResultsItemHorizontalType.pagination -> (cell as? PaginationRecyclerViewCell)?.also { paginationCell ->
                paginationCell.setShowButton(true)
                paginationCell.updateLoading(itemType.isLoading)
                // The lambda calls onPaginationRequested, which reads section and
                // sectionClickListener at tap time rather than at bind time.
                paginationCell.setOnButtonClick {
                    onPaginationRequested(itemType)
                }
            }
        }
    }

    private fun onPaginationRequested(itemType: MatchWizardResultsItemHorizontalType.pagination) {
        val selectedSection = section
        // Drops taps while a page is loading (isLoading true means a second tap does nothing) and
        // any tap before a section has been set.
        if (!itemType.isLoading && selectedSection != null) {
            sectionClickListener?.invoke(selectedSection)
        }
    }

    /**
     * Gives the adapter stable keys: a match is keyed by its id and the pagination row by a fixed
     * string, while a value of any other type falls back to the empty key.
     */
    private fun typeKey(type: Any): String {
        return when (val itemType = type as? MatchWizardResultsItemHorizontalType ?: return "") {
            is MatchWizardResultsItemHorizontalType.match -> itemType.item.id
            is MatchWizardResultsItemHorizontalType.pagination -> "pagination"
        }
    }

    override fun setItem(item: MatchWizardResultsHorizontalItem) {
        section = item.viewSection
        adapter.items = item.items
    }

    fun setSectionClickListener(listener: ((MatchWizardResultsViewSection) -> Unit)?) {
        sectionClickListener = listener
    }

    fun setMatchBinder(binder: ((MatchPublicListItem, MatchTeamItem, MatchPlayerItem, Int) -> Unit)?) {
        matchBinder = binder
    }

    fun setMatchClickListener(matchClickListener: ((MatchPublicListItem) -> Unit)?) {
        this.matchClickListener = matchClickListener
    }
}
