/*
 * Shows the match result summary: a collapsing header with the played, won, lost and drawn counts,
 * a filter row, a row for matches still waiting for results, and a sectioned list of results below
 * it. The presenter drives the screen through setMode, setSummaryInfo, setItems, setTitle,
 * setFilter and isMatchesLoading. Taps and list selections go back to the presenter. An app bar
 * offset listener turns the scroll position into a collapse percentage and fades the header views
 * with it. Each setMode call resets the scroll flags and the toolbar's minimum height before it
 * applies the visibility for the new mode.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import com.gardator.R
import com.gardator.general.model.ItemGroup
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

class MatchResultSummaryFragment: PresenterFragment<MatchResultSummaryPresenter>(R.layout.match_result_summary_fragment), IMatchResultSummaryView  {

    private companion object {
        /**
         * Added, once converted to pixels, to the action bar height to give the collapsing
         * toolbar's normal minimum height, which is where collapsing stops.
         */
        const val TOOLBAR_HEIGHT_DP = 60
        /**
         * The header scrolls with the content, collapses down to its minimum height and snaps to
         * expanded or collapsed. setMode applies these flags only in summary mode.
         */
        const val COLLAPSING_SCROLL_FLAGS = SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_SNAP
        /**
         * Margin in percentage points: a collapse value within 5 of either end is rounded to that
         * end.
         */
        private const val COLLAPSING_STATE_MARGIN = 5
    }

    @BindView(R.id.main_appbar) lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.match_result_summary_won_text_view) lateinit var wonMatches: TextView
    @BindView(R.id.match_result_summary_total_text_view) lateinit var matchesTotalLabel: TextView
    @BindView(R.id.match_result_summary_lost_text_view) lateinit var lostMatches: TextView
    @BindView(R.id.match_result_summary_tied_text_view) lateinit var tiedMatches: TextView
    @BindView(R.id.match_result_summary_summary_view) lateinit var summaryStackView: View
    @BindView(R.id.match_result_summary_empty_view) lateinit var emptyView: View
    @BindView(R.id.match_result_summary_error_view) lateinit var errorView: View
    @BindView(R.id.match_result_summary_pending_results_view) lateinit var pendingResultsEmptyView: View
    @BindView(R.id.match_result_summary_filter_type_text_view) lateinit var filterType: TextView
    @BindView(R.id.match_result_summary_filter_items_text_view) lateinit var filterItems: TextView
    @BindView(R.id.match_result_summary_matches_without_results_view_group) lateinit var matchesWithoutResultsView: ViewGroup
    @BindView(R.id.match_result_summary_filter_view_group) lateinit var filtersView: View
    @BindView(R.id.loading_view) lateinit var loadingView: View
    @BindView(R.id.matches_loading_view) lateinit var matchesLoadingView: View
    @BindView(R.id.match_result_summary_collapsing_toolbar) lateinit var collapsingToolbar: View
    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.toolbar_title_textView) lateinit var navigationTitle: TextView

    /**
     * Created with the fragment and attached to recyclerView in onViewCreated, so it can receive
     * sections before the view exists.
     */
    val adapter = SectionRecyclerViewAdapter<MatchResultSummaryListItem, MatchResultSummaryCell>(
            MatchResultSummaryCell::class.java, R.layout.match_result_summary_cell
    )

    /**
     * Last percentage passed to onCollapseChange. It starts at 0, the fully expanded state.
     */
    private var lastCollapsedPercentage: Int = 0
    /**
     * Latest mode given to setMode; loading until the presenter sets another.
     */
    private var mode: MatchResultSummaryViewMode = MatchResultSummaryViewMode.loading

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tapped row is handed to the presenter to open.
        adapter.onDidSelectItem = { item ->
            presenter.openMatchItem(item)
        }

        adapter.setRecyclerView(this.recyclerView)

        // The same minimum height that setMode restores for the loading and summary modes.
        collapsingToolbar.minimumHeight = (Context.getActionBarHeight() + TOOLBAR_HEIGHT_DP.dpToPxInt())

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // The range is zero when the app bar cannot scroll; returning here avoids dividing by
            // zero.
            if (totalScrollRange == 0) return@OnOffsetChangedListener

            // This calculates the percentage of collapsing space
            val percentage = abs((100 * verticalOffset) / totalScrollRange).let {
                // verticalOffset is zero when expanded and negative while collapsing, and the
                // integer division truncates. Range 300 at offset -150 gives 50; offset -290 gives
                // 96, rounded up to 100; offset -12 gives 4, rounded down to 0.
                when {
                    it > (100 - COLLAPSING_STATE_MARGIN) -> {
                        100
                    }
                    it < COLLAPSING_STATE_MARGIN -> {
                        0
                    }
                    else -> {
                        it
                    }
                }
            }

            // Offset callbacks repeat often, so the alpha is only updated when the rounded
            // percentage actually changes.
            if (percentage != lastCollapsedPercentage) {
                lastCollapsedPercentage = percentage
                onCollapseChange(percentage)
            }
        })
    }

    @OnClick(R.id.match_result_summary_filter_view_group)
    internal fun openFilters() {
        presenter.openFilters()
    }

    /**
     * Both the "without results" row and the pending empty state open the same pending results
     * screen.
     */
    @OnClick(R.id.match_result_summary_matches_without_results_view_group, R.id.match_result_summary_pending_results_view)
    internal fun showPendingResults() {
        presenter.showPendingResults()
    }

    @OnClick(R.id.toolbar_search_imageButton)
    internal fun openSearch() {
        presenter.openSearch()
    }

    /**
     * The error view doubles as a retry button that asks the presenter to load the summary again.
     */
    @OnClick(R.id.match_result_summary_error_view)
    internal fun retryLoadSummary() {
        presenter.loadSummary()
    }

    private fun onCollapseChange(percentage: Int) {
        // Alpha falls linearly from 1 when expanded to 0 when collapsed, so 50 percent gives 0.5.
        // Because of the margin rounding, the views become fully transparent near the collapsed
        // end.
        val alpha = 1 - percentage / 100f

        matchesTotalLabel.alpha = alpha
        summaryStackView.alpha = alpha
        matchesWithoutResultsView.alpha = alpha
    }

    override fun setSummaryInfo(item: MatchResultSummaryItem){
        matchesTotalLabel.text = item.playedMatches
        wonMatches.text = item.wonMatches
        lostMatches.text = item.lostMatches
        tiedMatches.text = item.drawnMatches
    }

    override fun setItems(items: List<ItemGroup<MatchResultSummaryListItem>>) {
        // Each group becomes one adapter section with the same title and items, in the given
        // order.
        val groups = items.map { SectionData(title = it.title, items = it.items) }
        adapter.setSections(groups)
    }

    override fun setTitle(name: String) {
        navigationTitle.text = name
    }

    override fun setFilter(item: MatchResultSummaryFilterItem) {
        filterType.text = item.name
        // The amount is shown as plain digits.
        filterItems.setText(item.amount.toString())
    }

    /**
     * The loading state is kept only in matchesLoadingView's visibility, so the getter reads it
     * back from the view.
     */
    override var isMatchesLoading: Boolean
        get() = !matchesLoadingView.isHidden()
        set(newValue) {
            matchesLoadingView.setHidden(!newValue)
        }

    override fun setMode(mode: MatchResultSummaryViewMode) {
        this.mode = mode

        // If the params are not AppBarLayout params, the flag changes are skipped, but the
        // visibility updates still run.
        val params = collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        // Cleared so the header stays fixed in every mode except summary, which sets the flags
        // again below.
        params?.scrollFlags = 0
        // Restored on every call because the empty and error modes lower it to the bare action bar
        // height.
        collapsingToolbar.minimumHeight = (Context.getActionBarHeight() + TOOLBAR_HEIGHT_DP.dpToPxInt())

        when(mode){
            is MatchResultSummaryViewMode.loading -> {
                // Only the loading view is changed here; every other view keeps the visibility the
                // previous mode left.
                loadingView.setHidden(false)
            }
            is MatchResultSummaryViewMode.summary -> {
                params?.scrollFlags = COLLAPSING_SCROLL_FLAGS

                loadingView.setHidden( true)
                // The "without results" row appears only when the mode reports pending matches.
                matchesWithoutResultsView.setHidden( !mode.pendingMatches)
                filtersView.setHidden( false)
                summaryStackView.setHidden( false)
                matchesTotalLabel.setHidden( false)
                emptyView.setHidden( true)
                pendingResultsEmptyView.setHidden( true)
                errorView.setHidden( true)
            }
            is MatchResultSummaryViewMode.empty -> {
                // Let's make sure the user can always see the toolbar
                collapsingToolbar.minimumHeight = Context.getActionBarHeight()

                loadingView.setHidden( true)
                matchesWithoutResultsView.setHidden( !mode.pendingMatches)
                filtersView.setHidden( true)
                summaryStackView.setHidden( true)
                matchesTotalLabel.setHidden( true)
                // Exactly one of the two empty states is visible: the pending one when
                // pendingMatches is true, the plain empty view otherwise.
                pendingResultsEmptyView.setHidden( !mode.pendingMatches)
                emptyView.setHidden( mode.pendingMatches)
                errorView.setHidden( true)
            }
            is MatchResultSummaryViewMode.error -> {
                // Let's make sure the user can always see the toolbar
                collapsingToolbar.minimumHeight = Context.getActionBarHeight()

                // Everything but the error view is hidden, so the only action left besides the
                // toolbar is tapping it to retry.
                loadingView.setHidden( true)
                matchesWithoutResultsView.setHidden( true)
                filtersView.setHidden( true)
                summaryStackView.setHidden( true)
                matchesTotalLabel.setHidden( true)
                emptyView.setHidden( true)
                pendingResultsEmptyView.setHidden( true)
                errorView.setHidden( false)
            }
        }
    }
}
