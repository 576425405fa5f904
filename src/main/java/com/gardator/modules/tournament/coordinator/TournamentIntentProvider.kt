/*
 * Declares the navigation contracts that tournament screens use. External lists destinations
 * supplied from outside the module, such as sharing, day and sport pickers, registration and
 * tenant screens, while Internal lists the tournament screens themselves and is implemented by
 * TournamentCoordinator. The abstract class only namespaces the two interfaces and has no members
 * of its own.
 */
package com.gardator.modules.tournament.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.tournament.interactor.TournamentListInteractor
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

abstract class TournamentIntentProvider {

    interface External {

        fun backIntent(): INavigationIntent

        /**
         * Callback parameters typed Any? carry no compile-time contract, here and in pickerIntent
         * and registrationIntent, so the receiver must know what the opened screen passes back.
         */
        fun onCompleteIntent(onComplete: (Any?) -> Unit): INavigationIntent

        /**
         * The result is nullable, so callers must handle the case where no intent is returned.
         */
        fun createIntent(): INavigationIntent?

        fun shareIntent(tournamentId: TournamentId, postMessage: String?): INavigationIntent

        fun daySelectorIntent(
            validDays: List<Date>,
            selectedDay: Date?,
            timeZone: TimeZone,
            callback: (Date) -> Unit
        ): INavigationIntent

        fun userSportIntent(user: User, sportId: SportId): INavigationIntent

        fun sportCompletionIntent(sportId: SportId, completeCallback: () -> Unit): INavigationIntent

        fun pickerIntent(
            callback: (Any?, Any?, Any?) -> Unit
        ): INavigationIntent

        fun registrationIntent(
            tournament: Tournament,
            registrationType: TournamentRegistrationType,
            contact: ContactSelection?,
            onComplete: (Any?, Any?) -> Unit
        ): INavigationIntent

        fun sportsSelectorIntent(sports: List<SportId>, callback: (SportId) -> Unit): INavigationIntent
        fun tenantIntent(tenant: Tenant): INavigationIntent
    }

    /**
     * Implemented by TournamentCoordinator, which passes itself to presenters and handlers as
     * their internal provider; detailIntentById and detailIntent match the signatures in
     * ITournamentCoordinator.
     */
    interface Internal {

        fun confirmationIntent(paymentIntent: PaymentIntent, tournament: Tournament): INavigationIntent

        fun detailIntentById(tournamentId: TournamentId): INavigationIntent
        fun detailIntent(tournament: Tournament): INavigationIntent

        fun bottomMenuIntent(options: List<IBottomMenuItem>): INavigationIntent

        fun playerListIntent(tournament: Tournament): INavigationIntent

        fun filterIntent(interactor: TournamentListInteractor): INavigationIntent

        fun registrationTypeSelectorIntent(tournament: Tournament, onSelect: (TournamentRegistrationType, ContactSelection?) -> Unit): INavigationIntent

        /**
         * TournamentCoordinator implements this by building the tournament list screen under a
         * fixed navigation id.
         */
        fun matchWizardSortBy(): INavigationIntent
    }
}
