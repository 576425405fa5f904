/*
 * Declares the navigation entry points that the activity presenters call. In ActivityCoordinator,
 * the methods returning non-null intents build their screens locally. The nullable ones delegate
 * to other coordinators that may be absent.
 */
package com.gardator.modules.activity.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Address
import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

/**
 * matchWizardSortBy and getHandler are overridden in ActivityCoordinator but not declared here, so
 * they come from the two parent interfaces.
 */
interface IActivityCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    /**
     * Takes an existing interactor, so the caller decides which list state the filter screen acts
     * on.
     */
    fun openFilter(interactor: IActivityListInteractor): INavigationIntent
    fun openPlayerActivities(): INavigationIntent?
    fun openUserActivities(activityListFilter: ActivityListInteractorFilter?): INavigationIntent
    /**
     * A null result means no authentication coordinator is available.
     */
    fun openAuthentication(): INavigationIntent?
    fun openLocationPicker(onComplete: (location: Location?, address: Address?, tenant: Tenant?) -> Unit): INavigationIntent?
    fun openSearchActivities(activityListFilter: ActivityListInteractorFilter?): INavigationIntent
    /**
     * Like openLeague and openPlayerActivityDetail, this returns null when the owning coordinator
     * is missing.
     */
    fun openTournament(tournament: Tournament): INavigationIntent?
    fun openSportsSettings(sports: List<Sport>?, completion: ((Sport) -> Unit)?): INavigationIntent?
    fun openLeague(league: League): INavigationIntent?
    fun openCalendar(validDays: List<Date>, selectedDay: Date?, timeZone: TimeZone?, callback: (Date?) -> Unit): INavigationIntent?
    fun openPlayerActivityDetail(playerActivity: PlayerActivity): INavigationIntent?
}
