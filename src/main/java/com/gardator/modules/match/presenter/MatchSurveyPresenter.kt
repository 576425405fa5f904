/*
 * Runs a post-match satisfaction survey. A promoter rating is sent at once, while passive and
 * detractor ratings first show a follow-up question, and the chosen answer becomes the survey
 * reason. Picking the level answer starts a loop over the other players: each one is reviewed or
 * skipped until none remain, and then the survey is sent. Each step replaces the survey field with
 * the value its builder call returns, and currentPlayer tracks whose level is on screen.
 * sendSurvey toggles loading and shows the finish view, and it offers a results button only when
 * results are still awaited.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.SurveyAnswer
import com.dalsatia.model.match.SurveyAnswerLevelReviewType
import com.dalsatia.model.match.players
import com.dalsatia.service.ISurveyService
import com.dalsatia.service.request.SurveyAnswerRequest
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.gardator.modules.match.view.survey.IMatchSurveyView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class MatchSurveyPresenter constructor(
        private val internalIntentProvider: MatchIntentProvider.Internal,
        private val interactor: MatchDetailInteractor,
        private val appEventManager: IAppEventManager,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val surveyService: ISurveyService) : Presenter<IMatchSurveyView>() {

    /**
     * Null until promoter, passive or detractor runs, and every later step returns early while it
     * is null.
     */
    var survey: SurveyAnswerRequest? = null
    /**
     * Set only by selectNextPlayer; review and skip do nothing while it is null.
     */
    var currentPlayer: MatchPlayer? = null

    /**
     * The answer id is stored as the survey reason, and only the OTHER answer asks the view for
     * free text.
     */
    val passiveQuestion = MatchSurveyQuestionItem(Context.getString2(R.string.match_survey_experience_passive_question),
            listOf(MatchSurveyAnswerItem(id = questionLevelId, name = Context.getString2(R.string.match_survey_experience_passive_level_answer), answer = "Level Match", showTextField = false),
                    MatchSurveyAnswerItem(id = "CLUB_AMENITIES", name = Context.getString2(R.string.match_survey_experience_passive_amenities_club_answer), answer = "Amenities Club", showTextField = false),
                    MatchSurveyAnswerItem(id = questionOtherId, name = Context.getString2(R.string.match_survey_experience_improvement_other_answer), answer = "Other", showTextField = true)))

    /**
     * Same as the passive options plus no-show and late-player reasons.
     */
    val detractorQuestion = MatchSurveyQuestionItem(Context.getString2(R.string.match_survey_experience_detractor_question),
            listOf(MatchSurveyAnswerItem(id = questionLevelId, name = Context.getString2(R.string.match_survey_experience_detractor_level_answer), answer = "Level Match", showTextField = false),
                    MatchSurveyAnswerItem(id = "CLUB_AMENITIES", name = Context.getString2(R.string.match_survey_experience_detractor_amenities_club_answer), answer = "Amenities Club", showTextField = false),
                    MatchSurveyAnswerItem(id = "PLAYER_NO_SHOW", name = Context.getString2(R.string.match_survey_experience_detractor_no_show_answer), answer = "No Show", showTextField = false),
                    MatchSurveyAnswerItem(id = "PLAYER_LATE", name = Context.getString2(R.string.match_survey_experience_detractor_late_answer), answer = "Late", showTextField = false),
                    MatchSurveyAnswerItem(id = questionOtherId, name = Context.getString2(R.string.match_survey_experience_improvement_other_answer), answer = "Other", showTextField = true)))

    fun dismiss() {
        getView()?.let { navigationManager.dismiss(it) }
    }

    /**
     * A promoter rating needs no follow-up, so the request is sent straight away and no player
     * review happens.
     */
    fun promoter() {
        val match = interactor.match ?: return
        survey = SurveyAnswerRequest(match, "PROMOTER")
        sendSurvey()

        appEventManager.post(MatchEvent.matchSurveyNpsValue(match, "Promoter"))
    }

    /**
     * Only stores the rating and shows the follow-up; nothing is sent until save receives an
     * answer.
     */
    fun passive() {
        val match = interactor.match ?: return
        survey = SurveyAnswerRequest(match, "PASSIVE")
        getView()?.showMoreInfoQuestion(passiveQuestion.question,
                R.drawable.ic_assets_rate_mid,
                passiveQuestion.anwers)

        appEventManager.post(MatchEvent.matchSurveyNpsValue(match, "Passive"))
    }

    fun detractor() {
        val match = interactor.match ?: return
        survey = SurveyAnswerRequest(match, "DETRACTOR")
        getView()?.showMoreInfoQuestion(detractorQuestion.question,
                R.drawable.ic_assets_rate_red,
                detractorQuestion.anwers)

        appEventManager.post(MatchEvent.matchSurveyNpsValue(match, "Detractor"))
    }

    /**
     * Records the chosen reason, then either starts the player reviews for the level answer or
     * sends the survey.
     */
    fun save(answer: MatchSurveyAnswerItem, comments: String? = null) {
        val survey = survey ?: return
        this.survey = survey.withReason(answer.id)
        // With null comments, only the reason is stored: nothing is sent, no review starts and no
        // feedback event is posted.
        comments ?: return
        // The text is attached only for the OTHER answer; for any other answer it is dropped.
        if (answer.id == questionOtherId) this.survey = this.survey?.withComments(comments)

        // For the level answer, sendSurvey is reached later, through selectNextPlayer, once no
        // player is pending.
        if (answer.id == questionLevelId) {
            selectNextPlayer()
        } else {
            sendSurvey()
        }

        interactor.match?.let {
            appEventManager.post(MatchEvent.matchSurveyFeedback(it, answer.name, true))
        }
    }

    /**
     * Closes the survey before opening the edit-players screen built from the same interactor.
     */
    fun showResults() {
        getView()?.let { navigationManager.dismiss(it) }

        val intent = internalIntentProvider.matchEditPlayersIntent(interactor)
        navigationManager.show(intent)
    }

    /**
     * Only the sign of level matters, so 3 gives greater, -1 gives lower and 0 gives equal. A
     * missing survey, player, level, match or sport makes the call a no-op.
     */
    fun review(level: Int) {
        val survey = survey ?: return
        val currentPlayer = currentPlayer ?: return
        val currentLevel = interactor.getPlayerPrice(currentPlayer) ?: return
        val match = interactor.match ?: return
        val sport = match.sportId ?: return
        val levelReview = when {
            level > 0 -> SurveyAnswerLevelReviewType.greater
            level < 0 -> SurveyAnswerLevelReviewType.lower
            else -> SurveyAnswerLevelReviewType.equal
        }

        // Stores the player's current level and the match sport with the review. Adding the review
        // here is what removes this player from getReviewPendingPlayers before the next selection.
        this.survey = survey.addPlayerReview(currentPlayer, levelReview, currentLevel, sport)

        selectNextPlayer()

        interactor.match?.let { appEventManager.post(MatchEvent.matchSurveyDidReviewPlayer(it, currentPlayer, levelReview)) }
    }

    /**
     * Like review, but it records skip, so the player still counts as reviewed and is not offered
     * again.
     */
    fun skip() {
        val survey = survey ?: return
        val currentPlayer = currentPlayer ?: return
        val currentLevel = interactor.getPlayerPrice(currentPlayer) ?: return
        val match = interactor.match ?: return
        val sport = match.sportId ?: return

        this.survey = survey.addPlayerReview(currentPlayer, SurveyAnswerLevelReviewType.skip, currentLevel, sport)

        selectNextPlayer()

        interactor.match?.let { appEventManager.post(MatchEvent.matchSurveyDidReviewPlayer(it, currentPlayer, SurveyAnswerLevelReviewType.skip)) }
    }


    /**
     * Shows the first pending player, or sends once none remain. For example, with three other
     * players who have levels, the third review or skip triggers sendSurvey.
     */
    fun selectNextPlayer() {
        val pendingList = getReviewPendingPlayers()
        val shouldSendData = pendingList.isEmpty()

        if (shouldSendData) {
            sendSurvey()
        } else {
            val nextPlayer = pendingList.first()
            currentPlayer = nextPlayer

            updatePlayerView(nextPlayer)
        }
    }

    /**
     * Leaves out the current user, players with no level, and players already in playerReviews
     * (compared with ==). A missing match or user id yields an empty list, which makes
     * selectNextPlayer send immediately.
     */
    fun getReviewPendingPlayers(): List<MatchPlayer> {
        val match = interactor.match ?: return listOf()
        val currentUserId = interactor.userId ?: return listOf()
        val reviewedPlayers = survey?.playerReviews?.mapNotNullCatching { it.player } ?: listOf()
        return match.players.filter { player ->
            player.userId != currentUserId &&
                    interactor.getPlayerPrice(player) != null &&
                    !reviewedPlayers.any { it == player }
        }
    }

    /**
     * Falls back to the player's own name or an empty string, to progress 0.0, and to "-" when
     * there is no level.
     */
    fun updatePlayerView(player: MatchPlayer) {
        val user = interactor.findUserForPlayer(player)

        getView()?.let {
            it.setPlayerInfo(
                    user?.fullName ?: player.name ?: "",
                    user?.picture,
                    interactor.levelProgressForPlayer(player)?.toDouble() ?: 0.0,
                    interactor.getPlayerPrice(player)?.toPlainString() ?: "-"
            )
        }
    }

    /**
     * With no survey, the service is never called and a promise built from AnemoneException.denied
     * is returned.
     */
    private fun sendSurvey(): Promise<SurveyAnswer> {
        val survey = survey ?: return Promise(AnemoneException.denied)

        // The completed event is posted before the request, so it fires even when sending fails.
        interactor.match?.let { appEventManager.post(MatchEvent.matchSurveyCompleted(it)) }
        getView()?.setLoading(true)

        return surveyService.sendSurveyAnswer(survey)
                .onFulfilled {
                    // Shows results only while they are WaitingFor and the user owns or plays in
                    // the match; a missing match gives false.
                    val showResults = interactor.match?.let { match ->
                        match.resultsStatus == MatchResultsStatus.WaitingFor &&
                                (interactor.currentUserIsOwner || interactor.isCurrentUserInMatch)
                    } ?: false
                    getView()?.showFinishView(
                            success = true,
                            showResultsButton = showResults)
                }
                .fail {
                    // On failure, the error goes to the message bar and the finish view is not
                    // shown.
                    messageBarManager.showError(it)
                }
                .always {
                    // Clears loading after both success and failure.
                    getView()?.setLoading(false)
                }
    }

    /**
     * Ids that save checks to send the level and other answers down their own paths.
     */
    companion object {
        private const val questionLevelId = "PLAYER_LEVEL"
        private const val questionOtherId = "OTHER"
    }
}
