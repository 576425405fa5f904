/*
 * Drives the screen where a match's per-result scores are edited, saved, confirmed or rejected,
 * and where finishing may lead into a social post flow. Score rows read from the view become
 * results sent through the interactor. The returned promises drive the loading state, success
 * banners, navigation and analytics events. The remote-config value continueToPostInFeed and two
 * constructor flags choose between handing off to the social edit screen and changing the result
 * status here. Every method reads the interactor's match, and onResume rebuilds the auto-post,
 * status and score sections from it.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchScore
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.isEditAllowed
import com.dalsatia.model.match.isAnyTeamEmpty
import com.dalsatia.model.match.resultsAreZero
import com.dalsatia.model.match.winnerTeam
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.isPrivate
import com.gardator.modules.match.extension.isValidForAutoPosting
import com.gardator.modules.match.extension.isValidResultForPosting
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.MatchResultStatusItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.model.MatchTeamScoreUserItem
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.edit.IMatchEditResultView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class MatchEditResultPresenter(
        private val interactor: MatchDetailInteractor,
        private val internalIntentProvider: MatchIntentProvider.Internal,
        private val externalIntentProvider: MatchIntentProvider.External,
        private val appEventManager: IAppEventManager,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val remoteConfig: IMatchRemoteConfigurationProvider,
        private val socialEnabled: Boolean,
        private val socialAutoPostingTestingFlowEnabled: Boolean
) : Presenter<IMatchEditResultView>() {
    /**
     * Re-read from remote config on every access, keyed by the tenant id's description. Null is
     * passed when the match or tenant is missing, so the value can change between calls.
     */
    val continueToPostInFeed: Boolean
        get() = remoteConfig.socialMatchResultFlow(interactor.match?.tenant?.id?.description)

    override fun onResume() {
        super.onResume()
        // Rebuilds every view section from the interactor's current match each time the screen
        // resumes.
        updateAllView()
    }

    /**
     * Rows whose data is not a MatchTeam are ignored. position is the result index, and newScore,
     * which may be null, is passed on unchanged.
     */
    fun updateMatchScore(
            teamScore: MatchTeamScoreItem,
            position: Int,
            newScore: Int?
    ) {
        (teamScore.data as? MatchTeam)?.let { currentTeam ->
            interactor.updateScore(currentTeam, position, newScore)
            // Only the auto-post section is redrawn, since a score change can alter
            // isValidResultForPosting and the empty/zero warning.
            updateAutoPostView()
        }
    }

    /**
     * Returns silently when there is no match or the view exposes no scores.
     */
    fun save(isAutoPostChecked: Boolean) {
        val match = interactor.match ?: return
        view?.scores?.let { scores ->
            val results = match.results.toMutableList()
            // Each result index i collects scores[i] from every team row. For example, rows
            // A=[6,3] and B=[4,6] give result 0 the scores A:6, B:4 and result 1 the scores A:3,
            // B:6. Rows whose data is not a MatchTeam produce null and are left out.
            results.indices.forEach { index ->
                results[index] = results[index].copy(
                        scores = scores.mapNotNullCatching { teamScore ->
                            (teamScore.data as? MatchTeam)?.let { team ->
                                MatchScore(teamId = team.id, score = teamScore.scores[index])
                            }
                        }
                )
            }
            // In feed mode, saving only stores the results and then hands over to the social edit
            // screen. The status stays unchanged and no event is posted.
            if (continueToPostInFeed) {
                // If updateResults returns null, no promise exists, so no loading state,
                // navigation or error follows.
                interactor.updateResults(results)?.apply {
                    view?.setLoading(true)
                }?.onFulfilled {
                    navigationManager.replace(view!!, internalIntentProvider.matchSocialEditResultIntent(interactor), true)
                }?.always {
                    view?.setLoading(false)
                }?.fail {
                    messageBarManager.reportError(it)
                }
            } else {
                interactor.updateResults(results)?.apply {
                    view?.setLoading(true)
                    // Once the results are stored, the status is moved to validating. A null
                    // promise from updateStatus becomes a failed promise with notFound, so the
                    // error bar still appears.
                    thenPromise {
                        interactor.updateStatus(MatchResultStatus.validating)
                                ?: Promise(
                                        AnemoneException.notFound
                                )
                    }
                            .onFulfilled {
                                // it is the match returned by the status update, so the banner
                                // reflects its new resultsStatus.
                                finishEditingResults(it)
                                if (socialEnabled && isAutoPostChecked) {
                                    externalIntentProvider.createMatchResultPost(it)?.let {
                                        navigationManager.show(it)
                                    }
                                    // The screen is dismissed whenever auto-posting applies, even
                                    // if no post intent was created.
                                    view?.let { navigationManager.dismiss(it, true) }
                                }
                            }
                            .onFulfilled {
                                // Elvis binds tighter than ||, so each nullable check defaults to
                                // false on its own. The flag is true only with social on,
                                // auto-post unchecked, and an empty team or all-zero results.
                                val eventIsGoalField = socialEnabled && !isAutoPostChecked &&
                                        (interactor.match?.isAnyTeamEmpty ?: false || interactor.match?.resultsAreZero ?: false)
                                // Uses the match captured at the start of save, not the one
                                // returned by the update.
                                appEventManager.post(
                                        event = MatchEvent.matchDetailAddResult(
                                                match = match,
                                                eventIsPartPostFlow = socialEnabled && isAutoPostChecked,
                                                eventIsGoalField = eventIsGoalField
                                        )
                                )
                            }
                            .always {
                                view?.setLoading(false)
                            }
                            .fail { messageBarManager.showError(it) }
                }
            }
        }
    }

    /**
     * The reject event is posted right away, even before the request settles or if updateStatus
     * returns null, as long as a match exists.
     */
    fun reject() {
        interactor.updateStatus(MatchResultStatus.rejected)?.apply {
            view?.setLoading(true)
            then {
                // A full redraw is done because rejection changes the status banner, the auto-post
                // state and the winner marking.
                updateAllView()
            }.always {
                view?.setLoading(false)
            }.fail {
                messageBarManager.showError(it)
            }
        }
        interactor.match?.let {
            appEventManager.post(MatchEvent.matchDetailRejectResult(it))
        }
    }

    /**
     * In feed mode nothing is confirmed here and no confirm event is sent. The social edit screen
     * replaces this one.
     */
    fun confirm(isAutoPostChecked: Boolean) {
        if (continueToPostInFeed) {
            navigationManager.replace(view!!, internalIntentProvider.matchSocialEditResultIntent(interactor), true)
        } else {
            interactor.updateStatus(MatchResultStatus.confirmed)?.apply {
                view?.setLoading(true)
                then {
                    finishEditingResults(match = it)
                    // Unlike save, the dismiss here happens only when a post intent was actually
                    // created.
                    if (isAutoPostChecked && socialEnabled) {
                        externalIntentProvider.createMatchResultPost(it)?.let {
                            navigationManager.show(it, NavigationAnimation.present)
                            view?.let { navigationManager.dismiss(it, true) }
                        }
                    }
                }.always {
                    view?.setLoading(false)
                }.fail {
                    messageBarManager.showError(it)
                }
            }
            // Posted when the request is issued, independent of whether it succeeds.
            interactor.match?.let {
                appEventManager.post(MatchEvent.matchDetailConfirmResult(it))
            }
        }
    }

    fun howLevelWorksMoreInfo() {
        // Does nothing when no web intent is available.
        externalIntentProvider.levelMoreInfoWebIntent()?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    private fun finishEditingResults(match: Match) {
        // Confirmed shows the confirmed title with the level message. Any other status, such as
        // Validating after save, shows the save title, and its message is the save message, a
        // newline, then the level message.
        val title = when (match.resultsStatus) {
            MatchResultsStatus.Confirmed -> Context.getString2(R.string.match_edit_result_confirmed_success_title)
            else -> Context.getString2(R.string.match_edit_result_save_success_title)
        }
        val message = when (match.resultsStatus) {
            MatchResultsStatus.Confirmed -> Context.getString2(R.string.match_edit_result_success_how_level_works_message)
            else -> {
                Context.getString2(R.string.match_edit_result_save_success_message) + "\n" +
                        Context.getString2(R.string.match_edit_result_success_how_level_works_message)
            }
        }

        view?.updateResultStatus(MatchResultStatusItem.submitted(title, message))
    }

    private fun updateAllView() {
        // The checkbox is enabled only with social on, feed mode off and a postable match. It is
        // hidden whenever the testing-flow flag or feed mode is on.
        view?.setAutoPostingEnabled(
                isEnabled = socialEnabled && !continueToPostInFeed && canBePosted(),
                isAutoPostingCheckboxVisible = !socialAutoPostingTestingFlowEnabled && !continueToPostInFeed
        )
        updateAutoPostView()
        updateStatusView()
        updateScoreView()
    }

    private fun canBePosted(): Boolean {
        val match = interactor.match ?: return false
        // A private match additionally requires the current user to be one of its players.
        return if (match.isPrivate) {
            interactor.isCurrentUserInMatch && match.isValidForAutoPosting
        } else {
            match.isValidForAutoPosting
        }
    }

    private fun updateAutoPostView() {
        // Skipped entirely when social is off or feed mode is on, leaving the auto-post view as
        // last set.
        if (socialEnabled && !continueToPostInFeed) {
            view?.updateAutoPostViewStatus(
                    autoPostSelected = interactor.match?.isValidResultForPosting ?: false,
                    showWarning = interactor.match?.isAnyTeamEmpty ?: false || interactor.match?.resultsAreZero
                            ?: false
            )
        }
    }

    private fun updateStatusView() {
        when {
            // Owners and players get actionable banners. Everyone else, including the case with no
            // match, gets the view-only banner.
            interactor.match?.let {
                interactor.currentUserIsOwner || interactor.isCurrentUserInMatch
            } ?: false -> {
                when (interactor.match?.resultsStatus) {
                    // Pending and rejected results both offer saving, or continuing to the feed in
                    // feed mode.
                    MatchResultsStatus.WaitingFor,
                    MatchResultsStatus.Rejected
                    -> {
                        view?.updateResultStatus(
                                MatchResultStatusItem.pending(
                                        title = Context.getString2(R.string.match_edit_pending_result_title),
                                        message = Context.getString2(R.string.match_edit_pending_result_message),
                                        actionTitle = when (continueToPostInFeed) {
                                            true -> Context.getString2(R.string.match_edit_result_continue_to_post_in_feed_button)
                                            else -> Context.getString2(R.string.match_edit_result_save_button)
                                        }
                                )
                        )
                    }
                    // A result awaiting validation offers confirming, or continuing to the feed in
                    // feed mode.
                    MatchResultsStatus.Validating -> {
                        view?.updateResultStatus(
                                MatchResultStatusItem.validating(
                                        title = Context.getString2(R.string.match_edit_confirmed_result_title),
                                        message = null,
                                        actionTitle = when (continueToPostInFeed) {
                                            true -> Context.getString2(R.string.match_edit_result_continue_to_post_in_feed_button)
                                            else -> Context.getString2(R.string.match_edit_result_confirm_button)
                                        }
                                )
                        )
                    }
                    else -> {
                        // Any other status, such as Confirmed, cannot be acted on here.
                        view?.updateResultStatus(
                                MatchResultStatusItem.viewOnly(title = Context.getString2(R.string.match_edit_result_view_only_title))
                        )
                    }
                }
            }
            else -> {
                view?.updateResultStatus(
                        MatchResultStatusItem.viewOnly(title = Context.getString2(R.string.match_edit_result_view_only_title))
                )
            }
        }
    }

    /**
     * Builds one row per team. Each cell is that team's score in one result, or null when the
     * result has no entry for the team; for example, a score only in the first of two results
     * gives [6, null].
     */
    private fun updateScoreView() {
        val match = interactor.match ?: return

        val currentUser = interactor.user?.id

        // A team is marked winner only when it equals winnerTeam() and editing is no longer
        // allowed.
        val lastWinner = match.winnerTeam()
        // The first team whose players include the current user's id, or null if none does.
        val lastPlayedTeam = match.teams.firstOrNull { team ->
            team.players.any { it.userId == currentUser }
        }

        val teamsScores = match.teams.map { team ->
            MatchTeamScoreItem(
                    data = team,
                    name = match.teamLetter(team),
                    scores = match.results.map { result ->
                        result.scores.find { score -> score.teamId == team.id }?.score
                    },
                    users = team.players.map { player ->
                        val user = interactor.findUserForPlayer(player)
                        val userId = player.userId?.description
                        // Name falls back from the found user's full name to the player's own name
                        // to "?".
                        val name = user?.fullName ?: player.name ?: "?"
                        val picture = user?.picture ?: player.picture
                        MatchTeamScoreUserItem(
                                id = userId,
                                name = name,
                                picture = picture
                        )
                    },
                    winner = lastWinner == team && match.isEditAllowed.not()
            )
        }
        // A leading empty title makes the header one longer than the results, e.g. ["", r1, r2]
        // for two results. teamRows carries the letter of the user's team, or null.
        view?.updateScoreInfo(
                titleColumns = listOf("") + match.results.map { result ->
                    result.name
                },
                teamRows = lastPlayedTeam?.let { match.teamLetter(team = it) },
                playerTeam = teamsScores
        )
    }
}
