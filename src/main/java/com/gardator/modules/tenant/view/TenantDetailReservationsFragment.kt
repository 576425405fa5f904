/*
 * Shows a tenant's reservation screen as one recycler-view section whose rows are rebuilt from
 * scratch whenever the presenter pushes new data. The presenter calls the four setters, each of
 * which stores its piece of state and calls reload. reload turns the stored state into an ordered
 * list of row values and hands it to the adapter. The adapter picks a cell class and layout for
 * each row, then wires that cell's callbacks back to presenter methods, often with haptic
 * feedback. Content animation is switched on by filter changes, resource taps or the end of
 * loading, and is run and switched off again in setState.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.tenant.coordinator.TenantDetailOrigin
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationCellState
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailReservationsResourceState
import com.gardator.modules.tenant.model.TenantDetailReservationsState
import com.gardator.modules.tenant.model.TenantDetailWeatherState
import com.gardator.modules.tenant.presenter.TenantDetailReservationsPresenter
import com.gardator.modules.tenant.view.cells.TenantDetailAvailabilityNotificationCell
import com.gardator.modules.tenant.view.cells.TenantDetailFilterCell
import com.gardator.modules.tenant.view.cells.TenantDetailFilterCompleteDayCell
import com.gardator.modules.tenant.view.cells.TenantDetailOfferCell
import com.gardator.modules.tenant.view.cells.TenantDetailPrivateCell
import com.gardator.modules.tenant.view.cells.TenantDetailResourceCell
import com.gardator.modules.tenant.view.cells.TenantDetailSlotsCell
import com.gardator.modules.tenant.view.cells.TenantDetailTenantInfoCell
import com.gardator.modules.tenant.view.cells.TenantDetailWeatherCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.extensions.dpToPixel
import com.synedor.utils.Context

/**
 * Receives view updates through ITenantDetailReservationsView, with the layout given as the
 * constructor argument.
 */
class TenantDetailReservationsFragment : PresenterFragment<TenantDetailReservationsPresenter>(R.layout.tenant_detail_reservations_fragment), ITenantDetailReservationsView {
    /**
     * Stays null until the first setState; until then reload does nothing, so filters, weather or
     * notification updates that arrive earlier are only stored.
     */
    private var state: TenantDetailReservationsState? = null
    /**
     * Starts as loading, so the weather row shows its loading state until setWeatherState delivers
     * something else.
     */
    private var weatherState: TenantDetailWeatherState = TenantDetailWeatherState.loading
    /**
     * While null, no availability notification row is added, even when the presenter asks for one.
     */
    private var availabilityNotificationState: TenantDetailAvailabilityNotificationState? = null
    /**
     * Compared by equality in setFilters, and read while rows are built and cells are chosen and
     * configured.
     */
    internal var filter: TenantDetailFilter? = null

    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView

    /**
     * Plays a selection pulse after most filter and offer taps; day, slot and tenant-info actions
     * do not use it.
     */
    internal val hapticFeedbackBehavior = HapticFeedbackBehavior()
    /**
     * Enabled by setFilters, by resource taps, or when resources leave the loading state; setState
     * runs it and then disables it.
     */
    internal val animationBehavior = AnimateViewContentBehavior()

    /**
     * False when no filter is set, which selects the plain filter cell over the complete-day one.
     */
    internal val showCompleteDayCell: Boolean
        get() {
            return filter?.showCompleteDayCell ?: false
        }

    /**
     * Both the lazily built adapter and the animation behavior are given the same bound list view
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.recyclerView = recyclerView
        animationBehavior.contentView = recyclerView
    }

    /**
     * Created on first use; it maps each row value to a cell class and layout, and then configures
     * the inflated cell for that row.
     */
    private val adapter by lazy {
        CustomizableSectionRecyclerViewAdapter<TenantDetailReservationsRow, String>(
                cellResourceConfiguration = { row ->
                    when (row) {
                        is TenantDetailReservationsRow.availabilityNotification -> CustomizableCellResource(TenantDetailAvailabilityNotificationCell::class.java, R.layout.tenant_detail_availability_notification_cell)
                        is TenantDetailReservationsRow.filter -> if (showCompleteDayCell) {
                            // The cell class follows showCompleteDayCell at the moment the row is
                            // laid out, so a filter update that flips the flag changes the class
                            // on the next reload.
                            CustomizableCellResource(TenantDetailFilterCompleteDayCell::class.java, R.layout.tenant_detail_filter_complete_day_cell)
                        } else {
                            CustomizableCellResource(TenantDetailFilterCell::class.java, R.layout.tenant_detail_filter_cell)
                        }

                        is TenantDetailReservationsRow.title -> if (row.isResource) {
                            // Time-group titles (isResource true) and the promotions title share
                            // one header class but use different layouts.
                            CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.tenant_detail_title_time_cell)
                        } else {
                            CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.tenant_detail_title_cell)
                        }
                        is TenantDetailReservationsRow.resource -> CustomizableCellResource(TenantDetailResourceCell::class.java, R.layout.tenant_detail_resource_cell)
                        is TenantDetailReservationsRow.slots -> CustomizableCellResource(TenantDetailSlotsCell::class.java, R.layout.tenant_detail_slots_cell)
                        is TenantDetailReservationsRow.offer -> CustomizableCellResource(TenantDetailOfferCell::class.java, R.layout.tenant_detail_offer_cell)
                        is TenantDetailReservationsRow.weather -> CustomizableCellResource(TenantDetailWeatherCell::class.java, R.layout.tenant_detail_weather_cell)
                        is TenantDetailReservationsRow.tenantInfo -> CustomizableCellResource(TenantDetailTenantInfoCell::class.java, R.layout.tenant_detail_tenant_info_cell)
                        is TenantDetailReservationsRow.loading -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_loading_cell)
                        is TenantDetailReservationsRow.empty -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_reservations_empty_cell)
                        is TenantDetailReservationsRow.error -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_reservations_empty_cell)
                        is TenantDetailReservationsRow.tenantPrivate -> CustomizableCellResource(TenantDetailPrivateCell::class.java, R.layout.tenant_detail_private_cell)
                    }
                },

                configureCell = { cell, row, _ ->
                    when (row) {
                        is TenantDetailReservationsRow.availabilityNotification -> {
                            (cell as? TenantDetailAvailabilityNotificationCell)?.run {
                                // The button id is assigned before configure so the cell has it
                                // when it sets itself up.
                                buttonIdRes = R.id.tenant_detail_availability_notification_button
                                // The cell state flag is true exactly when an availability to
                                // notify about exists.
                                configure(TenantDetailAvailabilityNotificationCellState(row.notificationState.notificationAvailability != null))
                                // Passes the availability as it stands, possibly null, to the
                                // presenter.
                                callback = { requirePresenter().enableNotifications(row.notificationState.notificationAvailability) }
                            }
                        }
                        is TenantDetailReservationsRow.filter -> {
                            // Repeats the showCompleteDayCell test; because of the as? casts, a
                            // cell of the other class gets no configuration and no callbacks.
                            if (filter?.showCompleteDayCell == true) {
                                (cell as? TenantDetailFilterCompleteDayCell)?.run {
                                    configure(row.filter)
                                    onSelectSport = { requirePresenter().changeSport(); hapticFeedbackBehavior.notifySelection() }
                                    onSelectTimeFilter = { requirePresenter().changeFilteredDateTime(it); hapticFeedbackBehavior.notifySelection() }
                                    // Day changes go to the presenter without haptic feedback,
                                    // unlike the other filter actions.
                                    onSelectDay = { requirePresenter().changeDay(it) }
                                    onShowAllHours = { requirePresenter().showAllHours(it); hapticFeedbackBehavior.notifySelection() }
                                }
                            } else {
                                (cell as? TenantDetailFilterCell)?.run {
                                    configure(row.filter)
                                    onSelectSport = { requirePresenter().changeSport();hapticFeedbackBehavior.notifySelection() }
                                    onSelectDateTime = { requirePresenter().changeDateTime(); hapticFeedbackBehavior.notifySelection() }
                                    onSelectTimeFilter = { requirePresenter().changeFilteredDateTime(it); hapticFeedbackBehavior.notifySelection() }
                                    // The presenter receives both the previous and the new value
                                    // so it can work out the move.
                                    onMoveDateTime = { previous, current ->
                                        requirePresenter().moveDateTime(previous, current)
                                        hapticFeedbackBehavior.notifySelection()
                                    }
                                }
                            }
                        }
                        is TenantDetailReservationsRow.title -> {
                            (cell as? TitleTableViewHeader)?.configure(row.name)
                        }
                        is TenantDetailReservationsRow.resource -> {
                            (cell as? TenantDetailResourceCell)?.run {
                                // setLastCell tells the cell whether it is the final resource of
                                // its time group.
                                configure(row.resource)
                                setLastCell(row.last)
                                // The animation starts from the tapped cell's bottom edge; it is
                                // enabled before the toggle so the state pushed by the presenter
                                // runs it in setState.
                                onSelectResource = {
                                    animationBehavior.setAnimationStartOffset(this.itemView.bottom)
                                    animationBehavior.setEnabled(true)
                                    requirePresenter().toggleResource(it)
                                }
                            }
                        }
                        is TenantDetailReservationsRow.slots -> {
                            (cell as? TenantDetailSlotsCell)?.run {
                                configure(row.resource)
                                setLastCell(row.last)
                                // Slot selection forwards both the resource and the slot, with no
                                // haptic feedback.
                                onSelectSlot = { resource, slot -> requirePresenter().selectSlot(resource, slot) }
                            }
                        }
                        is TenantDetailReservationsRow.offer -> {
                            (cell as? TenantDetailOfferCell)?.run {
                                configure(row.offer)
                                onSelectOffer = { requirePresenter().selectOffer(it); hapticFeedbackBehavior.notifySelection() }
                            }
                        }
                        is TenantDetailReservationsRow.weather -> {
                            (cell as? TenantDetailWeatherCell)?.run {
                                configure(row.state)
                            }
                        }
                        is TenantDetailReservationsRow.tenantInfo -> {
                            (cell as? TenantDetailTenantInfoCell)?.run {
                                configure(row.info)
                                // The four tenant-info actions all delegate straight to the
                                // presenter with no arguments.
                                onSelectDirections = { requirePresenter().openExternalMaps() }
                                onSelectPhone = { requirePresenter().makeCall() }
                                onSelectWebsite = { requirePresenter().openWebUrl() }
                                onSelectLinkAccount = { requirePresenter().linkAccount() }
                            }
                        }
                        is TenantDetailReservationsRow.loading -> {
                            // Do nothing
                        }
                        is TenantDetailReservationsRow.empty -> {
                            // Do nothing
                        }
                        is TenantDetailReservationsRow.error -> {
                            // Do nothing
                        }
                        is TenantDetailReservationsRow.tenantPrivate -> {
                            (cell as? TenantDetailPrivateCell)?.run {
                                // The private cell offers only account linking; it has no data to
                                // configure.
                                onSelectLinkAccount = { requirePresenter().linkAccount() }
                            }
                        }
                    }
                },
                // Section header is an offset cell
                offsetCellResourceConfiguration = { _ ->
                    CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_offset_cell)
                },
                configureOffsetCell = { _, _, _ -> }
        )
    }

    /**
     * Order for a visible tenant: filter, notification, resource rows or a loading, empty or error
     * row, promotions, weather, then tenant info. A private, unlinked tenant gets only the private
     * row and tenant info.
     */
    private fun reload() {
        state?.let { state ->
            val rows = mutableListOf<TenantDetailReservationsRow>()
            // A private tenant that is not linked hides filters, resources, offers and weather
            // entirely.
            if (state.tenantInfo.isPrivate && !state.tenantInfo.isLinked) {
                rows.add(TenantDetailReservationsRow.tenantPrivate)
            } else {
                filter?.let { rows.add(TenantDetailReservationsRow.filter(it)) }
                // Because reload runs on every update, this block may ask for the push-expired
                // error again each time; the presenter flags decide whether it fires.
                if (requirePresenter().showAvailabilityNotificationCell()) {
                    availabilityNotificationState?.run {
                        rows.add(TenantDetailReservationsRow.availabilityNotification(this))
                        // The error is requested only for screens opened from a push notification,
                        // and only while both presenter flags allow it.
                        if (requirePresenter().origin == TenantDetailOrigin.PushNotification && requirePresenter().canShowPushError && requirePresenter().getCanShowPushExpiredError()) {
                            requirePresenter().showPushExpiredError()
                        }
                    }
                }
                when (val resources = state.resources) {
                    TenantDetailReservationsResourceState.loading -> rows.add(TenantDetailReservationsRow.loading)
                    is TenantDetailReservationsResourceState.loaded -> {
                        // With no groups, the push error is requested whatever showEmptyState
                        // says; the empty row appears only when showEmptyState is true.
                        if (resources.resourceGroups.isEmpty()) {
                            if (requirePresenter().origin == TenantDetailOrigin.PushNotification && requirePresenter().canShowPushError) {
                                requirePresenter().showPushEmptySlotsError()
                            }
                            if (resources.showEmptyState) {
                                rows.add(TenantDetailReservationsRow.empty)
                            }
                        } else {
                            // If first group has the selected time we don't need to show time cell
                            val selectedTime = filter?.times?.firstOrNull { it.selected }
                            // An empty row is added before the groups when the first group's time
                            // differs from the selected one; with no time selected, any non-null
                            // group time counts as different.
                            val firstGroup = resources.resourceGroups.firstOrNull()
                            firstGroup?.let {
                                // Example: selected 10:00, first group 10:30 gives an empty row,
                                // then a 10:30 title; if the first group were 10:00 there would be
                                // neither.
                                if (it.time != selectedTime?.title) {
                                    rows.add(TenantDetailReservationsRow.empty)
                                }                            }
                            resources.resourceGroups.forEach { group ->
                                if (group.time != selectedTime?.title) {
                                    rows.add(TenantDetailReservationsRow.title(group.time, true))
                                }
                                // Example: resources A (expanded) and B give resource(A,false),
                                // slots(A,false), resource(B,true); the last flag is set by
                                // equality with the group's final resource.
                                val lastSlot = group.resources.lastOrNull()
                                rows.addAll(group.resources.flatMap { resource ->
                                    listOf(TenantDetailReservationsRow.resource(resource, lastSlot == resource)) + (if (resource.expanded) listOf(TenantDetailReservationsRow.slots(resource, lastSlot == resource)) else emptyList())
                                })
                            }
                        }
                    }
                    is TenantDetailReservationsResourceState.error -> rows.add(TenantDetailReservationsRow.error(resources.privateTenant))
                }
                // Offers
                state.offers?.let { offers ->
                    if (offers.isNotEmpty()) {
                        // Passing false selects the plain title layout rather than the time-title
                        // layout.
                        rows.add(TenantDetailReservationsRow.title(Context.getString2(R.string.tenant_detail_promotions_title), false))
                        rows.addAll(offers.map { offer -> TenantDetailReservationsRow.offer(offer) })
                    }
                }
                // Weather
                rows.add(TenantDetailReservationsRow.weather(weatherState))
            }
            // Info
            rows.add(TenantDetailReservationsRow.tenantInfo(state.tenantInfo))
            // The whole list is replaced in one section with an empty key; the adapter receives a
            // new list every time.
            adapter.sections = listOf(CustomizableSectionData("", rows, Unit))
        }
    }

    /**
     * Equal filters are ignored. Otherwise the rows are rebuilt and the animation is armed from
     * the bottom of the second row, or from 400dp when that row is not laid out.
     */
    override fun setFilters(filters: TenantDetailFilter) {
        if (filters == this.filter) return
        this.filter = filters
        reload()
        // findViewHolderForAdapterPosition returns null for rows that are off screen or not yet
        // laid out, hence the fixed fallback.
        val bottom = recyclerView.findViewHolderForAdapterPosition(1)?.itemView?.bottom ?: dpToPixel(400)
        animationBehavior.setAnimationStartOffset(bottom)
        // Only enabled here; the animation actually runs in the next setState.
        animationBehavior.setEnabled(true)
    }

    /**
     * Equal states are ignored. The previous state is kept so that leaving loading can be detected
     * after the rows are rebuilt.
     */
    override fun setState(state: TenantDetailReservationsState) {
        if (state == this.state) return
        val previousState = this.state
        this.state = state
        reload()
        // Example: loading followed by loaded enables the animation; on the first call,
        // previousState is null, so the condition fails.
        if (previousState?.resources == TenantDetailReservationsResourceState.loading && state.resources != previousState.resources) {
            animationBehavior.setEnabled(true)
        }
        // Runs only if something enabled it; disabling afterwards makes each enable apply to a
        // single state update.
        animationBehavior.animate()
        animationBehavior.setEnabled(false)
    }

    /**
     * Weather updates rebuild the rows but never animate.
     */
    override fun setWeatherState(weatherState: TenantDetailWeatherState) {
        if (weatherState == this.weatherState) return
        this.weatherState = weatherState
        reload()
    }

    /**
     * No equality check here, so every call rebuilds the list, even with an unchanged state.
     */
    override fun setAvailabilityNotificationState(state: TenantDetailAvailabilityNotificationState) {
        this.availabilityNotificationState = state
        reload()
    }
}
