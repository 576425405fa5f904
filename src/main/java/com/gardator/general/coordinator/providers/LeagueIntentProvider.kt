/*
 * Builds the navigation intents that the league module asks for through its External interface,
 * passing each request to one of the app-wide coordinators held by the injected
 * ICoordinatorProvider. Coordinators are read here as non-null, and three results (chat, contact
 * selector, onboarding) are forced non-null with !!. Two requests reshape data between modules.
 * Contact-picker results are cut down to the first selection and turned into a
 * LeagueContactSelection. A chosen league contact is turned into a LeaguePlayer before the
 * enrollment payment opens. Callbacks are never stored; they are handed on or wrapped in lambdas.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.match.coordinator.matchDetailById
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The coordinatorProvider is the only state. Each method reads its coordinator from it when the
 * intent is built, not when this provider is created.
 */
class LeagueIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.league.coordinator.LeagueIntentProvider.External {

    override fun createLeagueIntent(leagueId: LeagueId): INavigationIntent {
        // Opening a league means opening its chat thread, with an empty pre-filled message.
        return createLeagueMessageIntent(leagueId, "")
    }

    override fun createUserSportIntent(user: User, sportId: SportId): INavigationIntent {
        return coordinatorProvider.profileCoordinator.openUserProfile(user, sportId)
    }

    override fun createSportSelectIntent(
        sportId: SportId,
        completeCallback: () -> Unit
    ): INavigationIntent {
        // The third argument, a close callback, is null here; OnboardingIntentProvider passes a
        // real close callback to the same levelFlowIntent.
        return coordinatorProvider.levelCoordinator.levelFlowIntent(
            sportId,
            completeCallback,
            null
        )
    }

    override fun createTenantIntent(tenant: Tenant): INavigationIntent {
        // Always opens the tenant detail at the home section, whereas
        // MatchIntentProvider.tenantDetailIntent lets the caller choose the section.
        return coordinatorProvider.tenantCoordinator.detail(
            tenant = tenant,
            section = TenantDetailSection.home
        )
    }

    override fun createMatchIntent(matchId: MatchId): INavigationIntent {
        // matchDetailById is an extension on the match coordinator imported from the match module,
        // not a member of it.
        return coordinatorProvider.matchCoordinator.matchDetailById(matchId)
    }

    override fun createLeagueMessageIntent(
        id: LeagueId,
        postMessage: String
    ): INavigationIntent {
        // The thread is keyed by the league id through ChatThreadCreateOptions.league. If
        // newChatIntent returns null, the !! throws NullPointerException, because this method must
        // return a non-null INavigationIntent.
        return coordinatorProvider.chatCoordinator.newChatIntent(
            ChatThreadCreateOptions.league(id),
            postMessage
        )!!
    }

    override fun createContactSelectionIntent(
        maxSelection: Int,
        anonymousAllowed: Boolean,
        onLeagueContactSelection: (LeagueContactSelection) -> Unit
    ): INavigationIntent {
        // A null selection list from the picker is turned into an empty one, so
        // handleContactSelection treats it like an empty pick, and neither case reaches the
        // callback.
        return coordinatorProvider.contactCoordinator.createContactSelectorIntent(
            ContactSelectionConfiguration(
                anonymousAllowed = anonymousAllowed,
                maxSelections = maxSelection,
            ),
            { contactSelections -> handleContactSelection(onLeagueContactSelection, contactSelections.orEmpty()) }
        )!!
    }

    /**
     * Only the first picked contact is used, even when maxSelection allows more. Id and name come
     * from the User first and fall back to the Contact; picture and gender come only from the
     * User. Example: a selection with no user and a contact with userId 7 and name "Ana" gives
     * userId 7, fullName "Ana", and null picture and gender.
     */
    private fun handleContactSelection(
        onLeagueContactSelection: ((LeagueContactSelection) -> Unit)?,
        contactSelections: List<ContactSelection>
    ) {
        contactSelections.map { selection ->
            LeagueContactSelection(
                userId = selection.user?.id ?: selection.contact?.userId,
                fullName = selection.user?.fullName
                    ?: selection.contact?.fullName,
                picture = selection.user?.picture,
                gender = selection.user?.gender
            )
        }.firstOrNull()?.let { contactMatchSelection ->
            if (contactMatchSelection.userId != null) {
                // The callback fires only when a userId was found, and it is nullable here, so a
                // missing id or a null callback both end with no call.
                onLeagueContactSelection?.invoke(contactMatchSelection)
            }
        }
    }

    override fun createEnrollmentIntent(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeagueContactSelection?,
        onComplete: (PaymentIntent, League) -> Unit
    ): INavigationIntent {
        return coordinatorProvider.paymentCoordinator.openLeagueEnrollmentPayment(
            league,
            enrollmentType,
            contact?.let {
                // LeaguePlayer is built by position: userId, a null second field, fullName,
                // picture, gender, then the level's levelValue, which is null when the selection
                // has no level. A null contact passes a null player.
                LeaguePlayer(
                    it.userId,
                    null,
                    it.fullName,
                    it.picture,
                    it.gender,
                    it.level?.levelValue
                )
            },
            onComplete
        )
    }

    override fun createCompleteIntent(completeCallback: (League?) -> Unit): INavigationIntent {
        // The caller's callback always gets null, never a League; any value the profile-edit
        // callback gets is ignored.
        return coordinatorProvider.profileCoordinator.openEditProfileWithCallback { completeCallback(null) }
    }

    override fun createAuthIntent(): INavigationIntent {
        // The !! throws NullPointerException if the auth coordinator returns no onboarding intent.
        return coordinatorProvider.authCoordinator.createOnboardingIntent()!!
    }

}
