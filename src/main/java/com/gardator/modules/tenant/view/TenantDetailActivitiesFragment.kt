/*
 * Renders a tenant's activities as a paged RecyclerView list built from the latest state passed to
 * renderState. renderState ignores a state equal to the current one; otherwise it stores the state
 * and lets updateRows rebuild the whole row list from the state's event. For a loaded event,
 * updateRows also shows or removes the pagination footer. Taps on activity rows, the
 * private-tenant cell, the show-all toggle and the footer's load-more callback are all forwarded
 * to requirePresenter(). Content animation runs after each rebuild, but it is enabled only when
 * the previous event was loading.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailActivitiesFragmentBinding
import com.gardator.modules.tenant.model.TenantDetailActivitiesState
import com.gardator.modules.tenant.model.TenantDetailActivitiesStateEvent
import com.gardator.modules.tenant.view.cells.TenantDetailActivityCell
import com.gardator.modules.tenant.view.cells.TenantDetailPrivateCell
import com.gardator.modules.tenant.view.cells.TenantDetailShowHiddenActivitiesCell
import com.gardator.modules.tenant.view.cells.TenantDetailShowHiddenActivitiesCellState
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.modules.tenant.presenter.TenantDetailActivitiesPresenter
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.recyclerview.headers.TitleTableViewHeader

class TenantDetailActivitiesFragment : PresenterFragment<TenantDetailActivitiesPresenter>(R.layout.tenant_detail_activities_fragment), ITenantDetailActivitiesView {
    /**
     * This holds the last rendered state and stays null until the first renderState, which keeps
     * updateRows a no-op before then.
     */
    private var state: TenantDetailActivitiesState? = null

    private lateinit var binding: TenantDetailActivitiesFragmentBinding

    private val hapticBehavior = HapticFeedbackBehavior()

    /**
     * Its content view is set in onViewCreated. renderState switches it on for a single animate
     * call only when leaving the loading event.
     */
    private val animateBehavior = AnimateViewContentBehavior()

    /**
     * Each row type maps to its own cell class and layout. Loading and empty rows use the plain
     * cell with nothing to bind, so the bind lambda's else branch skips them.
     */
    private fun createAdapter() = CustomizableSectionRecyclerViewAdapter<
            TenantDetailActivitiesRow,
            String
            >(
        { row ->
            when (row) {
                is TenantDetailActivitiesRow.title -> CustomizableCellResource(
                    TitleTableViewHeader::class.java, R.layout.title_table_view_header)
                is TenantDetailActivitiesRow.activity -> CustomizableCellResource(
                    TenantDetailActivityCell::class.java, R.layout.tenant_detail_activity_cell)
                is TenantDetailActivitiesRow.loading -> CustomizableCellResource(
                    CustomRecyclerViewCell::class.java, R.layout.loading_cell)
                is TenantDetailActivitiesRow.empty -> CustomizableCellResource(
                    CustomRecyclerViewCell::class.java, R.layout.empty_activities_cell)
                is TenantDetailActivitiesRow.tenantPrivate -> CustomizableCellResource(
                    TenantDetailPrivateCell::class.java, R.layout.tenant_detail_private_cell)
                is TenantDetailActivitiesRow.showAllActivities -> CustomizableCellResource(
                    TenantDetailShowHiddenActivitiesCell::class.java, R.layout.tenant_detail_show_hidden_activities_cell)
            }
        },
        { cell, row, _ ->
            when (row) {
                is TenantDetailActivitiesRow.title -> {
                    (cell as? TitleTableViewHeader)?.bind(row.name, null)
                }
                is TenantDetailActivitiesRow.activity -> {
                    (cell as? TenantDetailActivityCell)?.bind(row.activity, null)
                }
                is TenantDetailActivitiesRow.tenantPrivate -> {
                    (cell as? TenantDetailPrivateCell)?.onPrivateClick = {
                        requirePresenter().openTenantDetail()
                    }
                }
                is TenantDetailActivitiesRow.showAllActivities -> {
                    (cell as? TenantDetailShowHiddenActivitiesCell)?.apply {
                        // The cell state comes from row.showAll, which updateRows copies from
                        // state.showAllActivities, so the toggle mirrors the presenter's state
                        // after each render.
                        bind(TenantDetailShowHiddenActivitiesCellState(row.showAll), null)
                        // The listener is set again on every bind, so a recycled cell always
                        // reports to the presenter through the current row.
                        setShowAllListener { showAll ->
                            requirePresenter().setShowAllActivities(showAll)
                        }
                    }
                }
                else -> Unit
            }

        },
        {
            CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.empty_header)
        },
        { _, _, _ -> }
    ).apply {
        // Only activity rows react to taps; taps on titles, loading, empty, private and show-all
        // rows are ignored here.
        setCellClickListener({ item, _ ->
            if (item is TenantDetailActivitiesRow.activity) {
                requirePresenter().openActivity(item.activity)
                // The haptic feedback runs after the presenter has been asked to open the
                // activity.
                hapticBehavior.performLongPressFeedback()
            }
        })
    }

    private val adapter by lazy { createAdapter() }

    private val recyclerView: RecyclerView get() = binding.activitiesList

    /**
     * If context is null, requireContext throws IllegalStateException, so the footer can only be
     * built while the fragment is attached.
     */
    private fun createFooter() = PaginationFooterView(context ?: requireContext())

    private val footer by lazy { createFooter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            binding = TenantDetailActivitiesFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.attachRecyclerView(recyclerView)

        animateBehavior.contentView = recyclerView

        // Reading footer here creates it the first time through the lazy delegate. The footer's
        // load-more requests go straight to the presenter.
        footer.setLoadMoreCallback { requirePresenter().onLoadMore() }
    }

    /**
     * For example, take a loaded event with groups A (3 items) and B (2 items) and
     * showAllActivities false. That gives showAllActivities(false), title A, 3 activity rows,
     * title B and 2 activity rows, 8 rows in all. With hasNextPage true and loadingNextPage false,
     * the footer is attached with loading false.
     */
    private fun updateRows() {
        val state = state ?: return
        val group = mutableListOf<TenantDetailActivitiesRow>()
        // The when covers every event type, and only the loaded branch can leave a footer
        // attached.
        when (val event = state.event) {
            TenantDetailActivitiesStateEvent.privateTenant -> {
                group.add(TenantDetailActivitiesRow.tenantPrivate)
                adapter.setFooter(null)
            }
            TenantDetailActivitiesStateEvent.loading -> {
                group.add(TenantDetailActivitiesRow.loading)
                adapter.setFooter(null)
            }
            is TenantDetailActivitiesStateEvent.loaded -> {
                group.add(
                    TenantDetailActivitiesRow.showAllActivities(
                        showAll = state.showAllActivities
                    )
                )
                // When there are no groups, the list holds just the show-all row followed by the
                // empty row.
                if (event.activityGroups.isEmpty()) {
                    group.add(TenantDetailActivitiesRow.empty)
                } else {
                    event.activityGroups.forEach { activityGroup ->
                        group.add(TenantDetailActivitiesRow.title(name = activityGroup.title))

                        group.addAll(activityGroup.items.map { activity ->
                            TenantDetailActivitiesRow.activity(activity = activity)
                        })
                    }
                }

                // The loading flag is set before deciding attachment, so an attached footer always
                // shows the current paging status.
                footer.setLoading(event.loadingNextPage)
                // The footer stays while a page is loading or more pages exist, and is removed
                // only when both flags are false.
                if (event.loadingNextPage || event.hasNextPage) {
                    adapter.setFooter(footer)
                } else {
                    adapter.setFooter(null)
                }
            }
        }

        // The sections are replaced wholesale on every update as a single section with an empty
        // header and Unit data.
        adapter.sections = listOf(
            CustomizableSectionData(
                header = "",
                items = group,
                data = Unit
            )
        )
    }

    override fun renderState(state: TenantDetailActivitiesState) {
        // The comparison uses equals, so an equal state rebuilds no rows and triggers no
        // animation.
        if (state == this.state) return
        val oldState = this.state
        this.state = state

        updateRows()

        // On the first render oldState is null, so animation stays disabled. It is enabled only on
        // the move away from the loading event.
        if (oldState?.event == TenantDetailActivitiesStateEvent.loading) {
            animateBehavior.enabled = true
        }
        animateBehavior.animate()
        // Resetting to false right after animate keeps later renders from animating unless they
        // again follow a loading event.
        animateBehavior.enabled = false
    }
}
