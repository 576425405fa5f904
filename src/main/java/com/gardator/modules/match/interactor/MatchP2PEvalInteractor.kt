/*
 * Backs the after-match peer-evaluation screen. It resolves the match players to users, answers
 * yes/no checks about a user through the people services, and builds and sends the survey answer.
 * sendSurvey reports progress through state, setting sending before the request and success or
 * error when it settles.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.SurveyAnswer
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.ISurveyService
import com.dalsatia.service.request.SurveyAnswerRequest
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.view.p2peval.MatchPlayerRating
import com.dalsatia.model.people.User

class MatchP2PEvalInteractor(
    private val peopleService: IPeopleService,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val surveyService: ISurveyService
) {

    /**
     * Not set in this class until the first sendSurvey call, and only sendSurvey writes it.
     */
    val state: ThreadMutableLiveData<MatchP2PEvalSendSurveyState> = ThreadMutableLiveData()

    fun fetchPlayerUsers(players: List<MatchPlayer>): Promise<List<User>> {
        // Players without a userId are dropped, so a list with no linked users skips the network
        // call and resolves to an empty list.
        val playerUserIds = players.mapNotNullCatching { it.extractPlayerId() }
        return if (playerUserIds.isEmpty()) {
            Promise(emptyList<User>())
        } else {
            peopleService.fetchUsersById(playerUserIds).flatMap { checkAllUsersFound(playerUserIds, it) }
        }
    }

    private fun MatchPlayer.extractPlayerId(): Id? = this.userId


    /**
     * The whole fetch fails with notFound when the counts differ, rather than returning a partial
     * list; e.g. three ids but two users returned.
     */
    private fun checkAllUsersFound(userIds: List<Id>, users: List<User>): Promise<List<User>> {
        return if (users.size == userIds.size) {
            Promise(users)
        } else {
            Promise(AnemoneException.notFound)
        }
    }

    /**
     * A fulfilled interactions fetch becomes true, and the fetched interactions themselves are
     * discarded.
     */
    fun checkInteraction(userId: Id): Promise<Boolean> {
        return peopleInteractionsManager.fetchUserInteractions(userId)
            .flatMap { Promise<Boolean>(true) }
            .thenReturn(false)
    }

    fun sendSurvey(
        match: Match,
        playerRatings: List<MatchPlayerRating>,
        npsValue: String,
        reason: String,
        comments: String?
    ): Promise<SurveyAnswer> {
        state.setValue(MatchP2PEvalSendSurveyState.sending)

        // Each builder call returns a request that is assigned back to request, so later steps
        // build on earlier ones.
        var request = SurveyAnswerRequest(match, npsValue)
                .withReason(reason)

        comments?.let {
            request = request.withComments(it)
        }

        // An entry is skipped when its data is not a MatchPlayer, it has no rating, or the player
        // has no levelValue; e.g. three ratings with one unset give two reviews.
        playerRatings.forEach { playerRating ->
            val player = playerRating.data as? MatchPlayer ?: return@forEach
            val rating = playerRating.rating ?: return@forEach

            request = request.addPlayerReview(player, rating.toSurveyAnswerType(), player.levelValue ?: return@forEach, match.sportId)
        }

        return surveyService.answerSurvey(request)
            .onFulfilled {
                state.setValue(MatchP2PEvalSendSurveyState.success)
            }
            .fail2 {
                state.setValue(MatchP2PEvalSendSurveyState.error(it))
            }
    }

    fun checkRelation(userId: Id): Promise<Boolean> {
        return peopleService.removeFriend(userId).flatMap { Promise<Boolean>(true) }.thenReturn(false)
    }

}
