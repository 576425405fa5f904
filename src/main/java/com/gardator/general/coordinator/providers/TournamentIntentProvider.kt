/*
 * Supplies the tournament module with navigation intents built by coordinators from
 * ICoordinatorProvider. It reads IConfigurationService only to turn sport ids into sport
 * configurations. Every method except createIntent declares a non-null result, and two of them
 * apply !! to the coordinator's result, which throws NullPointerException if it is null. Several
 * methods adapt callbacks between the tournament module's shapes and the coordinators' shapes. A
 * Sport is reduced to its id, a null day is dropped, and a contact list is reduced to its first
 * entry.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.toTournamentPlayer
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

class TournamentIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider,
    private val configurationService: IConfigurationService
) :
    com.gardator.modules.tournament.coordinator.TournamentIntentProvider.External {

    override fun backIntent(): INavigationIntent {
        return coordinatorProvider.profileCoordinator.openEditProfileWithCallback(null)
    }

    override fun sportCompletionIntent(sportId: SportId, completeCallback: () -> Unit): INavigationIntent {
        return coordinatorProvider.levelCoordinator.levelFlowIntent(sportId, completeCallback, null)
    }

    override fun tenantIntent(tenant: Tenant): INavigationIntent {
        return coordinatorProvider.tenantCoordinator.detail(tenant)
    }

    override fun registrationIntent(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        contact: ContactSelection?,
        onComplete: (Any?, Any?) -> Unit
    ): INavigationIntent {
        // contact is converted with toTournamentPlayer only when present; otherwise null is
        // passed. onComplete receives the completed payment intent and the tournament fetched after it.
        return coordinatorProvider.paymentCoordinator.openTournamentRegistrationPayment(
            tournament,
            registrationType,
            contact?.toTournamentPlayer(),
            onComplete
        )
    }

    override fun userSportIntent(user: User, sportId: SportId): INavigationIntent {
        return coordinatorProvider.profileCoordinator.openUserProfile(user, sportId)
    }

    override fun createIntent(): INavigationIntent? {
        return coordinatorProvider.authCoordinator.createOnboardingIntent()
    }

    /** Sports missing from the configuration are left out of the selector. */
    override fun sportsSelectorIntent(sports: List<SportId>, callback: (SportId) -> Unit): INavigationIntent {
        val configuration = configurationService.configuration
        // If the configuration itself is null, every id maps to null and the selector receives an
        // empty list. The selected Sport is turned back into its id before callback runs. Example:
        // for ids [a, b] with only a configured, one sport is shown, and picking it calls
        // callback(a).
        return coordinatorProvider.settingCoordinator.openSportSelector(
            sports.mapNotNull { configuration?.configurationForSport(it) }, true, { callback(it.id) }
        )
    }

    override fun onCompleteIntent(onComplete: (Any?) -> Unit): INavigationIntent {
        // Contacts are selected in adding mode. A null contact list becomes empty through
        // orEmpty(), and then onComplete is never called. The !! throws NullPointerException if
        // the coordinator returns no intent.
        return coordinatorProvider.contactCoordinator.createContactSelectorIntent(
            configuration = ContactSelectionConfiguration(addingMode = true),
            onComplete = { contacts -> handleContactSelection(onComplete, contacts.orEmpty()) }
        )!!
    }

    override fun pickerIntent(callback: (Any?, Any?, Any?) -> Unit): INavigationIntent {
        // Not all locations are allowed, and the callback may receive a null location, address and tenant.
        return coordinatorProvider.locationCoordinator.openAddressFinderComplete(
            allLocationsAllowed = false,
            callback = callback
        )
    }

    /**
     * The selector's callback may deliver a null day. day?.let drops it without calling callback,
     * so callback only ever receives a non-null Date.
     */
    override fun daySelectorIntent(
        validDays: List<Date>,
        selectedDay: Date?,
        timeZone: TimeZone,
        callback: (Date) -> Unit
    ): INavigationIntent {
        // allDaysAllowed is always true. selectedDay may be null and is forwarded unchanged.
        return coordinatorProvider.calendarCoordinator.daySelectorIntent(
            allDaysAllowed = true, validDays, selectedDay, timeZone, { day -> day?.let(callback) }
        )
    }

    override fun shareIntent(tournamentId: TournamentId, postMessage: String?): INavigationIntent {
        // The thread is created with tournament options for tournamentId, and postMessage may be
        // null. The !! throws NullPointerException if no intent is returned.
        return coordinatorProvider.chatCoordinator.newChatIntent(
            ChatThreadCreateOptions.tournament(tournamentId),
            postMessage
        )!!
    }

    companion object {
        /**
         * Only the first selection is forwarded. Example: [c1, c2] calls onComplete(c1) once,
         * while an empty list leaves onComplete uncalled.
         */
        private fun handleContactSelection(onComplete: (Any?) -> Unit, selections: List<ContactSelection>) {
            selections.firstOrNull()?.let { onComplete(it) }
        }
    }

}
