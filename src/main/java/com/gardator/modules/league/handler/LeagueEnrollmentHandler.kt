/*
 * Handles a user's attempt to join or leave a league, choosing which dialog, contact picker or
 * payment screen to show. enrollInLeague first checks the enrollment deadline and may offer the
 * next round, which calls back in with the deadline check skipped. It then runs canJoinLeague,
 * which checks sign-in, a confirmed level for the league's sport, gender and level range. A single
 * enrollment goes straight to openPaymentSelector, while a team enrollment continues in the
 * contact picker's callback, which fetches the partner's level and then either denies or opens
 * payment. Most denials post a leagueJoinDenied event with a reason text and show a dialog.
 * cancelEnrollment finds the user's team, asks for confirmation and settles a pending promise once
 * leaving finishes.
 */
package com.gardator.modules.league.handler

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeagueTeam
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.model.activity.ActivityGender
import com.gardator.common_utils.extension.anemone.bigIconRes
import com.gardator.common_utils.extension.anemone.hasUserTeam
import com.gardator.common_utils.extension.anemone.isEnrollmentDeadlineReached
import com.gardator.common_utils.extension.anemone.isSingleEnrollment
import com.gardator.common_utils.extension.anemone.nextRoundIndex
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.extension.anemone.unassignedTeams
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.league.R
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

import java.math.BigDecimal

/**
 * Handler of a league enrollment or cancellation event
 */
class LeagueEnrollmentHandler(
    private val activityService: IActivityService,
    private val appEventManager: IAppEventManager,
    private val internalIntentProvider: LeagueIntentProvider.Internal,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val configurationService: IConfigurationService,
    private val interactor: LeagueDetailInteractor,
    private val levelService: ILevelService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) {

    /**
     * Read fresh from the user service on every access. Null means nobody is signed in, which
     * canJoinLeague answers by opening the auth screen.
     */
    private val currentUser: User?
        get() = userService.user.value

    // MARK: - Internal methods

    private fun leaveLeague(league: League, team: LeagueTeam) =
        activityService.unregisterLeagueTeam(league.leagueId, team.id)
            .onFulfilled {
                // Reloading the league after unregistering refreshes the interactor's league, so
                // the shown teams no longer include the removed team. This runs before the success
                // message.
                interactor.loadLeague()
                messageBarManager.showSuccess(R.string.league_alert_leave_league_success_message)
            }
            .fail(messageBarManager::reportError)

    /**
     * Builds a prefilled chat text for the league and opens the message screen. It is reached from
     * the level-range dialog's negative action. Both names are cut to their first 8 characters, so
     * a full name of "Alexandrina Smith" becomes "Alexandr".
     */
    private fun sendContactMessage(league: League, contact: LeagueContactSelection?) {
        val user = currentUser
        val myPlayerName = user?.fullName?.take(8).orEmpty()
        val otherPlayerName = contact?.fullName?.take(8).orEmpty()
        // Uses the signed-in user's confirmed level for the league's sport. If there is none, the
        // value is an empty string.
        val myPlayerLevelValue = levelService
            .findLevel(league.sportId, withStatusConfirmed = true)
            ?.levelValue
            ?.toPlainString()
            .orEmpty()
        // A contact with no level gets the literal "nd" in place of a number, unlike the user's
        // own missing level, which becomes empty.
        val otherPlayerLevelValue = contact?.level?.levelValue
            ?.toPlainString()
            ?: "nd"
        // With no contact the solo template takes two arguments. With a contact, the multiple
        // template takes four: both names and both levels.
        val chatMessage = if (contact == null) {
            Context.getFormattedString(R.string.league_message_select_league_body_solo,
                myPlayerName,
                myPlayerLevelValue
            )
        } else {
            Context.getFormattedString(R.string.league_message_select_league_body_multiple,
                myPlayerName,
                myPlayerLevelValue,
                otherPlayerName,
                otherPlayerLevelValue
            )
        }
        val intent = externalIntentProvider.createLeagueMessageIntent(league.leagueId, chatMessage)
        // If the provider returns no intent, nothing is shown and no error is reported.
        intent ?: return
        navigationManager.show(intent)
    }

    /**
     * Opens a picker limited to one non-anonymous contact. The rest of a team enrollment happens
     * in the selection callback.
     */
    private fun showContactPicker(league: League, userLevel: Level, origin: IView?) {
        val contactPickerOnSelect: (LeagueContactSelection) -> Unit = { selection ->
            val contactUserId = selection.userId
            if (contactUserId != null) {
                // Fetches levels only for the selected contact. Only the first returned level
                // whose sport matches the league is used.
                levelService.fetchLevels(league.sportId, listOf(contactUserId), PaginationOptions())
                    .onFulfilled { levels ->
                        val contactsLeagueLevel = levels.firstOrNull { it.sportId == league.sportId }
                        // Stores the found level, or null, on the selection, so a later
                        // sendContactMessage from the level dialog can show the partner's level.
                        selection.level = contactsLeagueLevel
                        // If the contact has no level, the user's level stands in, so the average
                        // equals the user's own level. Restrictive leagues deny this case anyway
                        // at the null check below.
                        val contactLevelValue = contactsLeagueLevel?.levelValue ?: userLevel.levelValue
                        // The average goes through Double and a string back to BigDecimal. For
                        // example, levels 3.5 and 4.0 give 3.75, which becomes the BigDecimal
                        // 3.75.
                        val average = listOfNotNull(contactLevelValue, userLevel.levelValue)
                            .map(BigDecimal::toDouble)
                            .average()
                            .toString()
                            .toBigDecimal()
                        // Level limits only apply to leagues with a restrictive level; any other
                        // league goes straight to payment once a contact is chosen.
                        if (league.registrationInfo.restrictiveLevel == true) {
                            // Checked before the range, so a partner without a level for this
                            // sport is denied with its own reason rather than judged on the
                            // fallback average.
                            if (contactsLeagueLevel == null) {
                                LeagueEvent.leagueJoinDenied(league, "2nd Player Level Missing")
                                    .let(appEventManager::post).also {
                                        showLevelRangeDialog(league, selection)
                                    }
                            } else if (!isLevelWithinRange(league, average)) {
                                // The team is denied when the two-player average falls outside the
                                // league's min–max range.
                                LeagueEvent.leagueJoinDenied(league, "Team Level")
                                    .let(appEventManager::post).also {
                                        showLevelRangeDialog(league, selection)
                                    }
                            } else {
                                openPaymentSelector(league, LeagueEnrollmentType.multiple, selection, origin)
                            }
                        } else {
                            openPaymentSelector(league, LeagueEnrollmentType.multiple, selection, origin)
                        }
                    }
                    .fail(messageBarManager::reportError)
            } else {
                // A selection without a user id cannot have its level fetched, so the flow stops
                // with a generic error dialog.
                LeagueEvent.leagueJoinDenied(league, "Generic Flow Error")
                    .let(appEventManager::post)
                showGenericError()
            }
        }
        val intent = externalIntentProvider.createContactSelectionIntent(maxSelection = 1, anonymousAllowed = false, onLeagueContactSelection = contactPickerOnSelect)
        intent ?: return
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    /**
     * The message names the league's gender label. When a contact is passed, a hint line is
     * appended and the event reason becomes "Team Gender". In this file it is only called without
     * a contact.
     */
    private fun showGenderDenied(league: League, contact: LeagueContactSelection? = null) {
        val leagueGender = league.registrationInfo.gender?.genderLabel.orEmpty()
        val formatterString = Context.getFormattedString(R.string.league_alert_invalid_gender_message, leagueGender)
        val finalString = contact?.let { formatterString + "\n" + Context.getString2(R.string.league_alert_invalid_gender_message_contact_hint) }
            ?: formatterString
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.league_alert_invalid_use_title)
            .withMessage(finalString)
            .withPositiveAction(R.string.alert_button_ok)
        LeagueEvent.leagueJoinDenied(league, contact?.let { "Team Gender" } ?: "1st Player Gender")
            .let(appEventManager::post)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * With a contact, the dialog offers profile completion, which dismisses the origin view when
     * done. Without one, which is how canJoinLeague calls it for a user lacking a gender, it shows
     * the wrong-team message. In that case the "2nd Player Gender" event is posted only when OK is
     * tapped.
     */
    private fun showTeamJoinDialog(league: League, contact: LeagueContactSelection? = null, origin: IView?) {
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.league_alert_complete_profile_title)
        contact?.let {
            intent.withMessage(R.string.league_alert_select_contact_message)
                .withNegativeAction(R.string.league_alert_go_profile_button_action) {
                    val completeProfileIntent = externalIntentProvider.createCompleteIntent {
                        if (origin != null) {
                            navigationManager.dismiss(origin, true)
                        }
                    }
                    completeProfileIntent?.also { navigationManager.show(it) }
                }
                .withPositiveAction(R.string.league_alert_select_contact_button_action)
        } ?: run {
            intent.withMessage(R.string.league_alert_wrong_team_message)
                .withPositiveAction(R.string.alert_button_ok) {
                    LeagueEvent.leagueJoinDenied(league, "2nd Player Gender")
                        .let(appEventManager::post)
                }
        }
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showGenericError() {
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.payment_alert_error_title)
            .withMessage(Context.getString2(R.string.payment_alert_error_message))
            .withPositiveAction(R.string.alert_button_ok)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Opens the enrollment screen. The tracking event is posted only if the provider returned an
     * intent and it was shown.
     */
    private fun openPaymentSelector(
        league: League, enrollmentType: LeagueEnrollmentType,
        contact: LeagueContactSelection?, origin: IView?
    ) {
        // Runs when enrollment completes. The interactor's league is replaced first, so the teams
        // screen and the confirmation both see the updated league. Then the origin view is
        // dismissed, the teams screen is shown if available, and the confirmation is shown last.
        externalIntentProvider.createEnrollmentIntent(league, enrollmentType, contact) { paymentIntent, updatedLeague ->
            interactor.league.setValue(updatedLeague)
            if (origin != null) {
                navigationManager.dismiss(origin)
            }
            internalIntentProvider.createTeamsIntent(updatedLeague, interactor)?.also { intent ->
                navigationManager.show(intent)
            }
            navigationManager.show(internalIntentProvider.createConfirmationIntent(paymentIntent, updatedLeague))
        }?.also { intent ->
            navigationManager.show(intent)
            LeagueEvent.leaguePaymentSelectorOpen(league, enrollmentType, origin)
                .let(appEventManager::post)
        }
    }

    /**
     * Shows the allowed range as "min-max", for example "2.5-4". If one bound is missing, only the
     * other is shown. The negative action sends a chat message that includes the contact's level
     * when there is one.
     */
    private fun showLevelRangeDialog(league: League, contact: LeagueContactSelection?) {
        val levelMin = league.registrationInfo.minLevel?.toPlainString()
        val levelMax = league.registrationInfo.maxLevel?.toPlainString()
        val messageString = listOfNotNull(levelMin, levelMax)
            .mapNotNullCatching { it }
            .joinWithSeparator("-")
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.league_alert_wrong_level_title)
            .withMessage(Context.getFormattedString(R.string.league_alert_wrong_level_message, messageString))
            .withNegativeAction(R.string.league_alert_wrong_level_cta) { sendContactMessage(league, contact) }
            .withPositiveAction(R.string.alert_button_ok)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showSportDialog(league: League, origin: IView?) {
        // The sport name comes from the configuration. When the configuration or the sport entry
        // is missing, the sport id's description is used instead.
        val sportEntry = configurationService.configuration
            ?.configurationForSport(league.sportId)
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.league_alert_complete_profile_title)
            .withMessage(
                Context.getFormattedString(R.string.league_alert_wrong_sport_message, sportEntry?.name ?: league.sportId.description)
            )
            .withNegativeAction(R.string.league_alert_wrong_sport_button_action) {
                // The sport selection screen dismisses the origin view when it finishes, so the
                // user comes back to where the join started.
                externalIntentProvider.createSportSelectIntent(league.sportId) {
                    if (origin != null) {
                        navigationManager.dismiss(origin, true)
                    }
                }?.also { intent ->
                    navigationManager.show(intent)
                }
            }
            .withPositiveAction(R.string.alert_not_now_button)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showNextRoundDialog(league: League, origin: IView?) {
        val leagueIcon = league.bigIconRes
        // nextRoundIndex is zero-based, so 1 is added for display. With index 2 of 5 rounds the
        // text shows "3" and "5". When there is no next round it shows "-".
        val nextRoundIndex = league.nextRoundIndex?.plus(1)?.toString() ?: "-"
        val totalRoundCount = league.rounds.size.toString()
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.league_alert_join_next_round_title)
            .withIcon(leagueIcon)
            .withMessage(Context.getFormattedString(R.string.league_alert_join_next_round_message, nextRoundIndex, totalRoundCount))
            .withNegativeAction(Context.getFormattedString(R.string.league_alert_join_next_round_action, nextRoundIndex)) {
                LeagueEvent.leagueJoinNextRoundClicked(league)
                    .let(appEventManager::post)
                // Re-enters with the flag set, so the deadline check is skipped and this dialog
                // does not reappear in a loop.
                enrollInLeague(league, origin, true)
            }
            .withPositiveAction(R.string.league_alert_join_next_round_dismiss)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Each failed check shows its own screen or dialog and returns false. True is returned only
     * for a single enrollment that passes. A team enrollment also returns false, because payment
     * is opened later from the picker callback, and enrollInLeague must not open it a second time.
     */
    private fun canJoinLeague(league: League, origin: IView?): Boolean {
        currentUser ?: return false.also { externalIntentProvider.createAuthIntent()?.also { navigationManager.show(it) } }
        val userLeagueLevel = levelService.findLevel(league.sportId, withStatusConfirmed = true)
        // Without a confirmed level for the league's sport, the user is asked to add that sport.
        userLeagueLevel ?: return false.also { showSportDialog(league, origin) }
        val ourUserWithGender = currentUser?.gender
        // A user without a gender is sent to the team-join dialog with no contact, which shows the
        // wrong-team message.
        ourUserWithGender ?: return false.also { showTeamJoinDialog(league, origin = origin) }
        if (!isGenderAllowed(league, ourUserWithGender)) {
            return false.also { showGenderDenied(league) }
        }
        if (league.isSingleEnrollment) {
            // Single enrollment checks only the user's own level, and only for leagues with a
            // restrictive level.
            if (league.registrationInfo.restrictiveLevel == true && !isLevelWithinRange(league, userLeagueLevel.levelValue)) {
                // Only the user's own level is checked here. The range dialog is shown before the
                // denial event is posted.
                showLevelRangeDialog(league, null)
                LeagueEvent.leagueJoinDenied(league, "1st Player Level")
                    .let(appEventManager::post)
                return false
            }
            return true
        } else {
            showContactPicker(league, userLeagueLevel, origin)
            return false
        }
    }

    /**
     * Male or female leagues require a matching user gender. Any other league gender, including
     * null, admits everyone.
     */
    private fun isGenderAllowed(league: League, userWithGender: Gender): Boolean {
        val leagueGender = league.registrationInfo.gender
        return when (leagueGender) {
            ActivityGender.male -> userWithGender == Gender.male
            ActivityGender.female -> userWithGender == Gender.female
            else -> true
        }
    }

    /**
     * If either bound is missing, any level passes. Both bounds are inclusive, so a 2.0–4.0 range
     * accepts 2.0 and 4.0 but rejects 4.1.
     */
    private fun isLevelWithinRange(league: League, levelValue: BigDecimal): Boolean {
        val minLevelValue = league.registrationInfo.minLevel
            ?: return true
        val maxLevelValue = league.registrationInfo.maxLevel
            ?: return true
        return levelValue >= minLevelValue && levelValue <= maxLevelValue
    }

    // MARK: - Public methods
    /**
     * Cancel an existing enrollment
     * @param league league data
     * @returns promise
     */
    fun cancelEnrollment(league: League): Promise<*> {
        // The session value is compared against each player's userId to find the user's team.
        val currentUserId = userService.observeUserSession().value
        // Only unassigned teams are searched. If the user is in none of them, an already-settled
        // promise holding null is returned and no dialog appears.
        val currentTeam = league.unassignedTeams
            .firstOrNull { it.players.any { player -> player.userId == currentUserId } }
            ?: return Promise<Any?>(null)
        currentUserId ?: return Promise<Any?>(null)
        // Settled later by the dialog. Its cancel callback fulfills with the found team, and
        // confirming a leave fulfills or rejects with the unregister result.
        val promise = PendingPromise<Any?>()
        DialogIntent()
            .withCancelable(true) { promise.fulfill(currentTeam) }
            .withTitle(R.string.league_alert_leave_league_title)
            .withNegativeAction(R.string.alert_cancel_button)
            .let { basicDialog ->
                when {
                    // When hasUserTeam says the user has no team, the dialog only shows a message
                    // and offers no leave action.
                    !league.hasUserTeam(currentUserId) ->
                        basicDialog.withMessage(R.string.league_alert_leave_league_no_team_message)
                    // The solo and multi-player branches make the same leave call and differ only
                    // in message and button text.
                    league.isSingleEnrollment ->
                        basicDialog.withMessage(R.string.league_alert_leave_league_solo_team_message)
                            .withPositiveAction(R.string.alert_button_yes) {
                                leaveLeague(league, currentTeam)
                                    .onFulfilled(promise::fulfill)
                                    .fail(promise::reject)
                            }
                    else ->
                        basicDialog.withMessage(R.string.league_alert_leave_league_multi_team_message)
                            .withPositiveAction(R.string.league_alert_leave_league_multi_team_button) {
                                leaveLeague(league, currentTeam)
                                    .onFulfilled(promise::fulfill)
                                    .fail(promise::reject)
                            }
                }
            }
            .also { navigationManager.showDialog(it, DialogAnimation.standard) }
        // Returned before the user answers, so callers must wait on it rather than assume the
        // leave has happened.
        return promise
    }

    /**
     * Attempts to join a league. Prompts the user to complete profile or select a sport if needed.
     *
     * @param league League to enroll in
     * @param origin view that we're invoking the action from
     * @param nextRoundAlertShowedFlag a flag we use internally to suppress deadline checks, as they
     * are redundant if a user already confirms they wish to join next round
     */
    fun enrollInLeague(league: League, origin: IView?, nextRoundAlertShowedFlag: Boolean = false) {
        // Once the deadline is reached, the next-round dialog replaces every other check unless
        // the user already accepted it.
        if (!nextRoundAlertShowedFlag && league.isEnrollmentDeadlineReached()) {
            showNextRoundDialog(league, origin)
        } else if (canJoinLeague(league, origin)) {
            // canJoinLeague returns true only for single enrollment, so this resolves to the
            // single type with no contact.
            openPaymentSelector(
                league,
                if (league.isSingleEnrollment) LeagueEnrollmentType.single
                else LeagueEnrollmentType.multiple,
                null,
                origin
            )
        }
    }

}
