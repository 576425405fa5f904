/*
 * Edits a working copy of the activity list filter. The init block seeds it from
 * interactor.getFilters(), the view's selection methods change it, and most of them re-render
 * through refreshView, which rebuilds the whole ActivityFilterViewState from these fields.
 * Sub-screens for the calendar, location, sport and authentication come from coordinator intents
 * and are shown by navigationManager. Their callbacks update fields and refresh. Only applyFilter
 * and resetFilter write a filter back to the interactor and post a save event. closeFilter
 * dismisses and posts the edited filter next to the stored one, leaving the interactor unchanged.
 */
package com.gardator.modules.activity.presenter

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.R
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.common_utils.interactor.ActivityListInteractorActivityTypes
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.common_utils.model.ActivityType
import com.gardator.foundation.extension.DistanceSliderHelper
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.startOfDay
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.activity.coordinator.IActivityCoordinator
import com.gardator.modules.activity.view.ActivityFilterViewLocation
import com.gardator.modules.activity.view.ActivityFilterViewOption
import com.gardator.modules.activity.view.ActivityFilterViewState
import com.gardator.modules.activity.view.ActivityFilterViewUserFilter
import com.gardator.modules.activity.view.IActivityFilterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.utils.Context
import java.util.Date

class ActivityFilterPresenter(
    private val coordinator: IActivityCoordinator,
    private val interactor: IActivityListInteractor,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val playerActivitiesAllowed: Boolean,
    private val distanceFormatter: IDistanceFormatter
) : Presenter<IActivityFilterView>() {


    /**
     * Holds the inverse of the filter's availablePlaces; init and buildFilter both negate it, so
     * the value round-trips.
     */
    private var useDefaultCoordinate: Boolean
    private var activityTypes: ActivityListInteractorActivityTypes
    private var sportId: SportId
    private var address: Address?
    private var tenant: Tenant?
    private var useFavorites: Boolean
    private var date: Date?
    private var userFilterOn: Boolean
    /**
     * A null list means no gender is selected, because toggleOption returns null rather than an
     * empty list.
     */
    private var genders: MutableList<ActivityGender>?
    private var tournamentTypes: List<TournamentRegistrationType>?
    private var distanceMeters: Int

    private val distanceSliderHelper = DistanceSliderHelper(distanceFormatter)

    /**
     * Copies each filter value once at construction, so later edits stay local until applyFilter
     * or resetFilter.
     */
    init {
        val filters = interactor.getFilters()
        useDefaultCoordinate = !filters.isAvailablePlaces
        activityTypes = filters.activityTypes
        sportId = filters.sportId
        address = filters.address
        tenant = filters.tenant
        useFavorites = filters.isFavorites
        date = filters.date
        userFilterOn = filters.isUserFiltered
        genders = filters.genders?.toMutableList()
        tournamentTypes = filters.tournamentRegistrationTypes
        distanceMeters = filters.radius
    }

    private fun refreshView() {
        // The user filter survives a render only while interactor.isLoading() is true; otherwise
        // it is switched off before the state is built.
        if (userFilterOn && !interactor.isLoading()) userFilterOn = false
        // Integer division truncates toward zero: 1500 m gives 1 km, and 999 m gives 0.
        val distanceKm = distanceMeters / 1000
        view?.render(
            ActivityFilterViewState(
                showAllActivities = useDefaultCoordinate,
                types = buildActivityTypeOptions(),
                sport = buildSportOption(),
                location = buildLocation(),
                favoritesEnabled = interactor.hasMore(),
                availableDistances = distanceSliderHelper.formatOptions(listOf(1, 5, 10, 15, 20, 30, 50)),
                selectedDistance = distanceSliderHelper.toImperialDistance(distanceKm).toString(),
                date = date?.formatDateOrRelativeDay(),
                userFilter = buildUserFilter(),
                userFilterString = buildTitle(),
                genders = listOf(
                    ActivityGender.male,
                    ActivityGender.female,
                    ActivityGender.unrestricted,
                    ActivityGender.mixed
                ).mapNotNull { gender -> buildGenderOption(gender) },
                registrationTypes = buildTournamentOptions(),
                showActivityTypeFilterView =
                    interactor.getActivityType() == ActivityType.playerActivity
                            || interactor.getActivityType() == ActivityType.academy,
                showFulledActivity = !activityTypes.containsCourse(),
                formattedDistanceRange = distanceSliderHelper.formatRange(distanceKm)
            )
        )
    }

    private fun buildFilter(): ActivityListInteractorFilter {
        return ActivityListInteractorFilter(
            availablePlaces = !useDefaultCoordinate,
            activityType = activityTypes,
            sportId = sportId,
            address = address,
            tenant = tenant,
            favorites = useFavorites,
            radius = distanceMeters,
            date = date,
            userFiltered = userFilterOn,
            genders = genders,
            tournamentRegistrationTypes = tournamentTypes
        )
    }

    /**
     * Returns null for mixed unless the types are league only, so mapNotNull drops that chip. With
     * null genders every option is unselected.
     */
    private fun buildGenderOption(gender: ActivityGender): ActivityFilterViewOption? {
        if (gender == ActivityGender.mixed && !activityTypes.isLeagueOnly()) return null
        return ActivityFilterViewOption(
            data = gender,
            name = gender.genderLabel,
            icon = null,
            selected = genders?.contains(gender) ?: false
        )
    }

    /**
     * Academy options set isToogle so that picking one replaces the other through
     * replaceActivityTypes. The other branch leaves isToogle at its default and adds the player
     * activity option only when playerActivitiesAllowed is set.
     */
    private fun buildActivityTypeOptions(): List<ActivityFilterViewOption> =
        if (interactor.getActivityType() == ActivityType.academy) {
            listOf(
                ActivityFilterViewOption(
                    data = ActivityListInteractorActivityType.course,
                    name = Context.getString2(R.string.activitylist_filter_courses),
                    icon = null,
                    selected = activityTypes.containsCourse(),
                    isToogle = true
                ),
                ActivityFilterViewOption(
                    data = ActivityListInteractorActivityType.lesson,
                    name = Context.getString2(R.string.activitylist_availablelessons),
                    icon = null,
                    selected = activityTypes.containsLesson(),
                    isToogle = true
                )
            )
        } else {
            listOfNotNull(
                ActivityFilterViewOption(
                    data = ActivityListInteractorActivityType.tournament,
                    name = Context.getString2(R.string.activitylist_filter_tournaments),
                    icon = null,
                    selected = activityTypes.containsTournament()
                ),
                ActivityFilterViewOption(
                    data = ActivityListInteractorActivityType.league,
                    name = Context.getString2(R.string.activitylist_filter_leagues),
                    icon = null,
                    selected = activityTypes.containsLeague()
                ),
                if (playerActivitiesAllowed) ActivityFilterViewOption(
                    data = ActivityListInteractorActivityType.playerActivity,
                    name = Context.getString2(R.string.activitylist_filter_playeractivities),
                    icon = null,
                    selected = activityTypes.containsPlayerActivity()
                ) else null
            )
        }

    private fun buildLocation(): ActivityFilterViewLocation {
        // Local copies of the var properties let the null checks below smart-cast them.
        val address = address
        val tenant = tenant
        // Precedence: favorites (only when interactor.hasMore()), then address, then tenant,
        // otherwise around the user.
        if (useFavorites && interactor.hasMore()) return ActivityFilterViewLocation.favorites
        if (address != null) return ActivityFilterViewLocation.location(address.formattedAddress)
        if (tenant != null) return ActivityFilterViewLocation.tenant(tenant.name)
        return ActivityFilterViewLocation.around
    }

    private fun buildTournamentOptions(): List<ActivityFilterViewOption> {
        // Registration type options appear only when the types are tournament only; otherwise the
        // list is empty.
        if (!activityTypes.isTournamentOnly()) return emptyList()
        return listOf(
            ActivityFilterViewOption(
                data = TournamentRegistrationType.single,
                name = Context.getString2(R.string.tournament_type_single),
                icon = null,
                selected = tournamentTypes?.contains(TournamentRegistrationType.single) ?: false
            ),
            ActivityFilterViewOption(
                data = TournamentRegistrationType.multiple,
                name = Context.getString2(R.string.tournament_type_multiple),
                icon = null,
                selected = tournamentTypes?.contains(TournamentRegistrationType.multiple) ?: false
            )
        )
    }

    private fun buildSportOption(): ActivityFilterViewOption {
        // If no Sport in interactor.items() has sportId, the option has null data, an empty name
        // and no icon, yet it is still marked selected.
        val sport = interactor.items().filterIsInstance<Sport>().firstOrNull { it.id == sportId }
        return ActivityFilterViewOption(
            data = sport,
            name = sport?.name ?: "",
            icon = sport?.iconResource,
            selected = true
        )
    }

    private fun buildUserFilter(): ActivityFilterViewUserFilter =
        if (activityTypes.isLessonOnly() || activityTypes.containsCourse())
            ActivityFilterViewUserFilter.disabled
        else {
            if (userFilterOn) ActivityFilterViewUserFilter.on else ActivityFilterViewUserFilter.off
        }

    private fun buildTitle(): String =
        when {
            activityTypes.isLeagueOnly() -> Context.getString2(R.string.activitylist_filter_leaguesfilter)
            activityTypes.isTournamentOnly() -> Context.getString2(R.string.activitytournament_tournaments)
            else -> Context.getString2(R.string.activitylist_filter_title)
        }

    private fun saveFilter(filters: ActivityListInteractorFilter) {
        // Exactly one event is posted: the academy event for the academy type, and the activity
        // list save event for every other type.
        if (interactor.getActivityType() == ActivityType.academy) {
            appEventManager.post(AcademyEvent.classesFilterApplied(filters))
            return
        }
        appEventManager.post(com.gardator.general.manager.appevent.AppEvent.activityListFilterSave(filters))
    }

    private fun dismiss() {
        // Does nothing when no view is attached.
        view?.apply {
            navigationManager.dismiss(this)
        }
    }

    // region Presenter

    override fun onResume() {
        super.onResume()
        // Re-renders on every resume, so changes made by callbacks from pushed or presented
        // screens show up.
        refreshView()
    }

    // endregion

    // region Activity Filter Presenter

    fun applyFilter() {
        // The interactor holds the new filter before the save event is posted and the screen
        // closes.
        val filters = buildFilter()
        interactor.setFilters(filters)
        saveFilter(filters)
        dismiss()
    }

    fun resetFilter() {
        // Uses a default-constructed filter. The presenter's own fields are not reset, but the
        // screen is dismissed right after.
        val reset = ActivityListInteractorFilter()
        interactor.setFilters(reset)
        saveFilter(reset)
        dismiss()
    }

    fun setDefaultCoordinate(useDefaultCoordinate: Boolean) {
        // Does not re-render; the change appears at the next refreshView or is saved by
        // applyFilter.
        this.useDefaultCoordinate = useDefaultCoordinate
    }

    fun clearLocation() {
        address = null
        tenant = null
        useFavorites = false
        refreshView()
    }

    fun selectDate() {
        // Passes only the Date entries of interactor.activities(), together with the current date
        // truncated to the start of its day.
        val activities = interactor.activities().filterIsInstance<Date>()
        val date = date?.startOfDay()
        val intent = coordinator.openCalendar(activities, date, null) {
            this.date = it
            refreshView()
        }
        // A null intent opens nothing, and date stays unchanged.
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    fun setDistance(distance: String) {
        // Input that is not an integer, such as "12.5" or "", is ignored without a re-render.
        val separatedDistance = distance.toIntOrNull()
        if (separatedDistance != null) {
            // Stored in metres: if the helper returns 5, distanceMeters becomes 5000, which
            // refreshView divides back to 5 km.
            distanceMeters = distanceSliderHelper.toMetricDistance(separatedDistance) * 1000
            refreshView()
        }
    }

    fun setUserFilterOn(on: Boolean) {
        userFilterOn = on
        // Turning the filter on while the interactor is not loading opens authentication instead
        // of re-rendering. If it is left on, the next refreshView, for example in onResume,
        // switches it off again.
        if (userFilterOn && !interactor.isLoading()) {
            val intent = coordinator.openAuthentication()
            if (intent != null) {
                navigationManager.show(intent)
            }
        } else {
            refreshView()
        }
    }

    fun toggleFavorites() {
        // Address and tenant are cleared because buildLocation ranks favorites first; toggling off
        // therefore falls back to the around-me location.
        address = null
        tenant = null
        useFavorites = !useFavorites
        refreshView()
    }

    fun selectLocation() {
        val intent = coordinator.openLocationPicker { _, address, tenant ->
            if (tenant != null) {
                this@ActivityFilterPresenter.tenant = tenant
                this@ActivityFilterPresenter.address = null
            } else {
                this@ActivityFilterPresenter.tenant = null
                this@ActivityFilterPresenter.address = address
            }
            this@ActivityFilterPresenter.useFavorites = false
            refreshView()
        }
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    fun selectSport() {
        val intent = coordinator.openSportsSettings(interactor.items().filterIsInstance<Sport>()) {
            sportId = it.id
            refreshView()
        }
        if (intent != null) {
            // The sport list is pushed, whereas the calendar and location picker are presented.
            navigationManager.show(intent, NavigationAnimation.push)
        }
    }

    fun selectGender(option: ActivityFilterViewOption) {
        // An option whose data is not an ActivityGender returns before any change or re-render.
        // Removing the last gender sets genders to null.
        genders = toggleOption(genders, option.data as? ActivityGender ?: return)
        refreshView()
    }

    fun selectActivityType(option: ActivityFilterViewOption) {
        val activity = option.data as? ActivityListInteractorActivityType ?: return
        val activities = if (option.isToogle) replaceActivityTypes(activityTypes.activities, activity)
        else toggleOption(activityTypes.activities, activity)
        // A null result keeps the old types, so the last remaining type cannot be deselected; the
        // view is still re-rendered.
        if (activities != null) activityTypes = ActivityListInteractorActivityTypes(activities)
        refreshView()
    }

    fun selectTournamentType(option: ActivityFilterViewOption) {
        // As with genders, non-matching data is ignored, and deselecting the last registration
        // type leaves null.
        tournamentTypes = toggleOption(tournamentTypes, option.data as? TournamentRegistrationType ?: return)
        refreshView()
    }

    fun closeFilter() {
        // The interactor is not updated here; the event carries the edited filter alongside the
        // one still stored.
        dismiss()
        appEventManager.post(
            com.gardator.general.manager.appevent.AppEvent.activityListFilterClose(
                buildFilter(),
                interactor.getFilters()
            )
        )
    }

    // endregion

    // region helpers
    private fun <T> toggleOption(from: List<T>?, option: T): MutableList<T>? =
        (from?.toMutableList() ?: mutableListOf()).apply {
            // Works on a copy, so the caller's list is never mutated; [male] toggled with female
            // gives [male, female], while [male] toggled with male gives an empty list and so
            // null.
            if (contains(option)) remove(option) else add(option)
        }.takeIf { it.isNotEmpty() }

    private fun replaceActivityTypes(
        from: List<ActivityListInteractorActivityType>?,
        option: ActivityListInteractorActivityType
    ): MutableList<ActivityListInteractorActivityType>? =
        (from?.toMutableList() ?: mutableListOf()).apply {
            // Course and lesson exclude each other: both are removed before the chosen one is
            // added, and other types are kept. The result always has an element, so takeIf never
            // yields null here.
            removeAll(
                listOf(
                    ActivityListInteractorActivityType.course,
                    ActivityListInteractorActivityType.lesson
                )
            )
            add(option)
        }.takeIf { it.isNotEmpty() }
    // endregion
}
