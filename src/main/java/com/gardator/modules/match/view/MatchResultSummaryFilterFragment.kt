/*
 * Lists filter options for a match result summary in a recycler list and forwards a tapped option
 * to the presenter. The adapter is built with the fragment and bound to the RecyclerView in
 * onViewCreated. It receives whole lists through setFilters, and item selection calls
 * presenter.selectFilter, which decides what the choice does.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.presenter.MatchResultSummaryFilterPresenter
import com.gardator.modules.match.view.cell.MatchResultSummaryFilterCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

class MatchResultSummaryFilterFragment : PresenterFragment<MatchResultSummaryFilterPresenter>(R.layout.match_result_summary_filter_fragment), IMatchResultSummaryFilterView {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    /**
     * Built once per fragment instance from the cell class and its layout, before any view exists.
     */
    private val adapter = RecyclerViewAdapter<MatchResultSummaryFilterItem, MatchResultSummaryFilterCell>(MatchResultSummaryFilterCell::class.java, R.layout.match_result_summary_filter_cell)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setOnDidSelectItem {
            presenter.selectFilter(it)
        }
        adapter.setRecyclerView(recyclerView)
    }

    /**
     * Called by the presenter; the items go to the adapter unchanged, so the list shows them in
     * the order the presenter chose.
     */
    override fun setFilters(items: MutableList<MatchResultSummaryFilterItem>) {
        adapter.setItems(items)
    }
}
