/*
 * Shows the activity list screen as a fragment that the presenter drives through
 * IActivityListView. The presenter switches it between loading, login-required and results states,
 * and result sections go into a section adapter with an optional pagination footer. User input
 * flows back to the presenter as tab changes, item clicks, filter taps and load-more requests.
 * Every view accessor reads the binding, so none of them can be used before onCreateView has bound
 * it.
 */
package com.gardator.modules.activity.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.databinding.ActivityListFragmentBinding
import com.gardator.modules.activity.model.ActivityListStatus
import com.gardator.modules.activity.presenter.ActivityListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.CellResource
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.tab.TabSelectorItem
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class ActivityListFragment : PresenterFragment<ActivityListPresenter>(R.layout.activity_list_fragment), IActivityListView {

    /**
     * Set in onCreateView; every view getter below reads it, so touching them earlier throws an
     * uninitialized-property error.
     */
    private lateinit var binding: ActivityListFragmentBinding
    /**
     * These ids must equal the ones built by getTabItem, because selectMode selects tabs by that
     * item.
     */
    private val searchTabKey = "search"
    private val historyTabKey = "history"
    private val sectionAdapter = SectionRecyclerViewAdapter(CellResource(ActivityListCell::class.java, R.layout.activity_list_cell))
    /**
     * Indexed by tab position in setupToolbarAndTabs, so its order must match the tab items: index
     * 0 is search, index 1 is user (history).
     */
    private val modes = listOf(ActivityListMode.search, ActivityListMode.user)
    private val filterButtonContainer: RelativeLayout get() = binding.firstRelativeLayout
    private val loginButton: Button get() = binding.thirdButton

    private val createEventButton: View get() = binding.frameLayout
    private val topbarContainer: View get() = binding.secondRelativeLayout
    private val filterIcon: ImageView get() = binding.imageButton
    private val loadingView: View get() = binding.secondLinearLayout
    private val emptyResultsView: View get() = binding.firstLinearLayout
    private val emptyHistoryButton: Button get() = binding.firstButton
    private val noResultsMessageView: TextView get() = binding.firstTextView
    private val emptySearchButton: Button get() = binding.secondButton
    private val noResultsTitleView: TextView get() = binding.secondTextView
    /**
     * Built on first use, once a context exists; onViewCreated and setPaginationState share this
     * one instance.
     */
    private val footerViewLazy: Lazy<PaginationFooterView> = lazy { PaginationFooterView(context ?: requireContext()) }
    private val footerView get() = footerViewLazy.value
    private val toolbar: GardatorToolbar get() = binding.toolbar
    private val loginRequiredView: View get() = binding.thirdLinearLayout
    private val tabLayout: GardatorTabLayout get() = binding.tabLayout
    private val recyclerView: RecyclerView get() = binding.recyclerView
    private val warningContainer: View get() = binding.thirdRelativeLayout


    /**
     * Each branch sets every panel's visibility so no earlier state leaks through, and loading and
     * login-required also clear the adapter's sections.
     */
    override fun showStatus(status: ActivityListStatus) = when (status) {
        ActivityListStatus.loading -> {
            loadingView.setHidden(false)
            emptyResultsView.setHidden(true)
            loginRequiredView.setHidden(true)
            sectionAdapter.sections = emptyList()
            warningContainer.setHidden(true)
        }
        ActivityListStatus.requiresLogin -> {
            loadingView.setHidden(true)
            emptyResultsView.setHidden(true)
            loginRequiredView.setHidden(false)
            sectionAdapter.sections = emptyList()
            warningContainer.setHidden(true)
        }
        is ActivityListStatus.results -> {
            loadingView.setHidden(true)
            // The empty-results view appears only when the results hold zero sections.
            emptyResultsView.setHidden(status.sections.isNotEmpty())
            loginRequiredView.setHidden(true)
            sectionAdapter.sections = status.sections.map { SectionData(title = it.title, items = it.items) }
            // The location warning shows only while results use the default coordinate; tapping it
            // asks the presenter for location.
            warningContainer.setHidden(!status.isDefaultCoordinate)
        }
    }

    override fun updateCreateEventVisibility(isEventsEnabled: Boolean, mode: ActivityListMode) {
        // Shown only when events are enabled and the mode is not user.
        createEventButton.setHidden(!isEventsEnabled || mode == ActivityListMode.user)
    }

    override fun setupToolbarAndTabs() {
        toolbar.setTitle(Context.getString2(R.string.toolbar_title_activity_list))
        val items = listOf(TabSelectorItem(searchTabKey, Context.getString2(R.string.tab_activity_list_search)),
                TabSelectorItem(historyTabKey, Context.getString2(R.string.tab_activity_list_history)))
        // Keeps the tab that was already selected; the callback maps the tapped index to a mode
        // through modes.
        tabLayout.configure(items = items, selectedItem = tabLayout.selectedItem, changedCallback = { index -> presenter.setMode(modes[index]) })
    }

    override fun setPaginationState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
        footerView.setLoading(isLoadingNextPage)
        // The footer is detached only when no more pages exist and none is loading; hasMorePages
        // false with isLoadingNextPage true keeps it, showing the spinner.
        if (!isLoadingNextPage && !hasMorePages) {
            sectionAdapter.footerHolder = null
        } else {
            sectionAdapter.footerHolder = footerView
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ActivityListFragmentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter icon, its container and the empty-search button all end in refresh.
        sectionAdapter.recyclerView = recyclerView
        sectionAdapter.itemClickListener = { item -> presenter.onItemClicked(item) }
        footerView.setLoadMoreCallback { presenter.loadMore() }
        topbarContainer.applyShadow(ShadowStyle.MEDIUM)
        createEventButton.setOnClickListener { presenter.onCreateActivityClicked() }
        loginButton.setOnClickListener { presenter.onInfoClicked() }
        filterIcon.setOnClickListener { refresh() }
        emptySearchButton.setOnClickListener { refresh() }
        filterButtonContainer.setOnClickListener { refresh() }
        // From an empty history, this switches back to search mode.
        emptyHistoryButton.setOnClickListener { presenter.setMode(ActivityListMode.search) }
        warningContainer.setOnClickListener { presenter.requestLocationAndRefresh() }
    }

    override fun selectMode(mode: ActivityListMode) {
        // Animates only if a tab is already selected, so the first selection after setup is not
        // animated.
        tabLayout.selectItem(mode.getTabItem(), animated = tabLayout.selectedItem != null)
        updateEmptyState(mode = mode)
    }

    private fun updateEmptyState(mode: ActivityListMode) {
        // Shows exactly one of the two empty-state buttons, and picks the message for the mode.
        emptySearchButton.setHidden(mode != ActivityListMode.search)
        emptyHistoryButton.setHidden(mode != ActivityListMode.user)
        when (mode) {
            ActivityListMode.search -> {
                noResultsTitleView.text = Context.getString2(R.string.dialog_not_sports_player_select_do_now)
                noResultsMessageView.text = Context.getString2(R.string.activitylist_no_search_results)
            }
            ActivityListMode.user -> {
                noResultsTitleView.text = Context.getString2(R.string.dialog_not_sports_player_select_do_now)
                noResultsMessageView.text = Context.getString2(R.string.activitylist_no_history_results)
            }
        }
    }

    fun refresh() {
        presenter.onFilterClicked()
    }

    override fun updateFilterState(enabled: Boolean, count: Int) {
        // Disabled filtering hides the whole top bar; a count above zero picks the tinted icon, so
        // count 2 is tinted and count 0 is plain.
        topbarContainer.setHidden(!enabled)
        if (count <= 0) {
            filterIcon.setImageResourceOrClear(R.drawable.tab_bar_icon_events)
        } else {
            filterIcon.setImageResourceOrClear(R.drawable.tab_bar_icon_events_tinted)
        }
    }
}
