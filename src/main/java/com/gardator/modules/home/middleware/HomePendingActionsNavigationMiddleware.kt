/*
 * Opens the screen behind a tapped pending action. onAction dispatches on the item's action type
 * to a navigate helper. Each helper casts item.data to the model that screen needs and asks the
 * external intent provider for an intent. Some helpers add an action key chosen from the type. The
 * intent is then shown through the navigation manager. If the data has the wrong type or the
 * provider returns null, nothing happens. Results and state are left alone.
 */
package com.gardator.modules.home.middleware

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.tournament.Tournament
import com.gardator.modules.home.coordinator.HomeIntentProvider
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.modules.home.view.HomePendingActionsResult
import com.gardator.modules.home.view.HomePendingActionsViewAction
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class HomePendingActionsNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val intentProvider: HomeIntentProvider.External
) : MVIMiddleware<HomePendingActionsViewState, HomePendingActionsViewAction, HomePendingActionsResult>() {

    /**
     * Action key passed along when opening the match.
     * Returns null when there is no dedicated key for this action type.
     */
    private fun matchActionKey(type: HomePendingActionItemActionType): String? = when (type) {
        // Types not listed here, such as seeMatch, pendingMatchJoinRequest,
        // matchPartnersUnpaidRegistrations and payMatchRegistration, get null and open the match
        // with no key. For example, confirmMatchResult opens the match with "validate".
        HomePendingActionItemActionType.addMatchPlayer -> "edit_players"
        HomePendingActionItemActionType.addMatchResult -> "add_results"
        HomePendingActionItemActionType.approvedMatchJoinRequest -> "join_requests"
        HomePendingActionItemActionType.confirmMatchResult -> "validate"
        HomePendingActionItemActionType.voteMatchJoinRequest -> "vote_join_requests"
        HomePendingActionItemActionType.rescheduleLeagueMatchRequest -> "reschedule_league_match_created"
        else -> null
    }

    override fun onAction(
        action: HomePendingActionsViewAction,
        presenter: MVIPresenter<HomePendingActionsViewState, HomePendingActionsViewAction, HomePendingActionsResult>
    ) {
        // Only onAction view actions lead to navigation; every other view action falls through to
        // the empty else.
        when (action) {
            is HomePendingActionsViewAction.onAction -> {
                // There is no else branch here, so an action type opens a screen only if it is
                // listed. The three is-checks match types that are classes, while the rest are
                // compared by equality.
                when (action.item.actionType) {
                    HomePendingActionItemActionType.seeMatch,
                    HomePendingActionItemActionType.pendingMatchJoinRequest,
                    HomePendingActionItemActionType.approvedMatchJoinRequest,
                    HomePendingActionItemActionType.voteMatchJoinRequest,
                    HomePendingActionItemActionType.addMatchPlayer,
                    HomePendingActionItemActionType.addMatchResult,
                    HomePendingActionItemActionType.confirmMatchResult,
                    HomePendingActionItemActionType.matchPartnersUnpaidRegistrations,
                    HomePendingActionItemActionType.payMatchRegistration,
                    HomePendingActionItemActionType.rescheduleLeagueMatchRequest -> {
                        // Ten match-related types share this one path. They differ only in the key
                        // that matchActionKey picks.
                        navigateToMatch(action.item)
                    }
                    HomePendingActionItemActionType.seeTournament -> {
                        navigateToTournament(action.item)
                    }
                    HomePendingActionItemActionType.seeDebts -> {
                        navigateToDebts()
                    }
                    HomePendingActionItemActionType.seeEditPlayerPreferences -> {
                        navigateToPlayerPreferences()
                    }
                    HomePendingActionItemActionType.seeLesson -> {
                        navigateToLesson(action.item)
                    }
                    HomePendingActionItemActionType.seeAcademyClass,
                    HomePendingActionItemActionType.payPrivateClass,
                    HomePendingActionItemActionType.payDropinCourseClass -> {
                        navigateToAcademyClass(action.item)
                    }
                    is HomePendingActionItemActionType.courseFailedPayment,
                    is HomePendingActionItemActionType.upfrontCourseMissingPayment,
                    is HomePendingActionItemActionType.courseMissingPaymentInformation -> {
                        navigateToCoursePayment(action.item)
                    }
                }
            }
            else -> { }
        }
    }

    private fun navigateToMatch(item: HomePendingActionItem) {
        // If the data is not a Match, the method returns silently instead of failing.
        val match = item.data as? Match ?: return
        intentProvider.openMatchIntent(match, matchActionKey(item.actionType))?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToTournament(item: HomePendingActionItem) {
        val tournament = item.data as? Tournament ?: return
        intentProvider.openTournamentIntent(tournament)?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToDebts() {
        // Debts open the players screen, and the item's data is not used.
        intentProvider.openPlayersIntent()?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToPlayerPreferences() {
        // Always opens the default sport (padel, as the discovery filters default), whatever the item
        // holds.
        intentProvider.openSportIntent(SportId.PADEL)?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToLesson(item: HomePendingActionItem) {
        val lesson = item.data as? Lesson ?: return
        intentProvider.openLessonIntent(lesson)?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToAcademyClass(item: HomePendingActionItem) {
        val academyClass = item.data as? AcademyClass ?: return

        // payDropinCourseClass and payPrivateClass pass "pay_class". seeAcademyClass passes null
        // and opens the class with no key.
        intentProvider.openAcademyClassIntent(academyClass, payClassKey(item))?.let {
            navigationManager.show(it)
        }
    }

    private fun payClassKey(item: HomePendingActionItem): String? = when (item.actionType) {
        HomePendingActionItemActionType.payDropinCourseClass,
        HomePendingActionItemActionType.payPrivateClass -> "pay_class"
        else -> null
    }

    private fun navigateToCoursePayment(item: HomePendingActionItem) {
        // Course payment items carry an Id in data rather than a course model, and the intent is
        // built from that id alone.
        val courseId = item.data as? Id ?: return

        // Only upfrontCourseMissingPayment gets "pay_upfront_course". courseFailedPayment and
        // courseMissingPaymentInformation open the course with a null key.
        intentProvider.openCourseIntent(courseId, upfrontCourseKey(item))?.let {
            navigationManager.show(it)
        }
    }

    /**
     * An is-check is used because upfrontCourseMissingPayment is matched as a type rather than a
     * single value.
     */
    private fun upfrontCourseKey(item: HomePendingActionItem): String? = when (item.actionType) {
        is HomePendingActionItemActionType.upfrontCourseMissingPayment -> "pay_upfront_course"
        else -> null
    }
}
