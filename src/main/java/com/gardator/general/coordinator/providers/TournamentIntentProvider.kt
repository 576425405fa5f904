package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.toTournamentPlayer
import com.gardator.foundation.model.TimeZonedDateTime
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

class TournamentIntentProvider(private val coordinatorProvider: ICoordinatorProvider) :
    com.gardator.modules.tournament.coordinator.TournamentIntentProvider.External {

    override fun backIntent(): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openEditProfileWithCallback(null)
    }

    override fun sportCompletionIntent(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent? {
        return coordinatorProvider.levelCoordinator?.levelFlowIntent(sportId, completeCallback, null)
    }

    override fun tenantIntent(tenant: Tenant): INavigationIntent? {
        return coordinatorProvider.tenantCoordinator?.detail(tenant)
    }

    override fun registrationIntent(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        contact: ContactSelection?,
        onComplete: (paymentResult: Boolean, error: String?) -> Unit
    ): INavigationIntent? {
        // contact is converted with toTournamentPlayer only when present; otherwise null is
        // passed. onComplete receives the payment result and an optional error text.
        return coordinatorProvider.paymentCoordinator?.openTournamentRegistrationPayment(
            tournament,
            registrationType,
            contact?.toTournamentPlayer(),
            onComplete
        )
    }

    override fun userSportIntent(user: User, sportId: SportId?): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)
    }

    override fun createIntent(): INavigationIntent? {
        return coordinatorProvider.authCoordinator?.createOnboardingIntent()
    }

    override fun sportsSelectorIntent(sports: List<Sport>?, callback: ((SportId) -> Unit)?): INavigationIntent? {
        return coordinatorProvider.settingCoordinator?.openSportSelector(sports, true, callback)
    }

    /**
     * The selector opens in adding mode, and its result list is reduced to one contact by
     * handleContactSelection.
     */
    override fun onCompleteIntent(onComplete: (ContactSelection) -> Unit): INavigationIntent? {
        return coordinatorProvider.contactCoordinator?.createContactSelectorIntent(
            selectionConfig = ContactSelectionConfiguration(addingMode = true),
            callback = { contacts -> handleContactSelection(onComplete, contacts) }
        )
    }

    override fun pickerIntent(callback: (latitude: Double?, longitude: Double?, placeAddress: String?) -> Unit): INavigationIntent? {
        // fromSignup is false, and the callback may receive null coordinates and a null address.
        return coordinatorProvider.locationCoordinator?.openAddressFinderComplete(
            fromSignup = false,
            callback = callback
        )
    }

    override fun daySelectorIntent(
        validDays: List<TimeZonedDateTime>,
        selectedDay: Date?,
        timeZone: TimeZone?,
        callback: (Date?) -> Unit?
    ): INavigationIntent? {
        // withReservableHours is always true. selectedDay and timeZone may be null and are
        // forwarded unchanged.
        return coordinatorProvider.calendarCoordinator?.daySelectorIntent(
            withReservableHours = true, validDays, selectedDay, timeZone, callback
        )
    }

    override fun shareIntent(tournamentId: TournamentId, postMessage: String?): INavigationIntent? {
        // The thread is created for the tournament identified by tournamentId; postMessage may be
        // null.
        return coordinatorProvider.chatCoordinator?.newChatIntent(
            ChatThreadCreateOptions.tournament(tournamentId),
            postMessage
        )
    }

    companion object {
        /**
         * With an empty list, onComplete is never called, so callers must not wait on it. Any
         * selections after the first are dropped.
         */
        private fun handleContactSelection(onComplete: (ContactSelection) -> Unit, selections: List<ContactSelection>) {
            selections.firstOrNull()?.let { onComplete(it) }
        }
    }

}
