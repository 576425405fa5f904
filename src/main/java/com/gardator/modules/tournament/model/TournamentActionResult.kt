/*
 * Lists every result that the tournament detail actions can produce, as one sealed ActionResult
 * hierarchy, so a when over it can be exhaustive. Results that also implement
 * TournamentDetailNavigationAction ask for a screen change or a system action. Results that
 * implement TournamentDetailEventAction carry what a tracking event needs. The six others are the
 * two loading flags and the four loaded values, and they carry data with neither marker.
 */
package com.gardator.modules.tournament.model

import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.config.NotificationTournamentSetting
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.mozart.architecture.mvi.ActionResult
import com.synedor.core.IView

sealed class TournamentActionResult : ActionResult {

    data class navigateBack(val view: IView) : TournamentActionResult(), TournamentDetailNavigationAction

    /**
     * Kept apart from isLoadingTenant, so the tournament and its tenant can report loading
     * separately.
     */
    data class isLoading(val isLoading: Boolean) : TournamentActionResult()

    data class isLoadingTenant(val isLoading: Boolean) : TournamentActionResult()

    data class loadedTournament(val tournament: Tournament) : TournamentActionResult()

    data class trackViewCreated(val tournament: Tournament) : TournamentActionResult(), TournamentDetailEventAction

    data class openTournamentChat(val tournamentId: TournamentId) :
        TournamentActionResult(), TournamentDetailNavigationAction

    /**
     * Pairs with openTournamentChat, which carries only the id, while the tracking result needs
     * the whole Tournament.
     */
    data class trackChatOpened(val tournament: Tournament, val isRegistered: Boolean) :
        TournamentActionResult(), TournamentDetailEventAction

    data class trackSharedTournament(val tournament: Tournament, val origin: String) :
        TournamentActionResult(), TournamentDetailEventAction

    data class openMatchOptions(val options: List<IBottomMenuItem>) :
        TournamentActionResult(), TournamentDetailNavigationAction
    /**
     * The settings may be null, so this result exists even when no notification settings are
     * present.
     */
    data class loadedNotificationSettings(val settings: NotificationTournamentSetting?) :
        TournamentActionResult()

    /**
     * Carries a TournamentDetailNotificationStatus, unlike loadedNotificationSettings, which
     * carries the raw settings.
     */
    data class loadNotifcationStatus(val status: TournamentDetailNotificationStatus) :
        TournamentActionResult()

    /**
     * Takes a full Tenant, whereas openTenantMap takes an ActivityTenant.
     */
    data class openTenantDetail(val tenant: Tenant) : TournamentActionResult(), TournamentDetailNavigationAction


    data class trackTournamentDetailNotificationChanged(
        val tournament: Tournament,
        val enabled: Boolean,
    ) : TournamentActionResult(), TournamentDetailEventAction

    /**
     * sportId is nullable, so a player can be opened without a sport.
     */
    data class openSelectedPlayer(
        val user: User,
        val sportId: SportId?,
    ) : TournamentActionResult(), TournamentDetailNavigationAction

    data class openPlayerList(val tournament: Tournament) : TournamentActionResult(), TournamentDetailNavigationAction

    data class loadedUsers(val users: List<User>) : TournamentActionResult()

    data class trackOpenPlayers(val tournament: Tournament) : TournamentActionResult(), TournamentDetailEventAction

    /**
     * Holds only the navigation request, and trackAddToCalendar is the separate result for the
     * matching tracking event.
     */
    data class addToCalendar(val tournament: Tournament) : TournamentActionResult(), TournamentDetailNavigationAction

    data class trackAddToCalendar(val tournament: Tournament) : TournamentActionResult(), TournamentDetailEventAction

    data class openTenantMap(val tenant: ActivityTenant) : TournamentActionResult(), TournamentDetailNavigationAction

    data class trackPosterOpened(
        val tournament: Tournament,
    ) : TournamentActionResult(), TournamentDetailEventAction

    data class trackPaymentReceiptRequested(val tournament: Tournament) :
        TournamentActionResult(), TournamentDetailEventAction
}
