/*
 * Edits a tournament list filter on a working copy and writes it back to the shared
 * TournamentListInteractor only on save or clear. The constructor copies interactor.filters into
 * the presenter's own fields, and the pickers and toggles change only those fields and then
 * refresh the parts of the view they affect. saveFilter and clearFilter push a filter to the
 * interactor, post an event and dismiss the view. closeFilter dismisses without writing, so
 * unsaved edits are dropped.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.startOfDay
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.modules.tournament.interactor.TournamentListInteractor
import com.gardator.modules.tournament.interactor.TournamentListInteractorFilter
import com.gardator.modules.tournament.model.TournamentFilterGenderItem
import com.gardator.modules.tournament.model.TournamentFilterSportInfo
import com.gardator.modules.tournament.view.ITournamentFilterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.utils.Context
import java.util.Date
import java.util.TimeZone

class TournamentFilterPresenter(
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val interactor: TournamentListInteractor,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager
) : Presenter<ITournamentFilterView>() {


    private lateinit var sportId: SportId
    private var address: Address? = null
    private var tenant: Tenant? = null
    private var distanceMeters: Int = 0
    private var date: Date? = null
    private var genders: List<ActivityGender>? = null

    /**
     * Snapshot of the interactor's filters; later edits stay local until buildFilter is passed to
     * updateFilters.
     */
    init {
        interactor.filters.let {
            sportId = it.sportId
            address = it.address
            tenant = it.tenant
            distanceMeters = it.radius
            date = it.date
            genders = it.genders
        }
    }

    private fun refreshAll() {
        updateSportAndDateViews()
        updateLocationView()
        updateDistanceView()
    }

    private fun updateDistanceView() {
        // Integer division truncates: 1500 meters is shown as "1", and anything under 1000 meters
        // is shown as "0".
        val distance = (distanceMeters / 1000).toString()
        // The flag passed is true only while no tenant is chosen.
        view?.showDistance(distance, tenant == null)
    }

    private fun updateLocationView() {
        val addressLocal = address
        val tenantLocal = tenant
        // An address takes priority over a tenant; with neither, the default location label is
        // shown.
        when {
            addressLocal != null -> view?.showLocation(addressLocal.formattedAddress)
            tenantLocal != null -> view?.showLocation(tenantLocal.name)
            else -> view?.showLocation(Context.getString2(R.string.tournament_filter_location_default))
        }
    }

    private fun updateSportAndDateViews() {
        val selectedSport = interactor.sports.find { it.id == sportId }
        // If the stored sport id is not in the interactor's sport list, neither the sport nor the
        // date is shown.
        if (selectedSport == null) return
        val sport = buildSportInfo(selectedSport)
        // Every gender entry is listed, and each is marked selected by buildGenderItem.
        val genders = ActivityGender.entries.map { buildGenderItem(it) }
        val formattedDate = date?.formatFullDayAndMonth()
        view?.showSport(sport, genders)
        view?.showDay(formattedDate)
    }

    private fun buildFilter(): TournamentListInteractorFilter {
        return TournamentListInteractorFilter(
            sportId = sportId,
            address = address,
            tenant = tenant,
            radius = distanceMeters,
            date = date,
            genders = genders
        )
    }

    private fun buildSportInfo(sport: Sport): TournamentFilterSportInfo {
        return TournamentFilterSportInfo(
            data = sport,
            name = sport.name,
            icon = sport.iconResource,
            selected = sport.id == sportId
        )
    }

    /**
     * A gender is selected only if it is in the current genders list; a null list leaves every
     * item unselected.
     */
    private fun buildGenderItem(gender: ActivityGender): TournamentFilterGenderItem {
        val activityGender = genders
        return TournamentFilterGenderItem(
            data = gender,
            name = gender.genderLabel,
            selected = activityGender?.contains(gender) ?: false
        )
    }

    fun openSportPicker() {
        val sports = interactor.sports.map { it.id }
        // Changing the sport refreshes every section, not only the sport row.
        val completion: (SportId) -> Unit = { id ->
            sportId = id
            refreshAll()
        }
        val intent = externalIntentProvider.sportsSelectorIntent(sports, completion)
        // A null intent means no picker can be opened, and the tap does nothing.
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.push)
        }
    }

    fun toggleGender(gender: TournamentFilterGenderItem) {
        // A copy is edited so the list held in genders is never changed in place.
        val activityGenders = genders?.toMutableList() ?: mutableListOf()
        val value = gender.data as? ActivityGender ?: return
        if (activityGenders.contains(value)) {
            genders = activityGenders.excludingElement(value).toMutableList()
        } else {
            activityGenders.add(value)
            genders = activityGenders
        }
        // An empty selection is stored as null, so toggling the only chosen gender on and then off
        // gives null rather than an empty list.
        if (genders?.isEmpty() == true) {
            genders = null
        }
        // Gender items are sent through showSport, so this refresh also redraws the toggled item.
        updateSportAndDateViews()
    }

    override fun onResume() {
        super.onResume()
        refreshAll()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The distance choices are sent once per attach; the chosen distance itself is sent by
        // refreshAll on resume.
        view?.showDistanceOptions(distanceOptions())
    }

    /**
     * The working copy is written to the interactor before the event is posted and the view is
     * dismissed; the radius is not part of the event.
     */
    fun saveFilter() {
        val filter = buildFilter()
        interactor.updateFilters(filter)
        appEventManager.post(
            TournamentEvent.tournamentListFilterSave(
                sportId = filter.sportId,
                address = filter.address,
                tenant = filter.tenant,
                date = filter.date,
                genders = filter.genders
            )
        )
        view?.let { navigationManager.dismiss(it) }
    }

    fun setDistanceOption(distanceOption: String) {
        // Options are kilometer strings from distanceOptions, so "15" becomes 15000 meters; text
        // that does not parse is ignored.
        val distance = distanceOption.toIntOrNull()
        if (distance != null) {
            distanceMeters = distance * 1000
            updateDistanceView()
        }
    }

    /**
     * Nothing is written to the interactor, so oldFilters is still the stored filter and the event
     * compares it with the unsaved edits.
     */
    fun closeFilter() {
        view?.let { navigationManager.dismiss(it) }
        val filter = buildFilter()
        appEventManager.post(
            TournamentEvent.tournamentListFilterClose(
                newFilters = filter,
                oldFilters = interactor.filters
            )
        )
    }

    fun clearFilter() {
        // The default constructor gives the reset values; the presenter's own fields are left as
        // they were because the view is dismissed right after.
        val defaultFilter = TournamentListInteractorFilter()
        interactor.updateFilters(defaultFilter)
        appEventManager.post(
            TournamentEvent.tournamentListFilterSave(
                sportId = defaultFilter.sportId,
                address = defaultFilter.address,
                tenant = defaultFilter.tenant,
                date = defaultFilter.date,
                genders = defaultFilter.genders
            )
        )
        view?.let { navigationManager.dismiss(it) }
    }

    fun openDatePicker() {
        val availability = interactor.getAvailability()
        // The picker is given the start of the chosen day; a null completion value clears the
        // date.
        val selectedDate = date?.startOfDay()
        val completion: (Date?) -> Unit = {
            date = it
            updateSportAndDateViews()
        }
        val intent = externalIntentProvider.daySelectorIntent(availability, selectedDate, TimeZone.getDefault(), completion)
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * The first value passed to the completion is ignored. If both picked values are null or of
     * other types, both fields are cleared and the default label appears.
     */
    fun openLocationPicker() {
        // A picked tenant replaces any address and vice versa
        val completion: (Any?, Any?, Any?) -> Unit = { _, pickedAddress, pickedTenant ->
            val address = pickedAddress as? Address
            val tenant = pickedTenant as? Tenant
            if (tenant != null) {
                this.tenant = tenant
                this.address = null
            } else {
                this.tenant = null
                this.address = address
            }
            updateLocationView()
        }
        val intent = externalIntentProvider.pickerIntent(completion)
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * Values are in kilometers, matching the multiplication by 1000 in setDistanceOption.
     */
    private fun distanceOptions(): List<String> = listOf(1, 5, 10, 15, 20, 30, 50).map { it.toString() }
}
