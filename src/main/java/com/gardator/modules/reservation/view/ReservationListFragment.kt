/*
 * Screen that lists reservations in sectioned rows backed by a section adapter. The presenter
 * calls showState, which either shows the empty-results layout and clears the sections, or hides
 * that layout and turns each state section into adapter section data. Each row is a reservation,
 * pagination or empty item, and createCellResource and bindCell choose and fill the cell class by
 * that kind. Taps, retry buttons and page loads go back to the presenter through requirePresenter.
 * The binding is set in onCreateView and the adapter in onViewCreated, so showState depends on
 * both having run.
 */
package com.gardator.modules.reservation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.gardator.common_utils.model.ItemGroup
import com.gardator.databinding.ReservationListFragmentBinding
import com.gardator.modules.reservation.model.ReservationListState
import com.gardator.modules.reservation.model.ReservationListStateItem
import com.gardator.modules.reservation.presenter.ReservationListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.PaginationRecyclerViewCell
import com.synedor.components.recyclerview.cells.paginationCellResource
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.extensions.setHidden

class ReservationListFragment : PresenterFragment<ReservationListPresenter>(R.layout.reservation_list_fragment), IReservationListView {

    /**
     * Assigned in onCreateView; the recyclerView and emptyResultsView getters need it.
     */
    lateinit var binding: ReservationListFragmentBinding
    private val recyclerView: RecyclerView
        get() = binding.listView
    private val emptyResultsView: View
        get() = binding.contentLayout
    /**
     * Created in onViewCreated. Its item type is the row kind and its header type is the section
     * title.
     */
    private lateinit var adapter: CustomizableSectionRecyclerViewAdapter<ReservationListStateItem, String>
    private val hapticFeedback = HapticFeedbackBehavior(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ReservationListFragmentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sticky headers are turned off. The four callbacks supply the cell layouts, cell binding,
        // header layouts and header binding.
        adapter = CustomizableSectionRecyclerViewAdapter(::createCellResource, ::bindCell, ::createHeaderResource, ::bindHeader,
            enabledSticky = false
        )
        adapter.attachRecyclerView(recyclerView)
        adapter.setCellClickListener(::onItemClicked)
        // The add button runs the same refresh as the empty cell's retry action.
        binding.addButton.setOnClickListener(::onRetryClicked)
    }

    /**
     * The when covers every item kind, so a new kind also needs its own cell resource here and a
     * branch in bindCell.
     */
    private fun createCellResource(item: ReservationListStateItem): CustomizableCellResource<*> = when (item) {
        is ReservationListStateItem.reservation -> CustomizableCellResource(
            ReservationListCell::class.java,
            R.layout.reservation_list_cell
        )
        is ReservationListStateItem.pagination -> CustomizableCellResource.paginationCellResource()
        is ReservationListStateItem.empty -> CustomizableCellResource(
            ReservationListEmptyCell::class.java,
            R.layout.reservation_list_empty_cell
        )
    }

    private fun bindCell(cell: RecyclerView.ViewHolder, itemData: ReservationListStateItem, customSection: CustomizableSectionData<*, *>) {
        // Each branch casts with as?, so a cell of an unexpected class is left unbound instead of
        // crashing.
        when (itemData) {
            is ReservationListStateItem.reservation -> (cell as? ReservationListCell)?.apply {
                setItem(itemData.item)
            }
            is ReservationListStateItem.pagination -> (cell as? PaginationRecyclerViewCell)?.apply {
                // The section data is the state section passed in showState. The pagination button
                // only gets a load action when that data is an ItemGroup.
                val dataGroup = customSection.data as? ItemGroup<*>
                dataGroup?.let {
                    setOnButtonClick { loadNextPage(it) }
                }
                // The loading indicator follows the item's isLoading flag on every bind.
                updateLoading(itemData.isLoading)
            }
            is ReservationListStateItem.empty -> (cell as? ReservationListEmptyCell)?.apply {
                setItem(itemData.message)
                // The retry button is hidden when the item is not actionable.
                button.setHidden(!itemData.actionable)
                // Set on every bind, which replaces any action left from an earlier binding of
                // this recycled cell.
                setClickAction { onEmptyCellRetry() }
            }
        }
    }

    private fun loadNextPage(data: ItemGroup<*>) {
        requirePresenter().loadMore(data)
    }

    private fun onEmptyCellRetry() {
        refresh()
    }

    /**
     * Every section uses the same header layout, whatever its title.
     */
    private fun createHeaderResource(header: String): CustomizableCellResource<*> {
        return CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.reservation_list_header)
    }

    private fun bindHeader(cell: RecyclerView.ViewHolder, header: String?, data: CustomizableSectionData<*, *>) {
        // A section with no title leaves its header cell unbound.
        val title = header ?: return

        (cell as? TitleTableViewHeader)?.setItem(title)
    }

    private fun onItemClicked(itemData: ReservationListStateItem, data: CustomizableSectionData<*, *>) {
        // Only reservation rows react to taps; pagination and empty rows return here.
        val item = (itemData as? ReservationListStateItem.reservation)?.item ?: return
        // Haptic feedback fires before the presenter is told which item was tapped.
        hapticFeedback.performLongPressFeedback()
        requirePresenter().onItemClicked(item)
    }

    private fun onRetryClicked(view: View) {
        refresh()
    }

    /**
     * Refresh asks the presenter to select the home tab instead of reloading the list itself.
     */
    fun refresh() {
        requirePresenter().selectHomeTab()
    }

    override fun showState(state: ReservationListState) {
        when (state) {
            is ReservationListState.empty -> {
                emptyResultsView.setHidden(false)
                // Clearing the sections removes stale rows while the empty layout is shown.
                adapter.sections = listOf()
            }
            is ReservationListState.results -> {
                emptyResultsView.setHidden(true)
                adapter.sections = state.sections.map {
                    // The state section itself is passed as data, which bindCell later reads back
                    // for pagination.
                    CustomizableSectionData(it.title, it.items, it)
                }
            }
        }
    }
}
