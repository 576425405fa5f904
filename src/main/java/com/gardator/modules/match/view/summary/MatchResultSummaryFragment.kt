/*
 * Drives a match-result summary screen for a presenter: played/won/lost/drawn counts, a filter
 * bar, a sectioned list of matches, and loading, empty and error states. The binding is set in
 * onCreateView, and its setter wires each tap so it forwards to the presenter. onViewCreated then
 * connects the list adapter and an app bar listener that fades the header as it collapses. The
 * presenter pushes content through setSummaryInfo, setItems, setTitle and setFilter. setMode
 * decides which of those views are visible and whether the header may scroll.
 */
package com.gardator.modules.match.view.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchResultSummaryFragmentBinding
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.model.MatchResultSummaryItem
import com.gardator.modules.match.model.MatchResultSummaryListItem
import com.gardator.modules.match.model.MatchResultSummaryViewMode
import com.gardator.modules.match.presenter.MatchResultSummaryPresenter
import com.gardator.modules.match.view.cell.MatchResultSummaryCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context
import kotlin.math.abs

class MatchResultSummaryFragment
    : PresenterFragment<MatchResultSummaryPresenter>(R.layout.match_result_summary_fragment),
      IMatchResultSummaryView {

    // Renders each MatchResultSummaryListItem in a MatchResultSummaryCell inflated from the cell
    // layout; sections are supplied later by setItems.
    val adapter = SectionRecyclerViewAdapter<MatchResultSummaryListItem, MatchResultSummaryCell>(
        MatchResultSummaryCell::class.java,
        R.layout.match_result_summary_cell
    )
    private var binding: MatchResultSummaryFragmentBinding? = null
        set(value) {
            // The field is assigned before the listeners are attached because every view getter
            // below reads binding and would throw while it is still null.
            field = value
            filtersView.setOnClickListener { openFilters() }
            matchesWithoutResultsView.setOnClickListener { showPendingResults() }

            binding?.matchResultSummaryPendingResultsButton?.setOnClickListener {
                showPendingResults()
            }
            binding?.matchResultSummaryEmptyButton?.setOnClickListener {
                openSearch()
            }
            binding?.matchResultSummaryErrorButton?.setOnClickListener {
                retryLoadSummary()
            }
        }

    // Each getter reads the current binding and applies !!, so these views can only be touched
    // after onCreateView has bound the layout.
    private val recyclerView: RecyclerView
        get() =
            binding?.recyclerView !!

    private val filtersView: View
        get() =
            binding?.matchResultSummaryFilterViewGroup !!

    private val summaryStackView: View
        get() =
            binding?.matchResultSummarySummaryView !!

    private val matchesTotalLabel: TextView
        get() =
            binding?.matchResultSummaryTotalTextView !!

    private val wonMatches: TextView
        get() =
            binding?.matchResultSummaryWonTextView !!

    private val lostMatches: TextView
        get() =
            binding?.matchResultSummaryLostTextView !!

    private val tiedMatches: TextView
        get() =
            binding?.matchResultSummaryTiedTextView !!

    private val matchesWithoutResultsView: ViewGroup
        get() =
            binding?.matchResultSummaryMatchesWithoutResultsViewGroup !!

    private val navigationTitle: TextView
        get() =
            binding?.toolbarTitleTextView !!

    private val filterType: TextView
        get() =
            binding?.matchResultSummaryFilterTypeTextView !!

    private val filterItems: TextView
        get() =
            binding?.matchResultSummaryFilterItemsTextView !!

    private val matchesLoadingView get() = binding?.matchesLoadingView !!

    private val emptyView: View
        get() =
            binding?.matchResultSummaryEmptyView !!


    private val pendingResultsEmptyView: View
        get() =
            binding?.matchResultSummaryPendingResultsView !!


    private val errorView: View
        get() =
            binding?.matchResultSummaryErrorView !!

    private val loadingView: View
        get() =
            binding?.loadingView !!

    private val appBarLayout: AppBarLayout
        get() =
            binding?.mainAppbar !!

    private val collapsingToolbar: View
        get() =
            binding?.matchResultSummaryCollapsingToolbar !!

    // Last value, from 0 to 100, passed to onCollapseChange; it lets the offset listener skip
    // repeated callbacks with the same rounded value.
    private var lastCollapsedPercentage = 0

    private var mode: MatchResultSummaryViewMode = MatchResultSummaryViewMode.loading

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(
        inflater,
        container,
        savedInstanceState
    )?.also {
        // Binds to the root view inflated by the superclass; the binding setter then attaches all
        // click listeners.
        binding = MatchResultSummaryFragmentBinding.bind(it)
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        adapter.setOnDidSelectItem {
            // A tapped row's item goes straight to the presenter, which handles the navigation.
            presenter.openMatchItem(it)
        }
        adapter.setRecyclerView(recyclerView)

        // The collapsed header keeps the action bar plus 60dp of content; setMode sets this again
        // and lowers it for the empty and error states.
        collapsingToolbar.minimumHeight = Context.actionBarHeight + 60.dpToPxInt()
        appBarLayout.addOnOffsetChangedListener { _appBarLayout, verticalOffset ->
            val scrollRange: Int = _appBarLayout.totalScrollRange
            // A zero range, e.g. when the toolbar has no scroll flags, would divide by zero below,
            // so no fade is applied.
            if (scrollRange == 0) {
                return@addOnOffsetChangedListener
            }

            // verticalOffset runs from 0 when expanded to -scrollRange when collapsed, and integer
            // division truncates: offset -150 with range 200 gives -75, which becomes 75.
            var collapsedPercentage = 100 * verticalOffset / scrollRange
            collapsedPercentage = abs(collapsedPercentage)

            // Snap values close to fully collapsed or fully expanded to the ends
            if (collapsedPercentage > 95) {
                collapsedPercentage = 100
            } else if (collapsedPercentage < 5) {
                collapsedPercentage = 0
            }

            // Only an actual change updates the alpha, so the many offset callbacks during a
            // scroll cost little.
            if (collapsedPercentage != lastCollapsedPercentage) {
                lastCollapsedPercentage = collapsedPercentage
                onCollapseChange(collapsedPercentage)
            }
        }
    }

    private fun openFilters() {
        presenter.openFilters()
    }

    private fun showPendingResults() {
        presenter.showPendingResults()
    }

    private fun openSearch() {
        presenter.openSearch()
    }

    private fun retryLoadSummary() {
        presenter.loadSummary()
    }

    private fun onCollapseChange(percentage: Int) {
        // Opacity falls linearly with collapse: 75 gives 0.25, and the snapped 100 gives 0, fully
        // transparent.
        val alpha = 1 - (percentage / 100f)

        matchesTotalLabel.alpha = alpha
        summaryStackView.alpha = alpha
        matchesWithoutResultsView.alpha = alpha
    }

    override fun setSummaryInfo(
        item: MatchResultSummaryItem
    ) {
        matchesTotalLabel.text = item.playedMatches
        wonMatches.text = item.wonMatches
        lostMatches.text = item.lostMatches
        tiedMatches.text = item.drawnMatches
    }

    override fun setItems(
        items: List<ItemGroup<MatchResultSummaryListItem>>
    ) {

        // Each ItemGroup becomes one adapter section with its title and items, keeping the
        // presenter's order.
        adapter.setSections(
            items.map {
                SectionData(
                    it.title,
                    it.items
                )
            }
        )

    }

    override fun setTitle(
        name: String
    ) {
        navigationTitle.text = name
    }

    override fun setFilter(
        item: MatchResultSummaryFilterItem
    ) {
        filterType.text = item.name
        // The amount is shown as its plain decimal text, e.g. 3 becomes "3".
        filterItems.text = item.amount.toString()
    }

    override fun setMode(
        mode: MatchResultSummaryViewMode
    ) {
        this.mode = mode

        val toolbarParams =
            collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams

        // Flags are cleared first, so only the summary branch lets the header scroll; every other
        // mode leaves it pinned.
        toolbarParams?.scrollFlags = 0

        // The minimum height is restored here so that a smaller height set by an earlier empty or
        // error mode does not carry over.
        collapsingToolbar.minimumHeight = Context.actionBarHeight + 60.dpToPxInt()

        when (mode) {

            is MatchResultSummaryViewMode.loading -> {
                // The loading branch only reveals the spinner; every other view keeps whatever
                // visibility the previous mode left.
                loadingView.setHidden(false)
            }
            is MatchResultSummaryViewMode.summary  -> {
                // The header scrolls away with the list until only its minimum height remains, and
                // after a fling it snaps fully open or collapsed.
                toolbarParams?.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP


                loadingView.setHidden(true)

                // The pending-results banner is shown only when mode.pendingMatches is true.
                matchesWithoutResultsView.setHidden(!mode.pendingMatches)

                filtersView.setHidden(false)
                summaryStackView.setHidden(false)
                matchesTotalLabel.setHidden(false)

                emptyView.setHidden(true)
                pendingResultsEmptyView.setHidden(true)
                errorView.setHidden(true)
            }
            is MatchResultSummaryViewMode.empty    -> {
                // With filters and totals hidden, the collapsed header needs only the action bar
                // height.
                collapsingToolbar.minimumHeight = Context.actionBarHeight

                loadingView.setHidden(true)
                matchesWithoutResultsView.setHidden(!mode.pendingMatches)

                filtersView.setHidden(true)
                summaryStackView.setHidden(true)
                matchesTotalLabel.setHidden(true)

                // Exactly one empty view is shown: the pending-results one when matches await
                // results, otherwise the generic one whose button opens search.
                pendingResultsEmptyView.setHidden(!mode.pendingMatches)
                emptyView.setHidden(mode.pendingMatches)
                errorView.setHidden(true)
            }
            is MatchResultSummaryViewMode.error    -> {
                // In the error state only the error view remains, and its button reloads the
                // summary through the presenter.
                collapsingToolbar.minimumHeight = Context.actionBarHeight

                loadingView.setHidden(true)
                matchesWithoutResultsView.setHidden(true)

                filtersView.setHidden(true)
                summaryStackView.setHidden(true)
                matchesTotalLabel.setHidden(true)

                emptyView.setHidden(true)
                pendingResultsEmptyView.setHidden(true)
                errorView.setHidden(false)
            }
        }
    }

    override fun isMatchesLoading(): Boolean {
        // The loading flag is not stored anywhere; it is read back from whether the matches
        // spinner is currently visible.
        return ! matchesLoadingView.isHidden()
    }

    override fun setMatchesLoading(newValue: Boolean) {
        matchesLoadingView.setHidden(! newValue)
    }
}
