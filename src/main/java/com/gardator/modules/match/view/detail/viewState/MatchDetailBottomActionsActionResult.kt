/*
 * Defines the closed set of results that the bottom-actions part of the match detail screen can
 * emit into its MVI flow, each one an ActionResult through the shared sealed base. Data classes
 * carry the values a result brings with it, while singleton objects stand for results with no
 * payload. The names fall into two groups: "on…" results report outcomes or state changes, and
 * "show…" results ask for a screen, dialog or flow to open.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.validator.MatchRegistrationValidationFailReason
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Being sealed, every subclass lives in this file, so a Kotlin `when` over a result can be
 * exhaustive with no else branch, and adding a subclass makes such `when` expressions fail to
 * compile until the new case is handled.
 */
sealed class MatchDetailBottomActionsActionResult : ActionResult {

    /**
     * Carries the match together with three precomputed flags, so whoever consumes this result
     * gets them without deriving them again.
     */
    data class onShown(
        val match: Match,
        val hasMyTeamUploadedResults: Boolean,
        val hasMyTeamRejectedResults: Boolean,
        val canBePosted: Boolean
    ) : MatchDetailBottomActionsActionResult()

    /**
     * As an object it has a single instance, so matching by type or by identity both work and no
     * state can differ between uses.
     */
    object onHidden : MatchDetailBottomActionsActionResult()

    /**
     * Holds the Exception itself rather than a message, so turning it into text is left to whoever
     * consumes the result.
     */
    data class onSnackbarError(val error: Exception) : MatchDetailBottomActionsActionResult()
    data class onSnackbarSuccess(val message: String) : MatchDetailBottomActionsActionResult()

    data class onPlayerAdded(val match: Match, val player: MatchPlayer) : MatchDetailBottomActionsActionResult()
    data class onUserJoined(val match: Match, val user: User, val level: Level) : MatchDetailBottomActionsActionResult()
    data class onMatchDetailGenderDefined(val gender: Gender) : MatchDetailBottomActionsActionResult()

    /**
     * selectedTeam may be null, so this result can be produced before any team has been chosen.
     */
    data class onMatchDetailJoin(val match: Match, val selectedTeam: MatchTeam?, val userId: Id) : MatchDetailBottomActionsActionResult()
    data class onMatchDetailJoinFailed(val match: Match, val user: User, val isUnderQualified: Boolean, val reason: MatchRegistrationValidationFailReason) : MatchDetailBottomActionsActionResult()
    data class onMatchDetailOpenResults(val match: Match) : MatchDetailBottomActionsActionResult()
    data class onPostChannelSelected(val match: Match, val channel: MatchEvent.postChannelClicked.PostChannel, val isInstagramInstalled: Boolean) : MatchDetailBottomActionsActionResult()
    data class onCreatePostClicked(val match: Match, val isInstagramInstalled: Boolean) : MatchDetailBottomActionsActionResult()
    /**
     * emptySlots is a nullable Int, which leaves room for a null "no count" case that is separate
     * from zero.
     */
    data class onMatchSpotRequested(val reason: String, val emptySlots: Int?) : MatchDetailBottomActionsActionResult()
    object onMatchSpotRequestCancelled : MatchDetailBottomActionsActionResult()
    data class onUpdateSelectedTeam(val selectedTeam: MatchTeam?) : MatchDetailBottomActionsActionResult()
    object onResetSelectedTeam : MatchDetailBottomActionsActionResult()
    object onPendingActionProcessed : MatchDetailBottomActionsActionResult()
    data class onPlayerEnrollmentRemovalSucceeded(val match: Match, val player: MatchPlayer) : MatchDetailBottomActionsActionResult()
    object onPlayerEnrollmentRemovalInviteDeclined : MatchDetailBottomActionsActionResult()

    object showLogin : MatchDetailBottomActionsActionResult()
    data class showEditPlayers(val match: Match, val userIsPlayer: Boolean) : MatchDetailBottomActionsActionResult()
    /**
     * Because match is private, code outside the class cannot read it, though the generated
     * equals, hashCode and toString still include it.
     */
    data class showEditResults(private val match: Match) : MatchDetailBottomActionsActionResult()
    object showCancelJoinRequestDialog : MatchDetailBottomActionsActionResult()
    data class showCreatePost(val match: Match) : MatchDetailBottomActionsActionResult()
    object showJoinRequestFlow : MatchDetailBottomActionsActionResult()
    data class showConfigurationInfoDialog(val match: Match) : MatchDetailBottomActionsActionResult()
    data class showRemoveEnrollmentDialog(val match: Match, val userId: Id) : MatchDetailBottomActionsActionResult()
    /**
     * Unlike onMatchDetailJoin, the team here is non-null, so a team must already be resolved
     * before payment is requested.
     */
    data class showMatchRegistrationPayment(val match: Match, val team: MatchTeam) :
        MatchDetailBottomActionsActionResult()

    /**
     * reason is nullable here, while onMatchDetailJoinFailed requires one, so this dialog can open
     * without a specific validation failure.
     */
    data class showRegistrationRestrictionInfoDialog(val match: Match, val reason: MatchRegistrationValidationFailReason?) :
        MatchDetailBottomActionsActionResult()
}
