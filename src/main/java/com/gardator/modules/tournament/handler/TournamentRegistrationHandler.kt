/*
 * Runs a user's registration into a tournament and their withdrawal from it, using dialogs and
 * navigation. register checks the tournament's configurations and calls checkCanRegister, which
 * shows a dialog for the first restriction the user fails. It then either opens a
 * registration-type selector or goes straight to openPaymentSelector. When payment completes, its
 * callback dismisses the view, shows the player list and, if a payment intent came back, a
 * confirmation. cancelEnrollment finds the user's team, asks the user to confirm, and resolves a
 * pending promise with either the unchanged tournament or the result of removeTeam.
 */
package com.gardator.modules.tournament.handler

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityRestrictionPolicy
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.Gender
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.model.tournament.TournamentTeam
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.genderDescription
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

/**
 * Holds no mutable state. The view passed in is the screen that close, the payment callback and
 * the sport-completion callback dismiss.
 */
class TournamentRegistrationHandler(
    private val internalIntentProvider: TournamentIntentProvider.Internal,
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userService: IUserService,
    private val view: IView?
) {

    /**
     * Builds the share parameters from the user's name and their level for the tournament's sport,
     * then shows the share intent. If the provider returns no intent, nothing is shown and no
     * event is posted. It is reached from the level-restriction dialog.
     */
    private fun navigateToDetail(tournament: Tournament) {
        val user = userService.user.value
        // Only the first 8 characters are kept, so a 15-character name is cut to 8. A missing user
        // or name becomes an empty string below.
        val userName = user?.fullName?.take(8)
        val level = levelService.findLevel(tournament.sportId, true)
        val levelValue = level?.levelValue
        // A missing level is formatted as an empty string rather than failing.
        val params = Context.getFormattedString(R.string.o0, userName.orEmpty(), levelValue?.toPlainString().orEmpty())
        val intent = externalIntentProvider.shareIntent(tournament.tournamentId, params) ?: return

        navigationManager.show(intent)
        appEventManager.post(TournamentEvent.tournamentDetailRequestSlot(levelValue))
    }

    private fun showGenderRestrictionDialog(tournament: Tournament) {
        // A tournament with no gender restriction gives an empty description in the message.
        val genderMessage = tournament.registrationInfo.gender?.genderDescription.orEmpty()

        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.b)
            .withMessage(Context.getFormattedString(R.string.a, genderMessage))
            .withNeutralAction(R.string.u, null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun showSignInPrompt() {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.e)
            .withMessage(R.string.d)
            .withNegativeAction(R.string.c) {
                // The negative action shows the back intent only when the provider returns one.
                externalIntentProvider.backIntent()?.let { navigationManager.show(it) }
            }
            .withNeutralAction(R.string.t, null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun showLevelRestrictionDialog(tournament: Tournament) {
        val levelMin = tournament.registrationInfo.minLevel?.toPlainString()
        val levelMax = tournament.registrationInfo.maxLevel?.toPlainString()
        // Unset bounds become null strings here, before the bounds are combined with a "-"
        // separator.
        val levelRange = listOf(levelMin, levelMax).mapNotNullCatching { it }.joinWithSeparator("-")

        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.h)
            .withMessage(Context.getFormattedString(R.string.g, levelRange))
            .withNegativeAction(R.string.k) { navigateToDetail(tournament) }
            .withNeutralAction(R.string.f, null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun showSportRestrictionDialog(tournament: Tournament, view: IView?) {
        // When there is no configuration or no entry for the sport, the message falls back to the
        // sport id's own description.
        val sport = configurationService.configuration?.configurationForSport(tournament.sportId)
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.e)
            .withMessage(Context.getFormattedString(R.string.j, sport?.name ?: tournament.sportId.description))
            .withNegativeAction(R.string.i) {
                // When sport completion finishes, it dismisses the view given to this method, with
                // the flag set to true.
                val intent = externalIntentProvider.sportCompletionIntent(tournament.sportId) {
                    view?.let { navigationManager.dismiss(it, true) }
                }
                intent?.let { navigationManager.show(it) }
            }
            .withNeutralAction(R.string.t, null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun openPaymentSelector(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        contactSelection: ContactSelection?,
        view: IView?
    ) {
        // The callback casts selectedTournament to Tournament, so a value of any other type throws
        // at that point.
        val intent = externalIntentProvider.registrationIntent(tournament,
            registrationType,
            contactSelection) { paymentIntent, selectedTournament ->
                view?.let { navigationManager.dismiss(it) }
                // The order matters: the view is dismissed first, then the player list is shown,
                // and the confirmation is shown last so it sits over the list.
                navigationManager.show(internalIntentProvider.playerListIntent(selectedTournament as Tournament))
                (paymentIntent as? PaymentIntent)?.let { navigationManager.show(internalIntentProvider.confirmationIntent(it, selectedTournament)) }
            }

        // The payment-selector event is posted only when an intent was actually shown.
        intent?.let {
            navigationManager.show(it)
            appEventManager.post(TournamentEvent.tournamentPaymentSelectorOpen(tournament, registrationType, view))
        }
    }

    private fun removeTeam(tournament: Tournament, team: TournamentTeam): Promise<Tournament> {
        // The unregister event is posted before the request, so it is sent whether or not
        // unregisterTeam later succeeds.
        appEventManager.post(TournamentEvent.tournamentDetailUnregister(tournament))

        return activityService.unregisterTeam(tournament.tournamentId, team.id)
            .onFulfilled { messageBarManager.showSuccess(R.string.l0) }
            .fail(messageBarManager::reportError)
    }

    // region Actions

    fun close() {
        // Does nothing when the handler was built without a view.
        view?.let { navigationManager.dismiss(it) }
    }

    fun register(tournament: Tournament) {
        // A tournament with no registration configurations is ignored silently, without any
        // dialog.
        if (tournament.registrationInfo.configurations.isEmpty()) return
        // Eligibility is checked once, before any type selection. A failing check has already
        // shown its own dialog.
        if (!checkCanRegister(tournament, view)) return

        // With several configurations, the user picks the type and may supply a contact selection.
        // Both are passed on to payment.
        if (tournament.registrationInfo.configurations.size > 1) {
            val intent = internalIntentProvider.registrationTypeSelectorIntent(tournament) { registrationType, selection ->
                openPaymentSelector(tournament, registrationType, selection, view)
            }
            navigationManager.show(intent)
        } else {
            // With exactly one configuration, its type alone decides the path.
            val registrationType = tournament.registrationInfo.configurations[0].registrationType
            when (registrationType) {
                TournamentRegistrationType.single -> {
                    openPaymentSelector(tournament, TournamentRegistrationType.single, null, view)
                }

                TournamentRegistrationType.multiple -> {
                    // Multiple registration first collects contacts. A selection that is not a
                    // ContactSelection reaches payment as null.
                    val completion = externalIntentProvider.onCompleteIntent { selection ->
                        openPaymentSelector(tournament, TournamentRegistrationType.multiple, selection as? ContactSelection, view)
                    }
                    completion?.let { navigationManager.show(it) }
                }
            }
        }
    }

    // Shows the dialog for the first unmet restriction and returns false; true when the user may register.
    private fun checkCanRegister(tournament: Tournament, view: IView?): Boolean {
        val user = userService.user.value

        // A signed-out user is sent to the create intent and cannot continue. The checks below
        // assume a non-null user.
        if (user == null) {
            externalIntentProvider.createIntent()?.let { navigationManager.show(it) }
            return false
        }

        val level = levelService.findLevel(tournament.sportId, true)
        val gender = user.gender
        // Under a value or fulfilled level policy, having no level for the tournament's sport
        // blocks registration before any gender check runs.
        val restrictedSport = (tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.value
                || tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.fulfilled)
                && level == null

        if (restrictedSport) {
            showSportRestrictionDialog(tournament, view)
            return false
        }

        // Under a value or fulfilled gender policy, a hidden or null gender shows the sign-in
        // prompt, even though a user exists.
        val anonymousUserRestricted = (tournament.registrationInfo.genderPolicy == ActivityRestrictionPolicy.value
                || tournament.registrationInfo.genderPolicy == ActivityRestrictionPolicy.fulfilled)
                && (gender == Gender.hidden || gender == null)

        if (anonymousUserRestricted) {
            showSignInPrompt()
            return false
        }

        val genderRestriction = tournament.registrationInfo.gender
        val registrationTypePolicy = tournament.registrationInfo.genderPolicy
        // Only male and female restrictions can fail this test. Any other ActivityGender never
        // makes wrongGender true.
        val wrongGender = ((genderRestriction == ActivityGender.male && gender != Gender.male)
                || (genderRestriction == ActivityGender.female && gender != Gender.female))

        // A wrong gender blocks registration only under the fulfilled policy. Under the value
        // policy it passes.
        if ((registrationTypePolicy == ActivityRestrictionPolicy.fulfilled) && wrongGender) {
            showGenderRestrictionDialog(tournament)
            return false
        }

        val minLevel = tournament.registrationInfo.minLevel
        val maxLevel = tournament.registrationInfo.maxLevel
        // The level is tested only under the fulfilled policy and only when both bounds and the
        // level are known. For example, level 2.5 with bounds 3.0 and 5.0 is below the minimum and
        // shows the dialog. Level 5.0 is within the bounds and passes.
        val wrongLevel = (tournament.registrationInfo.levelPolicy == ActivityRestrictionPolicy.fulfilled
                && minLevel != null && maxLevel != null && level != null
                && (level.levelValue < minLevel || level.levelValue > maxLevel))

        if (wrongLevel) {
            showLevelRestrictionDialog(tournament)
            return false
        }

        return true
    }

    fun cancelEnrollment(tournament: Tournament): Promise<Tournament> {
        // The session value is compared with each player's userId to find the team the current
        // user plays in.
        val userId = userService.observeUserSession().value
        val team = tournament.teams.find { t -> t.players.any { p -> p.userId == userId } }

        if (userId == null || team == null) {
            // With no session or no matching team, an already-resolved promise with the same
            // tournament is returned and no dialog is shown.
            return Promise(tournament)
        }

        val pending = PendingPromise<Tournament>()

        // Cancelling the dialog and the negative action both fulfill with the unchanged
        // tournament, so the returned promise still settles.
        var dialog = DialogIntent()
            .withCancelable(true) { pending.fulfill(tournament) }
            .withTitle(R.string.z)
            .withNegativeAction(R.string.v) { pending.fulfill(tournament) }

        dialog = when {
            // A player who does not own the team gets only a message with no positive action, so
            // they cannot remove the team here.
            team.ownerId != userId -> dialog.withMessage(R.string.A)
            // An owner with other players and an owner playing alone get different messages and
            // buttons. Both call removeTeam, whose result or error settles the pending promise.
            team.players.size > 1 -> dialog
                .withMessage(R.string.C)
                .withPositiveAction(R.string.D) {
                    removeTeam(tournament, team)
                        .onFulfilled(pending::fulfill)
                        .fail(pending::reject)
                }
            else -> dialog
                .withMessage(R.string.E)
                .withPositiveAction(R.string.B) {
                    removeTeam(tournament, team)
                        .onFulfilled(pending::fulfill)
                        .fail(pending::reject)
                }
        }

        navigationManager.showDialog(dialog, DialogAnimation.standard)

        // The promise is returned while the dialog is still open and settles only through one of
        // the dialog's actions.
        return pending
    }

    // endregion
}
