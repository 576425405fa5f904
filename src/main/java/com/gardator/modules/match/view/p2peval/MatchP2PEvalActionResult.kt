/*
 * Sealed set of results that evaluation-screen actions yield to the MVI layer. Objects carry no
 * data and flag a condition; data classes carry a rating, survey input, loaded users or a follow
 * change.
 */
package com.gardator.modules.match.view.p2peval

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchP2PEvalActionResult : ActionResult {

    object experienceFaceNotSelected : MatchP2PEvalActionResult()

    object hideFollowButtons : MatchP2PEvalActionResult()

    object matchIsNotLoaded : MatchP2PEvalActionResult()

    data class ratedExperience(val expRatingEvaluation: ExpRatingEvaluation) :
        MatchP2PEvalActionResult()

    data class ratedUserLevel(val matchPlayerRating: MatchPlayerRating) :
        MatchP2PEvalActionResult()

    object reasonNotSelected : MatchP2PEvalActionResult()

    data class sendSurvey(val match: Match, val npsValue: String, val reason: String) :
        MatchP2PEvalActionResult()

    object showExperienceStep : MatchP2PEvalActionResult()

    data class loadedSocialUsers(val users: List<User>) : MatchP2PEvalActionResult()

    data class followChanged(val player: MatchPlayerRating, val isFollowing: Boolean):
        MatchP2PEvalActionResult()

    /**
     * toggle is private, so only code inside this class can read it, yet it still takes part in
     * the generated equals, hashCode and toString.
     */
    data class following(val player: MatchPlayerRating, private val toggle: Boolean) : MatchP2PEvalActionResult()
}
