/*
 * Shows the tournament list screen and forwards user actions to its presenter, while the presenter
 * drives the screen through showStatus, showPagination, setActionState and showMode. onCreateView
 * stores the layout's binding and attaches click handlers. onViewCreated then sets up the tabs,
 * the section adapter and the pagination footer. All view getters read from that binding, so they
 * work only after onCreateView has stored it. Most taps play haptic long-press feedback before
 * calling the presenter.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentListFragmentBinding
import com.gardator.modules.tournament.model.TournamentListMode
import com.gardator.modules.tournament.model.TournamentListStatus
import com.gardator.modules.tournament.presenter.TournamentListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TournamentListFragment :
    PresenterFragment<TournamentListPresenter>(R.layout.tournament_list_fragment), ITournamentListView {


    private var binding: TournamentListFragmentBinding? = null

    /**
     * Each getter casts the matching binding property, so while binding is still null the cast
     * throws instead of returning null.
     */
    private val countBadge: View get() = binding?.emptyDivider as View
    private val disabledView: View get() = binding?.progressContainer as View
    private val resultsView: View get() = binding?.filterBar as View
    private val listContainer: View get() = binding?.emptyStateLayout as View
    private val searchButton: Button get() = binding?.createButton as Button
    private val modeLabel: TextView get() = binding?.headerText as TextView
    private val historyButton: Button get() = binding?.retryButton as Button
    /**
     * The footer is built on its first access, from onViewCreated or showPagination, using the
     * fragment's context.
     */
    private val footerLazy = lazy {
        val ctx = context ?: requireContext().applicationContext
        PaginationFooterView(ctx)
    }
    private val paginationFooter by footerLazy
    private val statusContainer: View get() = binding?.headerLayout as View
    private val tabLayout: GardatorTabLayout get() = binding?.tabLayout as GardatorTabLayout
    private val recyclerView: RecyclerView get() = binding?.tournamentList as RecyclerView
    private val loadingIndicator: View get() = binding?.bottomLayout as View
    /**
     * The adapter is built with the row cell class and its layout, and gets its RecyclerView only
     * in onViewCreated.
     */
    private val adapter = SectionRecyclerViewAdapter(TournamentListCell::class.java, R.layout.tournament_list_cell)
    private val hapticFeedback = HapticFeedbackBehavior(this)
    /**
     * Tab positions follow this order: the tab listener uses index 0 for search mode and index 1
     * for user mode.
     */
    private val tabItems = listOf(TournamentListMode.search, TournamentListMode.user)

    private fun refresh() {
        presenter.requestLocationThenLoad()
    }
    private fun openFilter() {
        hapticFeedback.performLongPressFeedback()
        presenter.openInfo()
    }
    private fun openSearch() {
        hapticFeedback.performLongPressFeedback()
        presenter.openFilters()
    }
    private fun selectSearchMode() {
        hapticFeedback.performLongPressFeedback()
        presenter.setMode(TournamentListMode.search)
    }

    /**
     * Each status sets all four areas together. Loading shows only resultsView and requiresLogin
     * shows only statusContainer; both clear the list and hide loadingIndicator.
     */
    override fun showStatus(status: TournamentListStatus) {
        when (status) {
            TournamentListStatus.loading -> {
                resultsView.setHidden(false)
                listContainer.setHidden(true)
                statusContainer.setHidden(true)
                adapter.sections = (emptyList())
                loadingIndicator.setHidden(true)
            }

            TournamentListStatus.requiresLogin -> {
                resultsView.setHidden(true)
                listContainer.setHidden(true)
                statusContainer.setHidden(false)
                adapter.sections = (emptyList())
                loadingIndicator.setHidden(true)
            }

            is TournamentListStatus.results -> {
                resultsView.setHidden(true)
                // listContainer shows only when there are no sections: zero sections show it,
                // three sections hide it.
                listContainer.setHidden(!status.sections.isEmpty())
                statusContainer.setHidden(true)
                adapter.sections = (status.sections.map {
                    SectionData(it.title, it.items)
                })
                // Shown only when status.isDefaultCoordinate is true; tapping it calls refresh(),
                // which requests location and reloads.
                loadingIndicator.setHidden(!status.isDefaultCoordinate)
            }
        }
    }

    /**
     * setLoading runs first so the footer shows the right state whenever it is attached. The
     * footer is dropped only when nothing is loading and no pages remain, so hasMorePages false
     * with isLoadingNextPage true keeps it in its loading state.
     */
    override fun showPagination(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
        paginationFooter.setLoading(isLoadingNextPage)
        if (!isLoadingNextPage && !hasMorePages) {
            adapter.footerHolder = null
        } else {
            adapter.footerHolder = paginationFooter
        }
    }

    /**
     * disabledView shows only while the action is disabled. countBadge shows only for one or more
     * active filters; zero or a negative count hides it.
     */
    override fun setActionState(actionButtonDisabled: Boolean, activeFilters: Int) {
        disabledView.setHidden(!actionButtonDisabled)
        countBadge.setHidden(activeFilters <= 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // super inflates the layout given to the constructor; the binding wraps that root and
        // stays unset if the root is null.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let {
            bindBinding(TournamentListFragmentBinding.bind(it))
        }
        return rootView
    }

    private fun bindBinding(bodyBinding: TournamentListFragmentBinding?) {
        bodyBinding ?: return
        binding = bodyBinding

        // sortButton opens info, progressContainer and retryButton both call openSearch,
        // createButton switches to search mode, and bottomLayout reloads.
        bodyBinding.sortButton?.setOnClickListener { openFilter() }
        binding?.progressContainer?.setOnClickListener { openSearch() }
        binding?.retryButton?.setOnClickListener { openSearch() }
        binding?.createButton?.setOnClickListener { selectSearchMode() }
        binding?.bottomLayout?.setOnClickListener { refresh() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the current selectedItem keeps whatever tab is already selected, and the
        // listener maps the tapped index to a mode through tabItems.
        tabLayout.configure(
            items = tabItems.map { it.toTabItem() },
            selectedItem = tabLayout.selectedItem
        ) { index ->
            hapticFeedback.performLongPressFeedback()
            presenter.setMode(tabItems[index])
        }
        adapter.recyclerView = recyclerView
        adapter.itemClickListener = { item ->
            hapticFeedback.performLongPressFeedback()
            presenter.openTournament(item)
        }
        // The footer's load-more callback asks the presenter for the next page.
        paginationFooter.setLoadMoreCallback { presenter.loadMore() }
        disabledView.applyShadow(ShadowStyle.SMALL)
    }

    override fun showMode(mode: TournamentListMode) {
        // Selection is animated only if a tab was already selected, so the first showMode moves
        // straight to its tab.
        tabLayout.selectItem(mode.toTabItem(), animated = tabLayout.selectedItem != null)
        updateModeUi(mode)
    }

    private fun updateModeUi(mode: TournamentListMode) {
        // Exactly one of these two buttons is visible: historyButton in search mode, searchButton
        // in user mode.
        historyButton.setHidden(mode != TournamentListMode.search)
        searchButton.setHidden(mode != TournamentListMode.user)

        when (mode) {
            TournamentListMode.search -> modeLabel.text = Context.getString2(R.string.tournament_list_search_title)
            TournamentListMode.user -> modeLabel.text = Context.getString2(R.string.tournament_list_history_title)
        }
    }
}
