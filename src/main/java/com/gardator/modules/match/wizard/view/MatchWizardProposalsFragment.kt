/*
 * Shows the match wizard's proposal results as a sectioned recycler list, driven by the state
 * objects the presenter passes to showProposals. Each new state clears and refills the sections
 * list that createAdapter assigned to the adapter. It then toggles the loading and login overlays
 * and the filter top bar, and calls notifyDataSetChanged. The adapter maps each item variant to a
 * cell class and layout, binds it, and sends taps, slot selections, load-more requests and top bar
 * actions back to the presenter. The binding exists only between onCreateView and onDestroyView,
 * and every view accessor casts through it, so they need a live view.
 */
package com.gardator.modules.match.wizard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchWizardProposalsFragmentBinding
import com.gardator.modules.match.view.cell.MatchPublicListInvisibleHeaderView
import com.gardator.modules.match.view.cell.MatchPublicListPaginationCell
import com.gardator.modules.match.view.cell.MatchWizardProposalsTitleCell
import com.gardator.modules.match.wizard.presenter.MatchWizardProposalsPresenter
import com.gardator.modules.match.wizard.view.cell.MatchWizardNoResultsCell
import com.gardator.modules.match.wizard.view.cell.MatchWizardProposalCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.extensions.setHidden
import com.synedor.utils.getString

internal class MatchWizardProposalsFragment :
    PresenterFragment<MatchWizardProposalsPresenter>(R.layout.u), IMatchWizardProposalsView {

    /**
     * Last state rendered; showProposals compares the incoming state with equals and skips the
     * rebuild and notify when they match.
     */
    private var state: MatchWizardProposalsState? = null
    /**
     * Makes the tooltip count increment at most once per fragment instance, however often the top
     * bar reports the tooltip.
     */
    private var tooltipClubsShown = false

    /**
     * Set in onCreateView from the inflated view and cleared in onDestroyView.
     */
    private var binding: MatchWizardProposalsFragmentBinding? = null

    private val hapticFeedback = HapticFeedbackBehavior(this)
    private val animateViewContent = AnimateViewContentBehavior()

    /**
     * Assigned to the adapter in createAdapter; showProposals rebuilds it in place and then
     * notifies, so contents and notification stay in step.
     */
    private val sections = ArrayList<CustomizableSectionData<String?, MatchWizardProposalsItem>>()
    /**
     * Built on first use and then kept for the fragment's lifetime, so onViewCreated attaches the
     * same adapter to each new RecyclerView.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * These getters cast the nullable binding's views with as, so reading one while binding is
     * null throws instead of returning null.
     */
    private val loginLayout get() = binding?.relativeLayout as RelativeLayout
    private val loadingLayout get() = binding?.linearLayout as LinearLayout
    private val filterTopBar get() = binding?.filterTopBarView as MatchWizardFilterTopBarView
    private val recyclerView get() = binding?.recyclerView as RecyclerView

    private fun createAdapter(): CustomizableSectionRecyclerViewAdapter<MatchWizardProposalsItem, String?> =
        CustomizableSectionRecyclerViewAdapter(::createCellResource, ::bindCell, ::createHeaderResource, ::bindHeader).apply {
            this.sections = this@MatchWizardProposalsFragment.sections
            this.setCellClickListener { cell, _ ->
                onItemClick(cell)
            }
            // Proposals are keyed by tenantName, so two proposals with equal tenant names share a
            // key. Info rows are keyed by their text. The noResults and pagination keys are fixed
            // because each section built here holds at most one of them.
            this.setItemKeyResolver { cell ->
                when (cell) {
                    is MatchWizardProposalsItem.proposal -> cell.item.tenantName
                    is MatchWizardProposalsItem.info -> "info-${cell.item.title}-${cell.item.subtitle}"
                    is MatchWizardProposalsItem.noResults -> "noResults"
                    is MatchWizardProposalsItem.pagination -> "pagination"
                    else -> ""
                }
            }
        }

    /**
     * The when is exhaustive over the sealed item class, so a new variant fails to compile until
     * it gets a cell class and layout here.
     */
    private fun createCellResource(itemType: MatchWizardProposalsItem) = when (itemType) {
        is MatchWizardProposalsItem.info ->
            CustomizableCellResource(MatchWizardProposalsTitleCell::class.java, R.layout.w)

        is MatchWizardProposalsItem.proposal ->
            CustomizableCellResource(MatchWizardProposalCell::class.java, R.layout.r)

        is MatchWizardProposalsItem.pagination ->
            CustomizableCellResource(MatchPublicListPaginationCell::class.java, R.layout.m)

        is MatchWizardProposalsItem.noResults ->
            CustomizableCellResource(MatchWizardNoResultsCell::class.java, R.layout.q)
    }

    /**
     * Only the noResults row reacts to a whole-cell tap; proposal taps arrive through the
     * callbacks set in bindCell.
     */
    private fun onItemClick(cell: MatchWizardProposalsItem) {
        if (cell is MatchWizardProposalsItem.noResults) {
            requirePresenter().dismissConfigurator()
        }
    }

    private fun bindCell(
        cell: RecyclerView.ViewHolder,
        itemType: MatchWizardProposalsItem,
        section: CustomizableSectionData<String?, MatchWizardProposalsItem>
    ) {
        // Each branch casts the holder with as? and returns without binding when the holder's
        // class does not match the item variant.
        when (itemType) {
            is MatchWizardProposalsItem.info -> {
                val v = cell as? MatchWizardProposalsTitleCell ?: return
                v.bind(itemType.item, null)
            }

            is MatchWizardProposalsItem.proposal -> {
                val v = cell as? MatchWizardProposalCell ?: return
                v.bind(itemType.item, null)
                // The callbacks receive whichever slot or proposal item the cell reports, not
                // necessarily itemType.item.
                v.setOnSlotSelected { onProposalSlotPressed(it) }
                v.setOnItemClick { onProposalPressed(it) }
            }

            is MatchWizardProposalsItem.pagination -> {
                val v = cell as? MatchPublicListPaginationCell ?: return
                v.setItem(itemType.isLoading)
                // Only the proposals section may load more items
                if (section.data == MatchWizardResultsViewSection.proposals) {
                    v.onLoadMoreAction = { onLoadMore() }
                } else {
                    // Cleared explicitly so that a reused holder bound outside the proposals
                    // section does not keep an earlier load-more action.
                    v.onLoadMoreAction = null
                }
            }

            is MatchWizardProposalsItem.noResults ->
                (cell as? MatchWizardNoResultsCell)?.bind(itemType.item, null)
        }
    }

    /**
     * The presenter is told first; the haptic long-press feedback follows every slot tap.
     */
    private fun onProposalSlotPressed(slot: MatchWizardResultsProposalSlot) {
        requirePresenter().onSlotClicked(slot)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onProposalPressed(item: MatchWizardResultsProposalItem) {
        requirePresenter().onTenantClicked(item)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onLoadMore() {
        requirePresenter().loadNextPage()
    }

    /**
     * Every section gets the same invisible header view whatever its text, and the sections built
     * here all pass a null header.
     */
    private fun createHeaderResource(header: String?): CustomizableCellResource<MatchPublicListInvisibleHeaderView> =
        CustomizableCellResource(MatchPublicListInvisibleHeaderView::class.java, R.layout.l)

    private fun bindHeader(
        holder: RecyclerView.ViewHolder,
        header: String?,
        data: CustomizableSectionData<String?, MatchWizardProposalsItem>
    ) {
        // no-op
    }

    private fun onFilterPressed() = requirePresenter().openFilters()
    private fun onSportPressed() = requirePresenter().openSportStep()
    private fun onTenantsPressed() = requirePresenter().openTenantsStep()
    private fun onDatePressed() = requirePresenter().openDatesStep()
    private fun onClearPressed() = requirePresenter().reset()

    private fun onRemoveAdditionalProperty(propertyId: String, propertyOptionId: String) =
        requirePresenter().togglePropertyOption(propertyId, propertyOptionId)

    /**
     * The top bar may report the tooltip many times; only the first report reaches the presenter.
     */
    private fun onTooltipClubsShown() {
        if (!tooltipClubsShown) {
            requirePresenter().incrementTooltipCount()
            tooltipClubsShown = true
        }
    }

    /**
     * Full refresh with no item-level change events.
     */
    private fun notifyAdapterChanged() = adapter.notifyDataSetChanged()

    /**
     * Example: three results with hasMorePages true and loading false give info, three proposals
     * and pagination(false), five rows in all. With no results the list is just the info row, even
     * while loading or when more pages exist.
     */
    private fun buildItems(resultsSection: MatchWizardResultsSection<MatchWizardResultsProposalItem>): List<MatchWizardProposalsItem> {
        val items = mutableListOf<MatchWizardProposalsItem>(
            MatchWizardProposalsItem.info(
                MatchWizardProposalsInfoItem(
                    title = getString(R.string.Z6),
                    subtitle = getString(R.string.Y6)
                )
            )
        )

        if (resultsSection.results.isNotEmpty()) {
            items.addAll(resultsSection.results.map(MatchWizardProposalsItem::proposal))

            // The row appears while the next page loads or when more pages remain; its isLoading
            // flag tells the cell which case applies.
            if (resultsSection.loading || resultsSection.hasMorePages) {
                items.add(MatchWizardProposalsItem.pagination(resultsSection.loading))
            }
        }

        return items
    }

    /**
     * A null model hides the bar; any other model shows it and renders it.
     */
    private fun updateTopBar(filters: MatchWizardTopBarViewModel?) {
        if (filters != null) {
            filterTopBar.setHidden(false)
            filterTopBar.render(filters)
        } else {
            filterTopBar.setHidden(true)
        }
    }

    /**
     * Both overlays are hidden first, and each branch re-shows only what it needs. requiresLogin
     * and loading leave sections empty, so the list shows no rows.
     */
    override fun showProposals(state: MatchWizardProposalsState) {
        if (this.state == state) {
            return
        }

        this.state = state

        loadingLayout.setHidden(true)
        loginLayout.setHidden(true)

        sections.clear()
        when (state) {
            is MatchWizardProposalsState.results -> {
                updateTopBar(state.topBarFilters)
                // Tagging the section with MatchWizardResultsViewSection.proposals is what lets
                // bindCell attach the load-more action to its pagination row.
                sections.add(
                    CustomizableSectionData(
                        null,
                        buildItems(state.proposals),
                        MatchWizardResultsViewSection.proposals
                    )
                )
            }

            MatchWizardProposalsState.requiresLogin -> {
                updateTopBar(null)
                loginLayout.setHidden(false)
            }

            is MatchWizardProposalsState.loading -> {
                updateTopBar(state.topBarFilters)
                loadingLayout.setHidden(false)
            }

            is MatchWizardProposalsState.emptyState -> {
                updateTopBar(state.topBarFilters)
                // The message depends on anyClubSelected. The section is tagged matches, so
                // bindCell would never give it a load-more action.
                val noMatchesSection = CustomizableSectionData<String?, MatchWizardProposalsItem>(
                    header = null,
                    items = listOf(
                        MatchWizardProposalsItem.noResults(
                            MatchWizardNoResultsItem(
                                getString(
                                    if (state.anyClubSelected) R.string.W6 else R.string.X6
                                )
                            )
                        )
                    ),
                    data = MatchWizardResultsViewSection.matches
                )

                sections.add(noMatchesSection)
            }
        }

        // The notify runs right after the sections are rebuilt, so the adapter never sees a list
        // it has not been told about.
        notifyAdapterChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The superclass inflates the layout given to the constructor; if it returns null, binding
        // stays null and the view accessors throw.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            binding = MatchWizardProposalsFragmentBinding.bind(view)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super stops the fragment from holding the destroyed view
        // hierarchy until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches the lazily built adapter to this view's RecyclerView, creating the adapter on
        // first use.
        adapter.attachRecyclerView(recyclerView)

        // The content animation behavior targets the recycler list.
        animateViewContent.contentView = recyclerView

        // Each top bar callback forwards to one presenter action; they are rewired on every view
        // creation because the top bar view is new each time.
        filterTopBar.filterPressed = { onFilterPressed() }
        filterTopBar.sportPressed = { onSportPressed() }
        filterTopBar.tenantsPressed = { onTenantsPressed() }
        filterTopBar.datePressed = { onDatePressed() }
        filterTopBar.clearPressed = { onClearPressed() }
        filterTopBar.removeAdditionalProperty = { propertyId, propertyOptionId ->
            onRemoveAdditionalProperty(
                propertyId,
                propertyOptionId
            )
        }
        filterTopBar.tooltipClubsShown = { onTooltipClubsShown() }
    }
}
