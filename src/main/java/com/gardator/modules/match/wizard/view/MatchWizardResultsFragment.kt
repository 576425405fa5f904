/*
 * Renders the match wizard results screen. The presenter calls showResults with a
 * MatchWizardResultsState, which rebuilds the shared sections list into rows for a sectioned
 * RecyclerView adapter and then notifies the adapter. Each state case also shows or hides the
 * filter top bar, the progress layout and the login layout. bindCell gives each cell its click
 * callbacks. Every tap, pagination request and top-bar action goes to the presenter, and card taps
 * also trigger haptic feedback. The binding lives from onCreateView to onDestroyView. lastState
 * skips re-rendering an equal state until the next resume.
 */
package com.gardator.modules.match.wizard.view

import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchWizardResultsFragmentBinding
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.view.cell.MatchPublicListInvisibleHeaderView
import com.gardator.modules.match.view.cell.MatchPublicListPaginationCell
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialog
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialogItem
import com.gardator.modules.match.wizard.presenter.MatchWizardResultsPresenter
import com.gardator.modules.match.wizard.view.cell.MatchWizardMatchJoinCardCell
import com.gardator.modules.match.wizard.view.cell.MatchWizardNoResultsCell
import com.gardator.modules.match.wizard.view.cell.MatchWizardProposalCell
import com.gardator.modules.match.wizard.view.cell.MatchWizardResultsHorizontalListCell
import com.gardator.modules.match.wizard.view.cell.MatchWizardResultsSectionCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.composeViewCellResource
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels
import com.synedor.utils.getString as getStringResource

/**
 * Maps a section's data to the origin label sent to the presenter when a match or player is
 * opened. Any data not listed here, including null, gives "Other".
 */
private fun CustomizableSectionData<*, *>.origin(): String {
    return when (data) {
        MatchWizardResultsViewSection.matches -> "Existing"
        MatchWizardResultsViewSection.requestToJoinMatches -> "Request to join"
        MatchWizardResultsViewSection.flexibleMatches -> "Flexible"
        MatchWizardResultsViewSection.promotedMatches -> "Suggested"
        MatchWizardResultsViewSection.proposals -> "New"
        else -> "Other"
    }
}

class MatchWizardResultsFragment :
    PresenterFragment<MatchWizardResultsPresenter>(R.layout.match_wizard_results_fragment),
    IMatchWizardResultsView {

    /**
     * Each getter casts the nullable binding to a non-null view, so it may only be read while the
     * view exists; after onDestroyView clears the binding, reading one throws.
     */
    private val recyclerView: RecyclerView get() = binding?.resultsRecyclerView as RecyclerView
    private val actionButton: Button get() = binding?.secondaryButton as Button
    private val emptyLayout: RelativeLayout get() = binding?.resultsContainer as RelativeLayout
    private val progressLayout: LinearLayout get() = binding?.resultsContent as LinearLayout
    private val filterTopBar: MatchWizardFilterTopBarView get() = binding?.filterTopBar as MatchWizardFilterTopBarView

    private val hapticFeedback = HapticFeedbackBehavior(this)
    private val animateContent = AnimateViewContentBehavior()
    private var binding: MatchWizardResultsFragmentBinding? = null

    /**
     * The last rendered state, compared with == at the start of showResults.
     */
    private var lastState: MatchWizardResultsState? = null

    /**
     * The fragment owns this list and hands it to the adapter by reference in createAdapter.
     * Clearing and refilling it in showResults therefore changes what the adapter shows as soon as
     * the adapter is notified.
     */
    private val sections = ArrayList<CustomizableSectionData<Any?, MatchWizardResultsItemType>>()
    /**
     * The adapter is lazy, so it is first built in onViewCreated, where it is attached to the
     * recycler.
     */
    private val adapter by lazy { createAdapter() }

    override fun setActive(active: Boolean) {
        // When active, the bottom padding keeps the last rows clear of the visible action button.
        // When inactive, only the button is hidden; the padding is not changed here.
        actionButton.setHidden(!active)
        if (active) {
            recyclerView.setPadding(0, 0, 0, 82.toPixels(resources))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created only when the superclass returns an inflated view.
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )?.also { view ->
            binding = MatchWizardResultsFragmentBinding.bind(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the view getters no longer reach a destroyed view; reading
        // one after this throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Lets the next state be rendered even if it equals the previous one
        lastState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter already holds the sections list, and this call connects it to the current
        // view's RecyclerView.
        adapter.attachRecyclerView(recyclerView)
        animateContent.contentView = recyclerView

        // Each top-bar action goes to one presenter call through the private handlers further
        // down.
        filterTopBar.filterPressed = { onFilterPressed() }
        filterTopBar.sportPressed = { onSportPressed() }
        filterTopBar.tenantsPressed = { onTenantsPressed() }
        filterTopBar.datePressed = { onDatePressed() }
        filterTopBar.clearPressed = { onClearPressed() }
        filterTopBar.removeAdditionalProperty = { id, optionId ->
            onRemoveAdditionalProperty(id, optionId)
        }
        filterTopBar.removeGender = { onRemoveGender(it) }

        actionButton.setOnClickListener { onFilterButtonClick(it) }
    }

    /**
     * Returns null when the fragment has no context, so no dialog is built.
     */
    override fun createJoiningDialog(item: CommunityMatchJoiningDialogItem): CommunityMatchJoiningDialog? {
        return context?.let { context ->
            CommunityMatchJoiningDialog.createView(item, R.layout.community_match_joining_dialog, context)
        }
    }

    override fun showResults(state: MatchWizardResultsState) {
        // An equal state is dropped. For example, two equal loading states in a row render once,
        // unless onResume has cleared lastState between them.
        if (lastState == state) return
        lastState = state

        // Both layouts are hidden first, so each case only has to reveal the one it needs.
        progressLayout.setHidden(true)
        emptyLayout.setHidden(true)

        // The list is emptied in every case, so the loading and requiresLogin states leave the
        // recycler with no rows.
        sections.clear()

        when (state) {
            is MatchWizardResultsState.results -> {
                updateFilterTopBar(state.topbarFilters)

                // The main matches section is always added in the results case, even when it has
                // no results. In that case buildSectionItems fills it with a no-results row or a
                // loading row.
                sections.add(
                    CustomizableSectionData(
                        null,
                        buildSectionItems(
                            state.matchesForYourLevel,
                            MatchWizardResultsViewSection.matches
                        ),
                        MatchWizardResultsViewSection.matches
                    )
                )

                // Request-to-join, flexible and promoted sections are added only when they have at
                // least one result, so an empty one is dropped. Proposals work differently: they
                // are added whenever they are non-null.
                state.requestToJoinMatches?.takeIf { it.results.isNotEmpty() }?.let { requestSection ->
                    sections.add(
                        CustomizableSectionData(
                            null,
                            buildSectionItems(
                                requestSection,
                                MatchWizardResultsViewSection.requestToJoinMatches
                            ),
                            MatchWizardResultsViewSection.requestToJoinMatches
                        )
                    )
                }

                state.flexibleMatches?.takeIf { it.results.isNotEmpty() }?.let { flexibleSection ->
                    sections.add(
                        CustomizableSectionData(
                            null,
                            buildSectionItems(
                                flexibleSection,
                                MatchWizardResultsViewSection.flexibleMatches
                            ),
                            MatchWizardResultsViewSection.flexibleMatches
                        )
                    )
                }

                state.promotedMatches?.takeIf { it.results.isNotEmpty() }?.let { promotedSection ->
                    sections.add(
                        CustomizableSectionData(
                            null,
                            buildSectionItems(
                                promotedSection,
                                MatchWizardResultsViewSection.promotedMatches
                            ),
                            MatchWizardResultsViewSection.promotedMatches
                        )
                    )
                }

                // The proposals section keeps its header even when empty, and that header is shown
                // disabled because isEnabled follows results.isNotEmpty().
                state.proposals?.let { proposalsSection ->
                    sections.add(
                        CustomizableSectionData(
                            null,
                            buildProposalItems(proposalsSection),
                            MatchWizardResultsViewSection.proposals
                        )
                    )
                }
            }

            is MatchWizardResultsState.loading -> {
                updateFilterTopBar(state.topbarFilters)
                progressLayout.setHidden(false)
            }

            is MatchWizardResultsState.emptyState -> {
                updateFilterTopBar(state.topbarFilters)
                // filtersValid chooses between the no-results title and the general empty-state
                // title. The single row reuses the matches section data, and a tap on it calls
                // showConfiguratorAgain through onItemSelected.
                val title = if (state.filtersValid) {
                    getStringResource(R.string.match_wizard_no_results_title)
                } else {
                    getStringResource(R.string.match_wizard_empty_state_title)
                }
                sections.add(
                    CustomizableSectionData(
                        null,
                        listOf(
                            MatchWizardResultsItemType.noResults(
                                MatchWizardNoResultsItem(title)
                            )
                        ),
                        MatchWizardResultsViewSection.matches
                    )
                )
            }

            MatchWizardResultsState.requiresLogin -> {
                // A null model hides the top bar, so only the login layout stays visible.
                updateFilterTopBar(null)
                emptyLayout.setHidden(false)
            }
        }

        // The notify runs right after the sections are rebuilt, so the adapter never sees a list
        // it has not been told about.
        notifyAdapterChanged()
    }

    private fun buildSectionItems(
        resultsSection: MatchWizardResultsSection<MatchPublicListItem>,
        viewSection: MatchWizardResultsViewSection
    ): List<MatchWizardResultsItemType> {
        // Builds the rows of one match section. Proposals and any other unlisted section get no
        // rows here, because proposals have their own builder.
        return when (viewSection) {
            MatchWizardResultsViewSection.flexibleMatches,
            MatchWizardResultsViewSection.requestToJoinMatches,
            MatchWizardResultsViewSection.promotedMatches -> {
                // The header title takes resolveSectionSubtitle and the subtitle takes
                // resolveSectionTitle. Only these collapsible sections pass the empty flag to
                // resolveSectionTitle.
                val sectionTitle = viewSection.resolveSectionSubtitle()
                val sectionSubtitle = viewSection.resolveSectionTitle(resultsSection.results.isEmpty())
                val items = mutableListOf<MatchWizardResultsItemType>()
                items.add(
                    MatchWizardResultsItemType.info(
                        item = MatchWizardResultsSectionInfoItem(
                            type = viewSection,
                            title = sectionTitle,
                            subtitle = sectionSubtitle,
                            isCollapsable = true,
                            isExpanded = resultsSection.isExpanded,
                            isEnabled = resultsSection.results.isNotEmpty()
                        )
                    )
                )

                // A collapsible section always gets a header, which is disabled when the section
                // is empty. The horizontal row follows only when the section is expanded and has
                // results. Example: an expanded flexible section with 3 results and hasMorePages
                // set gives a header plus one row holding 3 match cards and a pagination card.
                // Promoted matches never get the pagination card.
                if (resultsSection.isExpanded && resultsSection.results.isNotEmpty()) {
                    items.add(
                        MatchWizardResultsItemType.otherMatches(
                            item = MatchWizardResultsHorizontalItem(
                                viewSection = viewSection,
                                items = buildHorizontalItems(
                                    section = resultsSection,
                                    includePagination = viewSection != MatchWizardResultsViewSection.promotedMatches
                                )
                            )
                        )
                    )
                }
                items
            }

            MatchWizardResultsViewSection.matches -> {
                val items = mutableListOf<MatchWizardResultsItemType>()
                // Empty and not loading gives a single no-results row with no header. Empty while
                // loading gives the header plus a loading pagination row from buildMatchItems.
                if (resultsSection.results.isEmpty() && !resultsSection.loading) {
                    items.add(
                        MatchWizardResultsItemType.noResults(
                            MatchWizardNoResultsItem(getStringResource(R.string.match_wizard_no_results_title))
                        )
                    )
                } else {
                    val sectionTitle = viewSection.resolveSectionSubtitle()
                    val sectionSubtitle = viewSection.resolveSectionTitle()

                    items.add(
                        MatchWizardResultsItemType.info(
                            item = MatchWizardResultsSectionInfoItem(
                                type = viewSection,
                                title = sectionTitle,
                                subtitle = sectionSubtitle,
                                isCollapsable = false,
                                isExpanded = true,
                                isEnabled = true,
                            )
                        )
                    )

                    // Here each match is its own vertical row, unlike the other match sections,
                    // which put all their matches in one horizontal row.
                    items.addAll(buildMatchItems(resultsSection, includePagination = true))
                }
                items
            }

            else -> listOf()
        }
    }

    /**
     * Uses the same header-then-content shape as the collapsible match sections, but each proposal
     * becomes its own vertical row.
     */
    private fun buildProposalItems(section: MatchWizardResultsSection<MatchWizardResultsProposalItem>): List<MatchWizardResultsItemType> {
        val items = mutableListOf<MatchWizardResultsItemType>()
        items.add(
            MatchWizardResultsItemType.info(
                item = MatchWizardResultsSectionInfoItem(
                    type = MatchWizardResultsViewSection.proposals,
                    title = MatchWizardResultsViewSection.proposals.resolveSectionSubtitle(),
                    subtitle = MatchWizardResultsViewSection.proposals.resolveSectionTitle(),
                    isCollapsable = true,
                    isExpanded = section.isExpanded,
                    isEnabled = section.results.isNotEmpty()
                )
            )
        )

        if (section.isExpanded && section.results.isNotEmpty()) {
            items.addAll(
                section.results.map { proposal ->
                    MatchWizardResultsItemType.proposal(proposal)
                }
            )
            // A pagination row appears while loading or when more pages exist, and it carries the
            // loading flag so the cell can show progress.
            if (section.loading || section.hasMorePages) {
                items.add(
                    MatchWizardResultsItemType.pagination(isLoading = section.loading)
                )
            }
        }
        return items
    }

    private fun buildMatchItems(
        section: MatchWizardResultsSection<MatchPublicListItem>,
        includePagination: Boolean
    ): MutableList<MatchWizardResultsItemType> {
        val matchItems = mutableListOf<MatchWizardResultsItemType>()
        matchItems.addAll(
            section.results.map { MatchWizardResultsItemType.match(it) }
        )
        // Example: 5 results with hasMorePages true and loading false give 5 match rows plus one
        // pagination row with isLoading false. With includePagination false, the pagination row is
        // never added.
        if (includePagination && (section.loading || section.hasMorePages)) {
            matchItems.add(
                MatchWizardResultsItemType.pagination(isLoading = section.loading)
            )
        }
        return matchItems
    }

    private fun buildHorizontalItems(
        section: MatchWizardResultsSection<MatchPublicListItem>,
        includePagination: Boolean
    ): MutableList<MatchWizardResultsItemHorizontalType> {
        val matchItems = mutableListOf<MatchWizardResultsItemHorizontalType>()
        matchItems.addAll(
            section.results.map {
                MatchWizardResultsItemHorizontalType.match(it)
            }
        )
        // Follows the same rule as buildMatchItems but produces cards for a horizontal row.
        if (includePagination && (section.loading || section.hasMorePages)) {
            matchItems.add(
                MatchWizardResultsItemHorizontalType.pagination(isLoading = section.loading)
            )
        }
        return matchItems
    }

    private fun onFilterPressed() {
        presenter.openFilter()
    }

    private fun onSportPressed() {
        presenter.openSportStep()
    }

    private fun onTenantsPressed() {
        presenter.openTenantStep()
    }

    private fun onDatePressed() {
        presenter.openDatesStep()
    }

    private fun onClearPressed() {
        presenter.resetSearch()
    }

    private fun onRemoveAdditionalProperty(idProperty: String, idOption: String) {
        presenter.toggleFilterOption(idProperty, idOption)
    }

    private fun onRemoveGender(item: MatchWizardConfiguratorGenderItem) {
        presenter.toggleGenderFilter(item)
    }

    private fun onFilterButtonClick(view: View) {
        presenter.onCreateMatchTapped()
    }

    /**
     * Handles the adapter's generic cell clicks. Only no-results rows and vertical match rows
     * react here; other row types act through the callbacks set in bindCell.
     */
    private fun onItemSelected(
        item: MatchWizardResultsItemType,
        section: CustomizableSectionData<Any?, MatchWizardResultsItemType>
    ) {
        when (item) {
            is MatchWizardResultsItemType.noResults -> {
                presenter.showConfiguratorAgain()
            }

            is MatchWizardResultsItemType.match -> {
                hapticFeedback.performLongPressFeedback()
                presenter.openMatchFromList(
                    item = item.item,
                    origin = section.origin()
                )
            }

            else -> Unit
        }
    }

    private fun onSectionInfoClick(viewSection: MatchWizardResultsViewSection) {
        presenter.refreshSection(viewSection)
    }

    private fun onProposalClick(proposal: MatchWizardResultsProposalItem) {
        presenter.openTenant(proposal)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onLoadMoreMatches() {
        presenter.loadMoreMatches()
    }

    private fun onLoadMoreProposals() {
        presenter.loadMoreProposals(withUserInteraction = true)
    }

    private fun onHorizontalMatchClick(item: MatchPublicListItem) {
        presenter.onMatchCardClicked(item)
        hapticFeedback.performLongPressFeedback()
    }

    /**
     * playerItem is received but not passed on. Only the match, the team, the index and the
     * section's origin label reach the presenter.
     */
    private fun onHorizontalPlayerClick(
        section: CustomizableSectionData<Any?, MatchWizardResultsItemType>,
        match: MatchPublicListItem,
        team: MatchTeamItem,
        playerItem: MatchPlayerItem,
        index: Int
    ) {
        presenter.openPlayerOrTeam(
            matchItem = match,
            teamItem = team,
            position = index,
            origin = section.origin()
        )
        hapticFeedback.performLongPressFeedback()
    }

    /**
     * The more action of the flexible section calls loadNextPromotedMatches, and that of the
     * request-to-join section calls loadMoreFlexibleMatches. For any other section the cell's
     * section listener is cleared, so further taps do nothing until bindCell sets it again.
     */
    private fun onHorizontalMoreClick(view: MatchWizardResultsHorizontalListCell?, viewSection: MatchWizardResultsViewSection) {
        when (viewSection) {
            MatchWizardResultsViewSection.flexibleMatches -> presenter.loadNextPromotedMatches()
            MatchWizardResultsViewSection.requestToJoinMatches -> presenter.loadMoreFlexibleMatches()
            else -> view?.setSectionClickListener(null)
        }
    }

    private fun onMatchPlayerClick(
        section: CustomizableSectionData<Any?, MatchWizardResultsItemType>,
        match: MatchPublicListItem,
        team: MatchTeamItem,
        playerItem: MatchPlayerItem,
        index: Int
    ) {
        presenter.openPlayerOrTeam(
            matchItem = match,
            teamItem = team,
            position = index,
            origin = section.origin()
        )
        hapticFeedback.performLongPressFeedback()
    }

    private fun onMatchClick(item: MatchPublicListItem) {
        presenter.onMatchCardClicked(item)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onProposalSlotClick(slot: MatchWizardResultsProposalSlot) {
        presenter.onProposalSlotSelected(slot)
        hapticFeedback.performLongPressFeedback()
    }

    /**
     * A null model hides the top bar; a non-null model shows the bar and renders into it.
     */
    private fun updateFilterTopBar(filters: MatchWizardTopBarViewModel?) {
        if (filters != null) {
            filterTopBar.setHidden(false)
            filterTopBar.render(filters)
        } else {
            filterTopBar.setHidden(true)
        }
    }

    private fun notifyAdapterChanged() {
        // The refresh always covers the whole list, since showResults rebuilds the sections list
        // as a whole on every render.
        adapter.notifyDataSetChanged()
    }

    /**
     * Headers resolve to an invisible header cell with an empty configurator, so the only visible
     * section titles are the info rows. Clicks go to onItemSelected, and getItemKey supplies the
     * row keys.
     */
    private fun createAdapter() = CustomizableSectionRecyclerViewAdapter<MatchWizardResultsItemType, Any?>(
        cellResolver = { resolveCellResource(it) },
        cellConfigurator = { cell, item, section ->
            bindCell(cell, item, section)
        },
        headerResolver = { _: Any? ->
            CustomizableCellResource(MatchPublicListInvisibleHeaderView::class.java, R.layout.match_public_list_invisible_header_view)
        },
        headerConfigurator = { _, _, _ -> /* no header decoration needed */ }
    ).apply {
        // The adapter gets the fragment's own list instance, which is why showResults changes
        // sections in place rather than assigning a new list.
        this.sections = this@MatchWizardResultsFragment.sections
        setCellClickListener { item, section -> onItemSelected(item, section) }
        setItemKeyResolver { getItemKey(it) }
    }

    /**
     * Each item type maps to one cell class. Vertical match rows use a cell built by
     * composeViewCellResource with no layout id, and every other type pairs its cell with a
     * layout.
     */
    private fun resolveCellResource(itemType: MatchWizardResultsItemType) =
        when (itemType) {
            is MatchWizardResultsItemType.info -> CustomizableCellResource(
                MatchWizardResultsSectionCell::class.java,
                R.layout.match_wizard_results_section_cell
            )

            is MatchWizardResultsItemType.match -> CustomizableCellResource.composeViewCellResource(MatchWizardMatchJoinCardCell::class.java)
            is MatchWizardResultsItemType.otherMatches -> CustomizableCellResource(
                MatchWizardResultsHorizontalListCell::class.java,
                R.layout.match_wizard_results_horizontal_list_cell
            )

            is MatchWizardResultsItemType.proposal -> CustomizableCellResource(
                MatchWizardProposalCell::class.java,
                R.layout.match_wizard_proposal_cell
            )

            is MatchWizardResultsItemType.pagination -> CustomizableCellResource(
                cellClass = MatchPublicListPaginationCell::class.java,
                layoutId = R.layout.match_public_list_pagination_cell
            )

            is MatchWizardResultsItemType.noResults -> CustomizableCellResource(
                MatchWizardNoResultsCell::class.java,
                R.layout.match_wizard_no_results_cell
            )
        }

    /**
     * Callbacks are set on every bind, so a recycled cell always acts for its current item. If the
     * cell is not of the expected class, it is left unconfigured.
     */
    private fun bindCell(
        cell: RecyclerView.ViewHolder,
        item: MatchWizardResultsItemType,
        section: CustomizableSectionData<Any?, MatchWizardResultsItemType>
    ) {
        when (item) {
            is MatchWizardResultsItemType.info -> {
                if (cell !is MatchWizardResultsSectionCell) return
                cell.setItem(
                    item = item.item
                )
                cell.setClickListener {
                    onSectionInfoClick(it)
                }
            }

            is MatchWizardResultsItemType.match -> {
                if (cell is MatchWizardMatchJoinCardCell) {
                    val matchItem = item.item
                    cell.setOnPlayerClick { match, team, player, index ->
                        onMatchPlayerClick(
                            section = section,
                            match = match,
                            team = team,
                            playerItem = player,
                            index = index
                        )
                    }
                    cell.setOnCardClick { onMatchClick(it) }
                    cell.setItem(matchItem)
                }
            }

            is MatchWizardResultsItemType.proposal -> {
                if (cell !is MatchWizardProposalCell) return
                cell.setItem(
                    item = item.item
                )
                cell.setOnSlotSelected { onProposalSlotClick(it) }
                cell.setOnItemClick { onProposalClick(it) }
            }

            is MatchWizardResultsItemType.otherMatches -> {
                (cell as? MatchWizardResultsHorizontalListCell)?.apply {
                    setMatchClickListener {
                        onHorizontalMatchClick(it)
                    }
                    setMatchBinder { match, team, player, index ->
                        onHorizontalPlayerClick(section, match, team, player, index)
                    }
                    // The cell passes itself so that onHorizontalMoreClick can clear its listener
                    // in sections that have no more action.
                    setSectionClickListener {
                        onHorizontalMoreClick(this, it)
                    }
                    setItem(item.item)
                }
            }

            is MatchWizardResultsItemType.pagination -> {
                if (cell !is MatchPublicListPaginationCell) return

                cell.setItem(item.isLoading)
                // Only the matches and proposals sections get a load-more action. Other sections
                // set it to null, so a recycled cell does not keep an action from its previous
                // section.
                when (section.data) {
                    MatchWizardResultsViewSection.matches -> cell.onLoadMoreAction = {
                        onLoadMoreMatches()
                    }
                    MatchWizardResultsViewSection.proposals -> cell.onLoadMoreAction = {
                        onLoadMoreProposals()
                    }
                    else -> cell.onLoadMoreAction = null
                }
            }

            is MatchWizardResultsItemType.noResults -> {
                (cell as? MatchWizardNoResultsCell)?.apply {
                    setItem(item.item)
                }
            }
        }
    }

    /**
     * Keys identify rows across refreshes. A match row uses the match id, a horizontal row its
     * section's rawValue, a proposal its tenant name, and a header its title. Pagination and
     * no-results rows use fixed strings, and any other object gets an empty key.
     */
    private fun getItemKey(type: Any): String {
        return when (type) {
            is MatchWizardResultsItemType.match -> type.item.id
            is MatchWizardResultsItemType.otherMatches -> type.item.viewSection.rawValue
            is MatchWizardResultsItemType.proposal -> type.item.tenantName
            is MatchWizardResultsItemType.info -> "info-${type.item.title}"
            is MatchWizardResultsItemType.pagination -> "pagination"
            is MatchWizardResultsItemType.noResults -> "noResults"
            else -> ""
        }
    }
}
