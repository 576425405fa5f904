/*
 * Drives a post-match survey screen in which the user rates the level of the other players, can
 * follow or unfollow each of them, and then rates the match experience with a face and a reason.
 * Actions from the view go through performAction, which either emits results straight away or
 * starts interactor calls that emit them later; reduce turns each result into a new immutable view
 * state. Sending the survey starts from inside reduce and reads the current state through
 * requireValue, so it uses the ratings as they stand when the send result is reduced.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchP2PEvalInteractor
import com.gardator.modules.match.view.p2peval.ExpRatingEvaluation
import com.gardator.modules.match.view.p2peval.ExperienceEvaluation
import com.gardator.modules.match.view.p2peval.MatchP2PEvalActionResult
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewAction
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewState
import com.gardator.modules.match.view.p2peval.MatchPlayerRating
import com.gardator.modules.match.view.p2peval.MatchPlayerRatingFollowState
import com.gardator.modules.match.view.p2peval.RatingStep
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Seeds one rating entry per player from otherPlayersWithLevel, falling back to contactId when
 * userId is null and to empty strings for a missing name or level, with every follow button in the
 * loading state until loadSocialUsers answers.
 */
class MatchP2PEvalPresenter(
    private val interactor: MatchDetailInteractor,
    private val surveyInteractor: MatchP2PEvalInteractor
) : MVIPresenter<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>(
    MatchP2PEvalViewState(
            ratingStep = RatingStep.LEVEL_RATING,
            matchPlayerRatings = interactor.otherPlayersWithLevel.map { player ->
                MatchPlayerRating(
                        data = player,
                        id = player.userId ?: player.contactId,
                        name = player.name ?: "",
                        picture = player.picture,
                        level = player.levelValue?.toPlainString() ?: "",
                        isFollowing = MatchPlayerRatingFollowState.loading,
                        null
                )
            },
            experienceRating = ExpRatingEvaluation(ExperienceEvaluation.NONE, null, null)
    )
) {

    // Fills in the follow buttons once the players' users are fetched; if the fetch fails, every
    // follow button is hidden.
    private fun loadSocialUsers(results: (MatchP2PEvalActionResult) -> Unit) {
        surveyInteractor.fetchPlayerUsers(interactor.otherPlayersWithLevel).onFulfilled {
            results(MatchP2PEvalActionResult.loadedSocialUsers(it))
        }.fail {
            results(MatchP2PEvalActionResult.hideFollowButtons)
        }
    }

    override fun performAction(
        action: MatchP2PEvalViewAction,
        results: (MatchP2PEvalActionResult) -> Unit
    ) {
        when (action) {
            MatchP2PEvalViewAction.onAppear -> {
                // The event is dispatched as a new action before the user fetch starts, so it goes
                // back through performAction.
                dispatch(MatchP2PEvalViewAction.eventSurveyStarted(true))
                loadSocialUsers(results)
            }
            MatchP2PEvalViewAction.next -> {
                results(MatchP2PEvalActionResult.showExperienceStep)
            }
            is MatchP2PEvalViewAction.send -> {
                // Checks run in order and stop at the first missing piece: no match, then a face
                // whose npsValue is null (including NONE), then a missing reason; only when all
                // three are present is sendSurvey emitted.
                val match = interactor.match
                if (match == null) results(MatchP2PEvalActionResult.matchIsNotLoaded)
                else {
                    val npsValue = requireValue.experienceRating.experienceEvaluation?.npsValue
                    if (npsValue == null) results(MatchP2PEvalActionResult.experienceFaceNotSelected)
                    else {
                        val reason = requireValue.experienceRating.motive?.name
                        if (reason == null) results(MatchP2PEvalActionResult.reasonNotSelected)
                        else results(MatchP2PEvalActionResult.sendSurvey(match, npsValue, reason))
                    }
                }
            }
            is MatchP2PEvalViewAction.follow -> {
                toggleFollow(action.player, action.toggle, results)
            }
            is MatchP2PEvalViewAction.rateUserLevel -> {
                results(MatchP2PEvalActionResult.ratedUserLevel(action.matchPlayerRating))
            }
            is MatchP2PEvalViewAction.rateExperience -> {
                results(MatchP2PEvalActionResult.ratedExperience(action.expRatingEvaluation))
            }
            else -> Unit
        }
    }

    // Called from reduce, so the player ratings and free-text message are taken from the state
    // current at that moment, not from when the user tapped send.
    private fun sendSurvey(match: Match, npsValue: String, reason: String) {
        surveyInteractor.sendSurvey(
                match,
                requireValue.matchPlayerRatings,
                npsValue,
                reason,
                requireValue.experienceRating.otherMessage
        ).onFulfilled {
            // Only players that actually received a rating produce a completion event; with three
            // players and one rated, one event is dispatched, followed by the single experience
            // event.
            requireValue.matchPlayerRatings.filter { it.rating != null }.forEach {
                dispatch(MatchP2PEvalViewAction.eventLevelRatingComplete(it, true))
            }
            dispatch(MatchP2PEvalViewAction.eventExpRatingComplete(npsValue, reason))
        }
    }

    private fun toggleFollow(
        player: MatchPlayerRating,
        toggle: Boolean,
        results: (MatchP2PEvalActionResult) -> Unit
    ) {
        // Entries whose data is not a MatchPlayer, or that have no userId, are ignored without
        // emitting any result, so their button state does not change.
        val userId = (player.data as? MatchPlayer)?.userId ?: return
        // Puts the button into its pending form before the request, so the view can show progress
        // while the call runs.
        results(MatchP2PEvalActionResult.following(player, toggle))
        if (toggle) {
            // Following takes the call's boolean as the new state; a failure falls back to
            // notFollowing, leaving the user unfollowed.
            surveyInteractor.checkInteraction(userId).onFulfilled {
                results(MatchP2PEvalActionResult.followChanged(player, it))
            }.fail {
                results(MatchP2PEvalActionResult.followChanged(player, false))
            }
        } else {
            // Unfollowing inverts the call's boolean: true leaves the player notFollowing, false
            // keeps them following, and a failure keeps them following.
            surveyInteractor.checkRelation(userId).onFulfilled {
                results(MatchP2PEvalActionResult.followChanged(player, !it))
            }.fail {
                results(MatchP2PEvalActionResult.followChanged(player, true))
            }
        }
    }

    override fun reduce(
        currentViewState: MatchP2PEvalViewState,
        result: MatchP2PEvalActionResult
    ): MatchP2PEvalViewState {
        return when (result) {
            is MatchP2PEvalActionResult.loadedSocialUsers -> {
                currentViewState.applyLoadedSocialUsers(result.users)
            }
            MatchP2PEvalActionResult.showExperienceStep -> {
                // The send button state is recomputed here, so returning to a step with a face and
                // reason already chosen enables it at once.
                currentViewState.copy(
                        ratingStep = RatingStep.EXPERIENCE_RATING,
                        buttonEnabled = currentViewState.experienceRating.isExperienceRatingComplete()
                )
            }
            is MatchP2PEvalActionResult.hideFollowButtons -> currentViewState.hideAllFollowButtons()
            is MatchP2PEvalActionResult.following -> currentViewState.applyFollowingState(result.player)
            is MatchP2PEvalActionResult.followChanged -> currentViewState.applyFollowResult(
                    result.player, result.isFollowing
            )
            is MatchP2PEvalActionResult.ratedUserLevel -> currentViewState.applyLevelRating(result.matchPlayerRating)
            is MatchP2PEvalActionResult.ratedExperience -> currentViewState.applyExperienceRating(result.expRatingEvaluation)
            is MatchP2PEvalActionResult.matchIsNotLoaded,
            MatchP2PEvalActionResult.experienceFaceNotSelected,
            MatchP2PEvalActionResult.reasonNotSelected -> currentViewState
            is MatchP2PEvalActionResult.sendSurvey -> {
                // Side effect inside the reducer; the state itself is returned unchanged, like the
                // three validation failures above.
                sendSurvey(result.match, result.npsValue, result.reason)
                currentViewState
            }
        }
    }

    // Pairs users with ratings by position, so it relies on fetchPlayerUsers returning them in the
    // same order; a rating with no user at its index keeps its loading state. A user whose
    // following is null counts as not following.
    private fun MatchP2PEvalViewState.applyLoadedSocialUsers(users: List<User>): MatchP2PEvalViewState {
        return copy(
                matchPlayerRatings = matchPlayerRatings.mapIndexed { index, player ->
                    val user = users.getOrNull(index) ?: return@mapIndexed player
                    player.copy(
                            isFollowing = if (user.following == true) MatchPlayerRatingFollowState.following(false)
                            else MatchPlayerRatingFollowState.notFollowing(false)
                    )
                }
        )
    }

    // Replaces every entry's follow state with hidden, whatever state it was in before.
    private fun MatchP2PEvalViewState.hideAllFollowButtons(): MatchP2PEvalViewState {
        return copy(
                matchPlayerRatings = matchPlayerRatings.map { player ->
                    player.copy(
                            isFollowing = MatchPlayerRatingFollowState.hidden
                    )
                }
        )
    }

    // The button is enabled only when the new evaluation has both a real face and a reason.
    private fun MatchP2PEvalViewState.applyExperienceRating(ratingEvaluation: ExpRatingEvaluation): MatchP2PEvalViewState {
        return copy(
                experienceRating = ratingEvaluation,
                buttonEnabled = ratingEvaluation.isExperienceRatingComplete()
        )
    }

    // Entries are matched by their data as MatchPlayer; when neither side's data is a MatchPlayer
    // both casts are null and compare equal, so such entries are replaced as well.
    private fun MatchP2PEvalViewState.applyLevelRating(resultPlayer: MatchPlayerRating): MatchP2PEvalViewState {
        return copy(
                matchPlayerRatings = matchPlayerRatings.map { player ->
                    if (player.data as? MatchPlayer == resultPlayer.data as? MatchPlayer) {
                        resultPlayer
                    } else {
                        player
                    }
                }
        )
    }

    // Matches by equality of the whole rating entry and switches its flag to true, marking a
    // request in flight; loading and hidden entries stay as they are.
    private fun MatchP2PEvalViewState.applyFollowingState(resultPlayer: MatchPlayerRating): MatchP2PEvalViewState {
        return copy(
                matchPlayerRatings = matchPlayerRatings.map { player ->
                    if (player == resultPlayer) {
                        when (player.isFollowing) {
                            MatchPlayerRatingFollowState.loading -> player
                            is MatchPlayerRatingFollowState.following -> player.copy(isFollowing = MatchPlayerRatingFollowState.following(true))
                            is MatchPlayerRatingFollowState.notFollowing -> player.copy(isFollowing = MatchPlayerRatingFollowState.notFollowing(true))
                            MatchPlayerRatingFollowState.hidden -> player
                        }
                    } else {
                        player
                    }
                }
        )
    }

    // Settles a follow request: the flag goes back to false and the state follows
    // isFollowingResult. Entries without an id are skipped, since the follow and unfollow events
    // need one, and each matched entry dispatches its event while the list is being mapped.
    private fun MatchP2PEvalViewState.applyFollowResult(
            resultPlayer: MatchPlayerRating,
            isFollowingResult: Boolean
    ): MatchP2PEvalViewState {
        return copy(
                matchPlayerRatings = matchPlayerRatings.map { player ->
                    if (player.id == null || player.data as? MatchPlayer != resultPlayer.data as? MatchPlayer) {
                        player
                    } else {
                        if (isFollowingResult) {
                            dispatch(MatchP2PEvalViewAction.eventFollowPlayer(player.id))
                            player.copy(isFollowing = MatchPlayerRatingFollowState.following(false))
                        } else {
                            dispatch(MatchP2PEvalViewAction.eventUnfollowPlayer(player.id))
                            player.copy(isFollowing = MatchPlayerRatingFollowState.notFollowing(false))
                        }
                    }
                }
        )
    }

}

/**
 * The optional free-text message is not required; for example HAPPY with a chosen motive is
 * complete, while NONE with any motive is not.
 */
private fun ExpRatingEvaluation.isExperienceRatingComplete(): Boolean {
    return experienceEvaluation?.npsValue != null && motive != null
}

/**
 * Maps each face to the label sent with the survey; NONE yields null, which the send checks treat
 * as no face selected.
 */
val ExperienceEvaluation.npsValue: String?
    get() = when (this) {
        ExperienceEvaluation.NONE -> null
        ExperienceEvaluation.ANGRY -> "DETRACTOR"
        ExperienceEvaluation.NEUTRAL -> "PASSIVE"
        ExperienceEvaluation.HAPPY -> "PROMOTER"
    }
