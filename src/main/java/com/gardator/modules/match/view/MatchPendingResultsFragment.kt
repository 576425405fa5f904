/*
 * Shows grouped pending results in a sectioned RecyclerView, with a loading indicator and an
 * empty-state view. onCreateView binds the layout, which also wires the empty-state button to
 * presenter.dismiss. onViewCreated then routes item taps to presenter.selectItem and attaches the
 * adapter. setItems toggles the empty view and converts each ItemGroup into SectionData. The view
 * accessors cast the binding, so isLoading and setItems need onCreateView to have run first.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchPendingResultsFragmentBinding
import com.gardator.modules.match.model.MatchPendingResultItem
import com.gardator.modules.match.presenter.MatchPendingResultsPresenter
import com.gardator.modules.match.view.cell.MatchPendingResultCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

internal class MatchPendingResultsFragment : PresenterFragment<MatchPendingResultsPresenter>(
    layoutId = R.layout.match_pending_results_fragment,
), IMatchPendingResultsView {

    private var binding: MatchPendingResultsFragmentBinding? = null
        set(value) {
            // A null assignment is ignored, so the last binding is kept rather than cleared.
            if (value == null) return
            field = value
            // The listener is attached each time a new binding is set.
            value.matchPendingResultEmptyButton.setOnClickListener {
                presenter.dismiss()
            }
        }

    private val loadingView get() = binding?.loadingView as View

    private val emptyView get() = binding?.matchPendingResultEmptyView as View

    private val recyclerView get() = binding?.recyclerView as RecyclerView

    /**
     * Created with the fragment, before any view exists; it is attached to the RecyclerView only
     * in onViewCreated.
     */
    private val adapter = SectionRecyclerViewAdapter<MatchPendingResultItem, MatchPendingResultCell>(
        itemClass = MatchPendingResultCell::class.java,
        layoutID = R.layout.match_pending_result_cell,
    )

    /**
     * Maps onto the loading view's visibility: true shows it, false hides it.
     */
    override var isLoading: Boolean
        get() = !loadingView.isHidden()
        set(value) = loadingView.setHidden(!value)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            binding = MatchPendingResultsFragmentBinding.bind(view)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setOnDidSelectItem {
            presenter.selectItem(it)
        }

        // Attached after the tap handler is registered.
        adapter.setRecyclerView(recyclerView)
    }

    override fun setItems(items: List<ItemGroup<MatchPendingResultItem>>) {
        // Shown only when there are no groups at all; a list of groups that all have empty items
        // still hides it.
        emptyView.setHidden(!items.isEmpty())

        // Only each group's title and items are carried into SectionData.
        adapter.setSections(
            sections = items.map { sectionData ->
                SectionData(
                    title = sectionData.title,
                    items = sectionData.items,
                )
            },
        )
    }
}
