/*
 * Answers the match module's navigation requests by passing each one to a coordinator from the
 * injected ICoordinatorProvider. Unlike the league provider, every coordinator here is reached
 * with a safe call and every method returns a nullable intent, so a null coordinator gives a null
 * intent. Contact-picker results are adapted in small private helpers. phoneVerification passes on
 * only the first selection's contact and user, while playerSelector forwards the whole list.
 * Several coordinator calls are shared with the other providers, such as levelFlowIntent,
 * openAddressFinderComplete and createOnboardingIntent.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.generic.Address
import com.gardator.mozart.managers.location.model.Location
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class MatchIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.match.coordinator.MatchIntentProvider.External {
    /**
     * Passes the match id alone to the reservation coordinator's createReservationIntent.
     */
    override fun matchById(matchId: MatchId): INavigationIntent? =
        coordinatorProvider.reservationCoordinator?.createReservationIntent(
            matchId = matchId
        )

    /**
     * A null tenantDetailSection becomes a null section, leaving the choice to detail.
     * A non-null one is converted with fromRawValue.
     */
    override fun tenantDetailIntent(tenant: Tenant, tenantDetailSection: String?) =
        coordinatorProvider.tenantCoordinator?.detail(
            tenant = tenant,
            section = tenantDetailSection?.let {
                TenantDetailSection.fromRawValue(it)
            }
        )

    override fun bookingTypeSelection(): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openEditProfile(EditProfileScrollPosition.gender)
    }

    override fun sportPicker(
        sport: Sport,
        fromUploadScore: Boolean,
        selectItemCallback: (CommunityLocationItemMode) -> Unit
    ): INavigationIntent? {
        // The search mode is fixed to placesAndbusinessPlaces with courts enabled; only sport and
        // fromUploadScore change from call to call.
        return coordinatorProvider.locationCoordinator?.openCommunityLocationSearch(
            sport = sport,
            fromUploadScore = fromUploadScore,
            searchMode = CommunityLocationSearchMode.placesAndbusinessPlaces,
            courtsEnabled = true,
            selectItemCallback = { mode -> selectLocationItem(selectItemCallback, mode as CommunityLocationItemMode) }
        )
    }

    /**
     * Gets the item after the cast in sportPicker's lambda. A value of another type would throw
     * ClassCastException at that cast, before this method runs.
     */
    private fun selectLocationItem(
        selectItemCallback: (CommunityLocationItemMode) -> Unit,
        mode: CommunityLocationItemMode
    ) {
        selectItemCallback(mode)
    }

    override fun userEditor(onUserUpdated: ((User?) -> Unit)?): INavigationIntent? {
        // onUserUpdated may be null and is passed through as it is.
        return coordinatorProvider.profileCoordinator?.openEditProfileWithCallback(onUserUpdated)
    }

    override fun phoneVerification(
        phoneRequired: Boolean, onComplete: (contact: Contact?, user: User?) -> Unit
    ): INavigationIntent? {
        // Phone contacts are shown and phoneRequired is forwarded. A null result list from the
        // picker means onComplete is not called at all.
        return coordinatorProvider.contactCoordinator?.createContactSelectorIntent(
            ContactSelectionConfiguration(
                phoneRequired = phoneRequired,
                showPhoneContacts = true
            ),
            { it?.let { selections -> onContactPairSelected(onComplete, selections) } }
        )
    }

    /**
     * Only the first selection counts, so an empty list leaves onComplete uncalled. Either the
     * contact or the user passed on may be null.
     */
    private fun onContactPairSelected(
        onComplete: (contact: Contact?, user: User?) -> Unit,
        it: List<ContactSelection>
    ) {
        it.firstOrNull()?.let { selection ->
            onComplete.invoke(selection.contact, selection.user)
        }
    }

    override fun matchEditResult(match: Match): INavigationIntent? {
        return coordinatorProvider.socialCoordinator?.createMatchResultPostIntent(match)
    }

    override fun matchEditPlayersFor(match: Match): INavigationIntent? {
        // Hands the match to the reservation coordinator's createCanceledIntent.
        return coordinatorProvider.reservationCoordinator?.createCanceledIntent(match = match)
    }

    override fun sportSelection(
        sportId: SportId?,
        sportSelectedCallback: ((SportId?) -> Unit)
    ): INavigationIntent? {
        // The second argument is false here. NotificationIntentProvider passes the same
        // skipLeveling argument as true.
        return coordinatorProvider.genericCoordinator?.sportLevelingSelectorIntent(
            sportId,
            false,
            sportSelectedCallback
        )
    }

    override fun matchTeamEditor(match: Match, team: MatchTeam): INavigationIntent? {
        // The team is forwarded with the match to the payment coordinator's openMatchTeamPayment.
        return coordinatorProvider.paymentCoordinator?.openMatchTeamPayment(match, team)
    }

    override fun playerSelector(
        maxPlayers: Int,
        selectedPlayers: List<ContactSelection>,
        onComplete: (List<ContactSelection>) -> Unit
    ): INavigationIntent? {
        // Players already chosen are sent as the selected ones. The returned list is forwarded
        // unchanged, even when empty.
        return coordinatorProvider.contactCoordinator?.createContactSelectorIntent(
            ContactSelectionConfiguration(
                maxSelections = maxPlayers,
                selected = selectedPlayers
            ),
            { it?.let { selections -> onContactsSelected(onComplete, selections) } }
        )
    }

    /**
     * A null list never gets here, because playerSelector's lambda only calls this through let on
     * a non-null list.
     */
    private fun onContactsSelected(
        onComplete: (List<ContactSelection>) -> Unit,
        it: List<ContactSelection>
    ) {
        onComplete.invoke(it)
    }

    override fun userProfile(userId: Id, sportId: SportId): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openProfileSummary(userId, sportId)
    }


    override fun matchMessage(
        matchId: MatchId,
        postMessage: String?
    ): INavigationIntent? {
        // Here postMessage may be null, while the league provider always sends a String.
        return coordinatorProvider.chatCoordinator?.newChatIntent(
            ChatThreadCreateOptions.match(matchId),
            postMessage
        )
    }

    override fun userMatches(user: User, sportId: SportId?): INavigationIntent? {
        // A null sportId is passed straight to openUserProfile.
        return coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)
    }

    override fun matchesForYou(): INavigationIntent? {
        return coordinatorProvider.authCoordinator?.createOnboardingIntent()
    }

    override fun sportConfigure(
        sportId: SportId,
        completeCallback: (() -> Unit)?
    ): INavigationIntent? {
        // completeCallback may be null, and no close callback is given.
        return coordinatorProvider.levelCoordinator?.levelFlowIntent(
            sportId,
            completeCallback,
            null
        )
    }

    override fun matchTypeChooser(callback: (location: Location?, address: Address?, tenant: Tenant?) -> Unit): INavigationIntent? {
        // Uses the same call and the same false first argument as
        // NotificationIntentProvider.tenantPickerIntent.
        return coordinatorProvider.locationCoordinator?.openAddressFinderComplete(false, callback)
    }

    override fun webPage(url: String, title: Int?): INavigationIntent? {
        // title is nullable, and the result of getWebCoordinator is safe-called, so a null web
        // coordinator gives a null intent.
        return coordinatorProvider.getWebCoordinator(url, title)?.matchWizardSortBy()
    }

    override fun leagueDetail(league: League): INavigationIntent? {
        return coordinatorProvider.leagueCoordinator?.openLeague(league)
    }
}
