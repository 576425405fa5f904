/*
 * Renders a tenant's play tab as one flat list: a filter row, a notification entry point, and for
 * each time group a matches block and a courts block. The presenter pushes the play state through
 * renderState and the filter through applyFilters. Both store their value and call updateRows,
 * which rebuilds every row from the two stored values. Row taps call back into the presenter,
 * several of them with haptic feedback. A content animation is enabled by a court tap, a filter
 * change or a change in courts, and it runs on the next renderState; showNoResults scrolls to the
 * courts header that the last rebuild recorded.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.gardator.modules.tenant.model.TenantDetailPlayState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.notification.oneClickPriorityAlert.view.OneClickCreatePriorityAlertCell
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.adapter.OneClickCreatePriorityAlertTenantDetailPlayAdapter
import com.gardator.modules.tenant.databinding.TenantDetailPlayFragmentBinding
import com.gardator.modules.tenant.model.TenantDetailDayItem
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterTimeSlot
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailPlayResourceState
import com.gardator.modules.tenant.model.TenantDetailPlayTimeGroup
import com.gardator.modules.tenant.model.TenantDetailResource
import com.gardator.modules.tenant.model.TenantPurchasableTimeSlot
import com.gardator.modules.tenant.presenter.TenantDetailPlayPresenter
import com.gardator.modules.tenant.view.cells.TenantDetailAvailabilityNotificationCell
import com.gardator.modules.tenant.view.cells.TenantDetailCompleteDayFilterCell
import com.gardator.modules.tenant.view.cells.TenantDetailPlayMatchesPlayersCell
import com.gardator.modules.tenant.view.cells.TenantDetailPlayMatchesSectionCell
import com.gardator.modules.tenant.view.cells.TenantDetailPriorityAlertCell
import com.gardator.modules.tenant.view.cells.TenantDetailPrivateCell
import com.gardator.modules.tenant.view.cells.TenantDetailResourceCell
import com.gardator.modules.tenant.view.cells.TenantDetailSectionInfoCell
import com.gardator.modules.tenant.view.cells.TenantDetailSectionInfoItem
import com.gardator.modules.tenant.view.cells.TenantDetailSlotsCell
import com.gardator.modules.tenant.view.cells.TenantDetailToggleCell
import com.gardator.modules.tenant.view.cells.TenantDetailToggleViewItem
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.getString as resourceString

/**
 * Any state that is not loaded counts as empty, and so does a loaded state that has neither
 * matches nor proposals.
 */
private fun TenantDetailPlayMatchState.isEmpty() =
    this !is TenantDetailPlayMatchState.loaded ||
        (matches.isEmpty() &&
            proposals.isEmpty())

/**
 * Only a loaded state can be collapsed; every other state reads as expanded.
 */
private fun TenantDetailPlayMatchState.isCollapsed() =
    this is TenantDetailPlayMatchState.loaded && collapsed

/**
 * Every state except noVisibleMatches gets a matches block, including non-loaded ones, which then
 * show the fixed informational row.
 */
private fun TenantDetailPlayMatchState.hasVisibleData() =
    this !is TenantDetailPlayMatchState.noVisibleMatches

/**
 * Non-loaded states never show the link.
 */
private fun TenantDetailPlayMatchState.showLink() = this is TenantDetailPlayMatchState.loaded && showLink

/**
 * Compares only the resources of each time group, in order; changes to matches, notifications or
 * filters alone do not count. A null old state, as on the first render, always counts as changed.
 * Example: the same groups with one court's slots changed gives true.
 */
private fun TenantDetailPlayState.hasPlayStateChanged(oldState: TenantDetailPlayState?): Boolean {
    return oldState == null ||
        timeGroups.map { it.resources } != oldState.timeGroups.map { it.resources }
}

/**
 * While the courts load they count as available; once loaded, at least one court must have a slot.
 */
private val TenantDetailPlayTimeGroup.hasAvailableCourts: Boolean
    get() = resources !is TenantDetailPlayResourceState.loaded || resources.state.resources.any { it.timeSlots.isNotEmpty() }


class TenantDetailPlayFragment : PresenterFragment<TenantDetailPlayPresenter>(R.layout.tenant_detail_play_fragment), ITenantDetailPlayView {
    /**
     * Gives a long-press haptic pulse after taps on matches, proposals, the sport chooser, a time
     * slot and the other-filter toggle.
     */
    private val hapticFeedback = HapticFeedbackBehavior()
    /**
     * Animates the list content. Callers set minY and enabled before a rebuild, and renderState
     * calls animate and then turns it off again.
     */
    private val animateContent = AnimateViewContentBehavior()

    private lateinit var binding: TenantDetailPlayFragmentBinding
    private val oneClickAdapter: OneClickCreatePriorityAlertTenantDetailPlayAdapter by property("oneClickAdapter")

    /**
     * One adapter serves every row. The first lambda picks a cell class and layout for each row
     * type, and the second binds the data and wires taps to the presenter. The third gives every
     * section header the offset cell, and the fourth leaves that header unbound.
     */
    private val adapter: CustomizableSectionRecyclerViewAdapter<TenantDetailPlayRow, String> by lazy {
        CustomizableSectionRecyclerViewAdapter<TenantDetailPlayRow, String>(
            {
                when (it) {
                    is TenantDetailPlayRow.oneClickCreatePriorityAlert -> CustomizableCellResource(OneClickCreatePriorityAlertCell::class.java, com.gardator.modules.notification.R.layout.f)
                    is TenantDetailPlayRow.availabilityNotification -> {
                        CustomizableCellResource(TenantDetailAvailabilityNotificationCell::class.java, R.layout.tenant_detail_availability_notification_cell)
                    }
                    is TenantDetailPlayRow.priorityAlertsEntryPoint -> {
                        CustomizableCellResource(TenantDetailPriorityAlertCell::class.java, R.layout.tenant_detail_priority_alert_cell)
                    }
                    is TenantDetailPlayRow.filter -> {
                        CustomizableCellResource(TenantDetailCompleteDayFilterCell::class.java, R.layout.tenant_detail_complete_day_filter_cell)
                    }
                    is TenantDetailPlayRow.title -> {
                        // Time titles and plain titles share the header class but use different
                        // layouts.
                        val layout = if (it.isTime) R.layout.tenant_detail_title_time_cell else R.layout.tenant_detail_title_cell
                        CustomizableCellResource(TitleTableViewHeader::class.java, layout)
                    }
                    is TenantDetailPlayRow.resource -> CustomizableCellResource(TenantDetailResourceCell::class.java, R.layout.tenant_detail_resource_cell)
                    is TenantDetailPlayRow.slots -> CustomizableCellResource(TenantDetailSlotsCell::class.java, R.layout.tenant_detail_slots_cell)
                    is TenantDetailPlayRow.matches -> CustomizableCellResource(TenantDetailPlayMatchesSectionCell::class.java, R.layout.tenant_detail_play_matches_section_cell)
                    is TenantDetailPlayRow.matchesPlayers -> CustomizableCellResource(TenantDetailPlayMatchesPlayersCell::class.java, R.layout.tenant_detail_play_matches_players_cell)
                    is TenantDetailPlayRow.sectionInfo -> {
                        CustomizableCellResource(TenantDetailSectionInfoCell::class.java, R.layout.tenant_detail_section_info_cell)
                    }
                    is TenantDetailPlayRow.loading -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_loading_cell)
                    is TenantDetailPlayRow.tenantPrivate -> CustomizableCellResource(TenantDetailPrivateCell::class.java, R.layout.tenant_detail_private_cell)
                    is TenantDetailPlayRow.availableCourtsToggle -> CustomizableCellResource(TenantDetailToggleCell::class.java, R.layout.tenant_detail_toggle_cell)
                }
            },
            { cell, item, _ ->
                when (item) {
                    is TenantDetailPlayRow.oneClickCreatePriorityAlert -> {
                        (cell as? OneClickCreatePriorityAlertCell)?.bind(oneClickAdapter.viewState, oneClickAdapter::dispatch)
                    }
                    is TenantDetailPlayRow.availabilityNotification -> {
                        // A holder of an unexpected type ends this bind early without being
                        // touched.
                        val notificationCell = cell as? TenantDetailAvailabilityNotificationCell ?: return@CustomizableSectionRecyclerViewAdapter
                        notificationCell.showState(item.state)
                        notificationCell.buttonId = R.id.H0
                        notificationCell.onButtonClick = { requestNotificationAccess() }
                    }
                    is TenantDetailPlayRow.priorityAlertsEntryPoint -> {
                        val priorityCell = cell as? TenantDetailPriorityAlertCell ?: return@CustomizableSectionRecyclerViewAdapter
                        priorityCell.bindAvailabilityState(item.state)
                        priorityCell.onButtonClick = { requestPriorityAlert() }
                    }
                    is TenantDetailPlayRow.filter -> {
                        (cell as? TenantDetailCompleteDayFilterCell)?.apply {
                            setItem(item.filter)
                            setOnSportClick { chooseSport() }
                            setOnSlotSelected { selectTimeSlot(it) }
                            setOnDaySelected { selectDay(it) }
                            setOnOnlyAvailableChanged { toggleOtherFilter() }
                        }
                    }
                    is TenantDetailPlayRow.title -> {
                        (cell as? TitleTableViewHeader)?.setItem(item.name)
                    }
                    is TenantDetailPlayRow.sectionInfo -> {
                        (cell as? TenantDetailSectionInfoCell)?.apply {
                            // Link text is supplied only when the row asks for it; a null leaves
                            // the cell without a link.
                            setItem(TenantDetailSectionInfoItem(item.title, item.description, item.enabled, item.expandable, item.expanded, item.hasPlayers, if (item.showLink) resourceString(R.string.p0) else null))
                            setExpandListener {
                                // Rows built without an expanded value ignore the tap. Otherwise
                                // the presenter receives the inverse value, so an expanded section
                                // collapses and a collapsed one expands.
                                val expand = item.expanded ?: return@setExpandListener
                                requirePresenter().setMatchesCollapsed(!expand)
                            }
                            setLinkListener { openSupport() }
                        }
                    }
                    is TenantDetailPlayRow.resource -> {
                        (cell as? TenantDetailResourceCell)?.apply {
                            setItem(item.resource)
                            setLastItem(item.last)
                            // The holder is passed on so that the animation can start below this
                            // cell's bottom edge.
                            setResourceClickListener { resource -> onResourceClicked(cell, resource) }
                        }
                    }
                    is TenantDetailPlayRow.slots -> {
                        (cell as? TenantDetailSlotsCell)?.apply {
                            setItem(item.resource)
                            setLastItem(item.last)
                            setSlotClickListener { resource, timeSlot -> onSlotClicked(resource, timeSlot) }
                        }
                    }
                    is TenantDetailPlayRow.matches -> {
                        (cell as? TenantDetailPlayMatchesSectionCell)?.apply {
                            setItem(item.status)
                            onMatchClick = { matchItem, playerItem -> onMatchPlayerClicked(matchItem, playerItem) }
                            onProposalClick = { proposalItem -> onProposalClicked(proposalItem) }
                        }
                    }
                    is TenantDetailPlayRow.matchesPlayers -> {
                        (cell as? TenantDetailPlayMatchesPlayersCell)?.apply {
                            setItem(item.players)
                            // Tapping the players strip goes through setMatchesCollapsed, which
                            // always sends true.
                            onPlayersClick = { setMatchesCollapsed() }
                        }
                    }
                    is TenantDetailPlayRow.loading -> {
                        // nothing needed
                    }
                    is TenantDetailPlayRow.tenantPrivate -> {
                        (cell as? TenantDetailPrivateCell)?.apply {
                            onPrivateClick = { openClub() }
                        }
                    }
                    is TenantDetailPlayRow.availableCourtsToggle -> {
                        (cell as? TenantDetailToggleCell)?.apply {
                            setItem(TenantDetailToggleViewItem(item.item.title, item.item.isToggleOn, item.item.isEnabled))
                            setToggleCallback { toggleAvailabilityFilter() }
                        }
                    }
                }
            },
            {
                CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_offset_cell)
            },
            { _, _, _ -> })
    }


    /**
     * Records the tapped cell's bottom as minY and enables the animation before asking the
     * presenter to toggle. The renderState that follows then animates even if hasPlayStateChanged
     * would not have enabled it.
     */
    private fun onResourceClicked(cell: RecyclerView.ViewHolder, resource: TenantDetailResource) {
        animateContent.minY = cell.itemView.bottom.toFloat()
        animateContent.enabled = true
        requirePresenter().toggleResourceExpanded(resource)
    }

    private fun onSlotClicked(resource: TenantDetailResource, timeSlot: TenantPurchasableTimeSlot) {
        requirePresenter().bookTimeSlot(resource, timeSlot)
    }

    /**
     * The presenter is called first and the haptic pulse comes after; a null player is passed
     * through unchanged.
     */
    private fun onMatchPlayerClicked(match: TenantDetailMatchItem, player: TenantDetailMatchPlayerItem?) {
        requirePresenter().onMatchPlayerClicked(match, player)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onProposalClicked(proposal: TenantDetailMatchProposalItem) {
        requirePresenter().onProposalItemClicked(proposal)
        hapticFeedback.performLongPressFeedback()
    }

    private fun setMatchesCollapsed() {
        // Always sends collapsed = true.
        requirePresenter().setMatchesCollapsed(true)
    }

    private fun openClub() {
        requirePresenter().openClub()
    }

    private fun toggleAvailabilityFilter() {
        requirePresenter().toggleAvailabilityFilter()
    }

    private fun requestNotificationAccess() {
        requirePresenter().requestNotificationAccess()
    }

    private fun requestPriorityAlert() {
        requirePresenter().requestPriorityAlert()
    }

    private fun chooseSport() {
        requirePresenter().chooseSport()
        hapticFeedback.performLongPressFeedback()
    }

    private fun selectTimeSlot(time: TenantDetailFilterTimeSlot) {
        requirePresenter().selectTimeSlot(time)
        hapticFeedback.performLongPressFeedback()
    }

    private fun selectDay(day: TenantDetailDayItem) {
        requirePresenter().selectDay(day)
    }

    private fun toggleOtherFilter() {
        requirePresenter().toggleOtherFilter()
        hapticFeedback.performLongPressFeedback()
    }

    private fun openSupport() {
        requirePresenter().openSupport()
    }

    /**
     * Does nothing until updateRows has recorded a courts header. The position is captured now,
     * and the scroll runs 500 ms later on the main looper.
     */
    override fun showNoResults() {
        val position = scrollPosition ?: return
        Handler(Looper.getMainLooper()).postDelayed({ smoothScrollTo(position) }, 500)
    }

    /**
     * Holds the last filter passed to applyFilters. updateRows adds a filter row only when it is
     * non-null and also reads its selected time slot.
     */
    private var filter: TenantDetailFilter? = null
    /**
     * Null until the first renderState, and updateRows builds nothing while it is null, so an
     * earlier applyFilters only stores its filter.
     */
    private var playState: TenantDetailPlayState? = null
    /**
     * Holds the list index of the most recent courts header written by updateRows. With several
     * time groups each one overwrites it, so the last group's header wins.
     */
    private var scrollPosition: Int? = null

    private val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Flattens every player of every team of every loaded match into one list, in order and with
     * repeats kept; states that are not loaded give an empty list. Example: two matches with two
     * teams of two players each give eight items.
     */
    private fun matchPlayers(state: TenantDetailPlayMatchState): List<TenantDetailMatchPlayerItem> {
        if (state !is TenantDetailPlayMatchState.loaded) return emptyList()
        val players: MutableList<TenantDetailMatchPlayerItem> = mutableListOf()
        state.matches.forEach { match ->
            val item: MutableList<TenantDetailMatchPlayerItem> = mutableListOf()
            match.teams.forEach {
                item += it.players
            }
            players += item
        }
        return players
    }

    /**
     * Rebuilds the whole row list from playState and filter and replaces the adapter's content in
     * one step.
     */
    private fun updateRows() {
        val playState = playState ?: return
        val list = mutableListOf<TenantDetailPlayRow>()
        // A private tenant the user is not linked to gets only the private row, and nothing else
        // is built.
        if (playState.tenantInfo.isPrivate && !playState.tenantInfo.isLinked) {
            list.add(TenantDetailPlayRow.tenantPrivate)
        } else {
            filter?.let { filter ->
                list.add(TenantDetailPlayRow.filter(filter))
            }
            // At most one notification row is added: the priority alerts entry point when the
            // state asks for that UI, and the plain availability notification otherwise.
            playState.notificationAvailability?.let { notificationState ->
                if (notificationState.showPriorityAlertsUi) {
                    list.add(TenantDetailPlayRow.priorityAlertsEntryPoint(notificationState))
                } else {
                    list.add(TenantDetailPlayRow.availabilityNotification(notificationState))
                }
            }
            if (playState.oneClickCreatePriorityAlertVisible) {
                list.add(TenantDetailPlayRow.oneClickCreatePriorityAlert)
            }
            // Each time group adds, in this order: an optional time title, an optional matches
            // block, the courts header, and then either a loading row or the toggle and courts.
            playState.timeGroups.forEach { timeGroup ->
                val selectedTime = filter?.timeSlots?.firstOrNull { it.selected }
                // The title is left out when the group's time equals the title of the selected
                // filter slot. Example: with a selected slot titled 18:00, group 18:00 gets no
                // title while group 19:00 does. With no slot selected, the comparison is against
                // null.
                if (timeGroup.time != selectedTime?.title) {
                    list.add(TenantDetailPlayRow.title(timeGroup.time, true))
                }
                if (timeGroup.matches.hasVisibleData()) {
                    // Here empty also covers non-loaded states that still have visible data, and
                    // they get the fixed informational row.
                    if (timeGroup.matches.isEmpty()) {
                        list.add(
                            TenantDetailPlayRow.sectionInfo(resourceString(R.string.L), resourceString(R.string.H), false, false, null, false, false)
                        )
                    } else {
                        // When the block is collapsed, the players strip appears only if
                        // showPlayersWhenCollapsed produced at least one player; otherwise the
                        // section header stands alone.
                        val collapsed = timeGroup.matches.isCollapsed()
                        val players = if (playState.showPlayersWhenCollapsed) matchPlayers(timeGroup.matches) else emptyList()
                        list.add(TenantDetailPlayRow.sectionInfo(resourceString(R.string.L), resourceString(R.string.K), true, true, !collapsed, players.isNotEmpty(), timeGroup.matches.showLink()))
                        if (!collapsed) {
                            list.add(TenantDetailPlayRow.matches(timeGroup.matches))
                        } else if (players.isNotEmpty()) {
                            list.add(TenantDetailPlayRow.matchesPlayers(players))
                        }

                    }
                }
                // The texts depend on hasAvailableCourts, so a group whose courts are still
                // loading gets the available wording.
                val title = TenantDetailPlayRow.sectionInfo(
                    resourceString(if (timeGroup.hasAvailableCourts) R.string.J else R.string.P),
                    resourceString(if (timeGroup.hasAvailableCourts) R.string.I else R.string.O),
                    true, false, null, false, false
                )
                list.add(title)
                // Position of the courts section header, used when scrolling to the courts
                scrollPosition = list.lastIndex
                // While the courts load, a single placeholder row takes the place of the toggle
                // and the courts.
                when (val resourceState = timeGroup.resources) {
                    TenantDetailPlayResourceState.loading -> list.add(TenantDetailPlayRow.loading)
                    is TenantDetailPlayResourceState.loaded -> {
                        // The toggle reflects the current only-available setting and whether it
                        // can be changed.
                        val toggleItem = TenantDetailToggleViewItem(resourceString(R.string.a0), resourceState.state.showOnlyAvailableCourts, resourceState.state.enabledOnlyCourtsAvailableToggle)

                        list.add(TenantDetailPlayRow.availableCourtsToggle(toggleItem))

                        // Each court is followed by its slots row only when it is expanded. last
                        // is decided by comparing the court with the list's final element.
                        resourceState.state.resources.forEach { resource ->
                            list.add(TenantDetailPlayRow.resource(resource, resourceState.state.resources.last() == resource))
                            if (resource.expanded)
                                list.add(TenantDetailPlayRow.slots(resource, resourceState.state.resources.last() == resource))
                        }
                    }
                }
            }
        }
        adapter.sections = listOf(CustomizableSectionData("", list, Unit))
    }

    /**
     * Returns when the fragment has no context, and nothing happens if the list has no layout
     * manager. SNAP_TO_START lines the target row's top up with the top of the list.
     */
    private fun smoothScrollTo(position: Int) {
        val context = context ?: return
        val scroller: LinearSmoothScroller =
            object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
        scroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * The superclass inflates the layout id given to the constructor, and the binding is set only
     * when a view comes back; recyclerView depends on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView != null)
            binding = TenantDetailPlayFragmentBinding.bind(rootView)

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also builds the lazy adapter, and hands the list to the animation as its content view.
        adapter.attachRecyclerView(recyclerView)
        animateContent.contentView = recyclerView
    }

    /**
     * Equal states are ignored.
     */
    override fun renderState(state: TenantDetailPlayState) {
        if (state == playState) return

        // The old state must be read before it is overwritten, because hasPlayStateChanged compares the
        // two; on the first render it is null.
        val previousState = this.playState
        this.playState = state
        updateRows()

        // Enabled when the courts changed; it may already be on from a court tap or a filter
        // change. Resetting it after animate means the next render starts with the animation
        // disabled.
        if (state.hasPlayStateChanged(previousState)) {
            animateContent.enabled = true
        }
        animateContent.animate()
        animateContent.enabled = false
    }

    /**
     * Equal filters are ignored.
     */
    override fun applyFilters(filters: TenantDetailFilter?) {
        if (filters == this.filter) return

        this.filter = filters
        updateRows()
        // Position 1 is read after the rebuild. If that holder is not laid out, minY falls back to
        // 400 dp converted to pixels. The animation is only enabled here and runs on the next
        // renderState.
        val holder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(1)
        animateContent.minY = holder?.itemView?.bottom?.toFloat() ?: (400).dpToPxInt().toFloat()
        animateContent.enabled = true
    }
}
