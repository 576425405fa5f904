/*
 * Fragment that lists result-summary filter items in a RecyclerView and forwards a tapped item to
 * its presenter's selectFilter. onCreateView binds the view inflated by the superclass, and
 * onViewCreated sets the adapter's selection callback and attaches the adapter to the bound
 * recycler view. setFilters passes each new list straight to the adapter. onViewCreated depends on
 * onCreateView having already set the binding.
 */
package com.gardator.modules.match.view.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchResultSummaryFilterFragmentBinding
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.presenter.MatchResultSummaryFilterPresenter
import com.gardator.modules.match.view.cell.MatchResultSummaryFilterCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

class MatchResultSummaryFilterFragment: PresenterFragment<MatchResultSummaryFilterPresenter>(R.layout.match_result_summary_filter_fragment), IMatchResultSummaryFilterView {

    /**
     * Null until onCreateView receives a non-null view; getRecyclerView force-unwraps it.
     */
    private var binding: MatchResultSummaryFilterFragmentBinding? = null

    private val adapter = RecyclerViewAdapter<MatchResultSummaryFilterItem, MatchResultSummaryFilterCell>(MatchResultSummaryFilterCell::class.java, R.layout.match_result_summary_filter_cell)

    /**
     * Throws if binding is still null, for example when the superclass returned no view.
     */
    private fun getRecyclerView(): RecyclerView = binding!!.recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The superclass may return null, and in that case binding stays unset.
        if (view != null) {
            binding = MatchResultSummaryFilterFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setOnDidSelectItem { getPresenter().selectFilter(it) }
        adapter.recyclerView = getRecyclerView()
    }

    override fun setFilters(items: List<MatchResultSummaryFilterItem>) {
        adapter.setItems(items)
    }
}
