/*
 * Builds navigation intents for the activity feature. The activity list and its filter screen are
 * assembled here, each from a new presenter and a new fragment. Every other destination is
 * delegated to a coordinator taken from coordinatorProvider, and the result is null when that
 * coordinator is absent. Presenters receive this coordinator so that their own navigation comes
 * back through these methods. Remote-config flags are read each time a screen is built, so a
 * changed flag affects only screens opened afterwards.
 */
package com.gardator.modules.activity.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Address
import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.isCreatePlayerActivityEnabled
import com.gardator.general.remoteconfig.values.isPlayerActivitiesEnabled
import com.gardator.modules.activity.handler.ActivityDeepLinkHandler
import com.gardator.modules.activity.interactor.ActivityListInteractor
import com.gardator.modules.activity.presenter.ActivityFilterPresenter
import com.gardator.modules.activity.presenter.ActivityListPresenter
import com.gardator.modules.activity.view.ActivityFilterFragment
import com.gardator.modules.activity.view.ActivityListFragment
import com.gardator.modules.communicator.LeagueFetchOptionsBuilder
import com.gardator.modules.communicator.TournamentFetchOptionsBuilder
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

/**
 * Keeps only the injected providers and holds no mutable state of its own, so calls may come in
 * any order and each one builds fresh objects.
 */
class ActivityCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val fileStorage: IFileStorage,
    private val remoteConfiguration: IRemoteConfiguration,
    private val formatterProvider: IFormatterProvider) : IActivityCoordinator {

    /**
     * Not part of IActivityCoordinator. openUserActivities and openSearchActivities both route
     * here and differ only in the ActivityListMode they pass. A null filter is forwarded unchanged
     * to the interactor.
     */
    fun openActivityList(activityListFilter: ActivityListInteractorFilter?, mode: ActivityListMode): INavigationIntent {
        // The tournament and league fetch-option builders are each created from the same three
        // services and are owned by this single interactor. isPlayerActivitiesEnabled is sampled
        // now and stays fixed for this list.
        val interactor = ActivityListInteractor(activityListFilter,
            fileStorage,
            managerProvider.geoLocationManager,
            serviceProvider.activityService,
            serviceProvider.playerActivityService,
            serviceProvider.availabilityService,
            serviceProvider.configurationService,
            serviceProvider.favoriteService,
            serviceProvider.levelService,
            serviceProvider.userServiceCache,
            TournamentFetchOptionsBuilder(
                serviceProvider.userServiceCache,
                serviceProvider.favoriteService,
                serviceProvider.levelService),
            LeagueFetchOptionsBuilder(
                serviceProvider.userServiceCache,
                serviceProvider.favoriteService,
                serviceProvider.levelService),
            remoteConfiguration.isPlayerActivitiesEnabled())

        // The presenter gets the same geoLocationManager and configurationService as the
        // interactor, plus this coordinator for onward navigation. The list's mode and its
        // create-activity flag are fixed at this point.
        val presenter = ActivityListPresenter(
            this,
            interactor,
            managerProvider.appEventManager,
            managerProvider.geoLocationManager,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.configurationService,
            serviceProvider.userServiceCache,
            remoteConfiguration.isCreatePlayerActivityEnabled(),
            formatterProvider.distanceFormatter,
            mode)

        val view = ActivityListFragment()
        // Tags the list intent "activity-list". The filter intent below is built without a tag.
        return PresenterNavigationIntent(presenter, view, "activity-list")
    }

    /**
     * Reuses the caller's interactor rather than building a new one, so the filter screen and the
     * list that opened it work on one instance.
     */
    override fun openFilter(interactor: IActivityListInteractor): INavigationIntent {
        val presenter = ActivityFilterPresenter(
            this,
            interactor,
            managerProvider.appEventManager,
            managerProvider.tabBarNavigationManager,
            remoteConfiguration.isPlayerActivitiesEnabled(),
            formatterProvider.distanceFormatter,
        )
        val view = ActivityFilterFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    /**
     * Returns null when no player-activity coordinator is available, so callers must handle a
     * missing destination.
     */
    override fun openPlayerActivities(): INavigationIntent? {
        val coordinator = coordinatorProvider.playerActivityCoordinator
        return coordinator?.createDefaultIntent()
    }

    override fun openUserActivities(activityListFilter: ActivityListInteractorFilter?): INavigationIntent {
        return openActivityList(activityListFilter, ActivityListMode.user)
    }

    override fun openAuthentication(): INavigationIntent? {
        val coordinator = coordinatorProvider.authCoordinator
        return coordinator?.createOnboardingIntent()
    }

    /**
     * Forwards onComplete untouched to the location coordinator, which supplies the location,
     * address and tenant, any of them possibly null.
     */
    override fun openLocationPicker(onComplete: (location: Location?, address: Address?, tenant: Tenant?) -> Unit): INavigationIntent? {
        val coordinator = coordinatorProvider.locationCoordinator
        return coordinator?.openAddressFinderComplete(false, onComplete)
    }

    /**
     * Behaves exactly like openSearchActivities with no filter: a search-mode list.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return openSearchActivities(null)
    }

    override fun openSearchActivities(activityListFilter: ActivityListInteractorFilter?): INavigationIntent {
        return openActivityList(activityListFilter, ActivityListMode.search)
    }

    override fun openTournament(tournament: Tournament): INavigationIntent? {
        val coordinator = coordinatorProvider.tournamentCoordinator
        return coordinator?.detailIntent(tournament)
    }

    /**
     * Both a null sports list and a null completion are passed straight through, together with a
     * fixed true flag.
     */
    override fun openSportsSettings(
        sports: List<Sport>?,
        completion: ((Sport) -> Unit)?
    ): INavigationIntent? {
        val coordinator = coordinatorProvider.settingCoordinator
        return coordinator?.openSportSelector(sports, true, completion)
    }

    override fun openLeague(league: League): INavigationIntent? {
        val coordinator = coordinatorProvider.leagueCoordinator
        return coordinator?.openLeague(league)
    }

    override fun openCalendar(
        validDays: List<Date>,
        selectedDay: Date?,
        timeZone: TimeZone?,
        callback: (Date?) -> Unit
    ): INavigationIntent? {
        val coordinator = coordinatorProvider.calendarCoordinator
        return coordinator?.daySelectorIntent(true, validDays, selectedDay, timeZone, callback)
    }

    /**
     * Only the activity's id is handed over, so the detail screen works from the id and not from
     * this PlayerActivity object.
     */
    override fun openPlayerActivityDetail(playerActivity: PlayerActivity): INavigationIntent? {
        val coordinator = coordinatorProvider.playerActivityCoordinator
        return coordinator?.createActivityIntent(playerActivity.id)
    }

    /**
     * Builds a new handler on every call.
     */
    override fun getHandler(): IDeepLinkHandler {
        // The handler receives this coordinator for activity navigation, along with the academy
        // coordinator, the tab-bar manager and the activity service.
        return ActivityDeepLinkHandler(this, coordinatorProvider.academyCoordinator, managerProvider.tabBarNavigationManager, serviceProvider.activityService)
    }

}
