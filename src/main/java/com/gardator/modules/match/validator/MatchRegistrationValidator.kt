/*
 * Decides whether the current user may go on to join the match held by the interactor, and if not,
 * sends them to the right follow-up: a dialog, a screen to set gender or level, or a spot-request
 * view. checkRegistrationRestrictions is the entry point. It reads restriction statuses from the
 * interactor and picks at most one private show method. Each show method displays an intent
 * through the navigation manager and posts a MatchEvent naming the failure. Spot-request views
 * call back into requestAccess, which creates a join request and, once it is fulfilled, opens the
 * join requests screen.
 */
package com.gardator.modules.match.validator

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.getEmptySpaces
import com.dalsatia.model.people.Gender
import com.dalsatia.service.IConfigurationService
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.formattedGenderDialogTitle
import com.gardator.modules.match.extension.formattedLongDescription
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchRestrictionStatus
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

class MatchRegistrationValidator (
    private val interactor: MatchDetailInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: ITabBarNavigationManager,
    private val configurationService: IConfigurationService
) {

    /**
     * Returns true when the user can continue at once: they are already owner, participant or
     * approved requester, or all three restrictions passed. Otherwise it returns false, and a
     * follow-up is shown only when registration is open and the user has no pending or rejected
     * request. selectedTeam is used only by the gender check.
     */
    fun checkRegistrationRestrictions(view: IView?, selectedTeam: MatchTeam? = null): Boolean {
        // With no match loaded nothing is shown and registration is refused.
        val match = interactor.match ?: return false

        val levelRestrictionStatus = interactor.levelRestrictionStatus
        val confidenceRestrictionStatus = interactor.confidenceRestrictionStatus
        val genderRestrictionStatus = interactor.genderRestrictionStatus(selectedTeam)

        // Registered users skip every restriction check, so the owner of a gender-restricted match
        // gets true even when their gender status is failed.
        val userIsRegisteredInMatch = interactor.currentUserIsOwner || interactor.isCurrentUserInMatch || interactor.hasJoinRequest(MatchJoinRequestStatus.approved)
        if (userIsRegisteredInMatch) {
            return true
        }

        val noRestrictions = levelRestrictionStatus == MatchRestrictionStatus.passed && confidenceRestrictionStatus == MatchRestrictionStatus.passed && genderRestrictionStatus == MatchRestrictionStatus.passed
        if (noRestrictions) {
            return true
        }

        // A user who already has a pending or rejected request gets false with no dialog, so they
        // cannot request a spot again from here.
        val canRequestSpot = match.registrationStatus == MatchRegistrationStatus.open && !interactor.hasJoinRequest(MatchJoinRequestStatus.pending) && !interactor.hasJoinRequest(MatchJoinRequestStatus.rejected)
        if (canRequestSpot) {
            // The first matching branch wins, so gender problems take priority over level, and
            // level over confidence. For example, gender unknown with level failed shows only the
            // gender screen. If no branch matches, nothing is shown and the method still returns
            // false.
            when {
                genderRestrictionStatus == MatchRestrictionStatus.unknown  -> showGenderRequiredInformation(match)
                genderRestrictionStatus == MatchRestrictionStatus.failed  -> showGenderErrorInformation(match)
                levelRestrictionStatus == MatchRestrictionStatus.unknown  -> showLevelRequiredInformation(match,  view)
                levelRestrictionStatus == MatchRestrictionStatus.failed -> showLevelErrorInformation(match)
                // An unknown confidence is acted on only when gender also passed, while a failed
                // confidence below needs only a passed level.
                levelRestrictionStatus == MatchRestrictionStatus.passed && confidenceRestrictionStatus == MatchRestrictionStatus.unknown && genderRestrictionStatus == MatchRestrictionStatus.passed -> showConfidenceErrorInformation(match)
                levelRestrictionStatus == MatchRestrictionStatus.passed && confidenceRestrictionStatus == MatchRestrictionStatus.failed -> showConfidenceErrorInformation(match)
            }
        }
        return false
    }

    private fun showLevelRequiredInformation(match: Match, view: IView?) {
        val config = configurationService.configuration
        // When the configuration or the sport entry is missing, the message falls back to
        // match.id.description instead of the sport name.
        val sport = config?.configurationForSport(match.sportId)

        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_detail_level_required_title)
            .withMessage(Context.getFormattedString(R.string.match_detail_level_required_message, sport?.name ?: match.id.description))
            .withPositiveAction(R.string.match_detail_level_required_action) {
                // The completion callback dismisses back to the given view when one was passed and
                // does nothing for a null view. A null intent leaves the positive action without
                // effect.
                val intent = externalIntentProvider.userLevelingIntent(match.sportId) {
                    view?.let { navigationManager.dismissTo(view, true) }
                }
                intent?.let {
                    navigationManager.show(intent)
                }
            }
            .withNeutralAction(R.string.later)

        navigationManager.show(dialogIntent, DialogAnimation.standard)

        appEventManager.post(MatchEvent.matchDetailJoinFailed(match, "Unknown Level"))
    }

    private fun showLevelErrorInformation(match: Match) {
        // A spot request is offered only while join requests are open. Otherwise an explanatory
        // dialog replaces it.
        if (match.joinRequestsInfo.status != MatchJoinRequestInfoStatus.open) {
            showJoinRequestDisabledInformation(match)
            return
        }

        // minLevelConfidence is null because only the level range is at issue. Confirming the view
        // submits a join request through requestAccess.
        val intent = internalIntentProvider.createSpotRequestView(
            competitionMode = match.competitionMode,
            minLevelConfidence = null,
            minLevel = match.minLevel,
            maxLevel = match.maxLevel
        ) { requestAccess(reason = "Level")
        }
        navigationManager.show(intent)
        // The min-level status tells which bound was missed: a failed minimum is reported as
        // underqualified, and every other case as overqualified.
        val reason = if (interactor.minLevelRestrictionStatus == MatchRestrictionStatus.failed) "Underqualified Level" else "Overqualified Level"
        appEventManager.post(MatchEvent.matchDetailJoinFailed(match, reason))
    }

    private fun showConfidenceErrorInformation(match: Match) {
        if (match.joinRequestsInfo.status != MatchJoinRequestInfoStatus.open) {
            showJoinRequestDisabledInformation(match)
            return
        }

        // Confidence is scaled to a whole percentage and truncated, e.g. 0.755 becomes 75.
        val intent = internalIntentProvider.createSpotRequestView(
            competitionMode = match.competitionMode,
            minLevelConfidence = match.minLevelConfidence?.let { (100 * it).toInt() },
            minLevel = match.minLevel,
            maxLevel = match.maxLevel
        ) { requestAccess(reason = "Level")
        }
        navigationManager.show(intent)
        appEventManager.post(MatchEvent.matchDetailJoinFailed(match, "Insufficient Accuracy"))
    }

    private fun showGenderRequiredInformation(match: Match) {
        // The callback runs once the user has set a gender, and a null gender is reported as
        // hidden.
        val intent = externalIntentProvider.userAddGenderIntent { user ->
            val gender = user.gender ?: Gender.hidden
            appEventManager.post(MatchEvent.matchDetailGenderDefined(gender))
        }
        // Without an intent nothing is shown and no join-failed event is posted.
        intent ?: return

        navigationManager.show(intent)
        appEventManager.post(MatchEvent.matchDetailJoinFailed(match, "Unknown Gender"))
    }

    private fun showGenderErrorInformation(match: Match) {
        // A match without a gender yields an empty description. Mixed matches get their own
        // message that does not use it.
        val genderFormatted = match.gender?.formattedLongDescription() ?: ""
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(match.gender?.formattedGenderDialogTitle()?.let { getString(it) })
            .withMessage(if (match.gender == MatchGender.mixed) Context.getString2(R.string.match_detail_gender_mixed_invalid_description) else Context.getFormattedString(R.string.match_detail_gender_invalid_description, genderFormatted))
            .withPositiveAction(R.string.action_got_it)
        navigationManager.show(dialogIntent, DialogAnimation.standard)
        // The user's gender is reported as is, which is null when no user or gender is loaded.
        appEventManager.post(MatchEvent.matchDetailJoinGenderFailed(match, interactor.user?.gender))
    }

    private fun showJoinRequestDisabledInformation(match: Match) {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_request_access_disabled_title)
            .withMessage(R.string.match_request_access_disabled_description)
            .withNeutralAction(R.string.cancel)

        navigationManager.show(dialogIntent, DialogAnimation.standard)
        appEventManager.post(MatchEvent.matchDetailJoinFailed(match, "Join Request Disabled"))
    }

    private fun requestAccess(reason: String) {
        val match = interactor.match
        // When no match is loaded the event carries null empty spaces.
        appEventManager.post(MatchEvent.matchSpotRequested(reason, match?.getEmptySpaces()))
        // If createJoinRequest returns null nothing follows. Otherwise the join requests screen
        // opens only after the request is fulfilled.
        interactor.createJoinRequest()?.onFulfilled {
            navigationManager.show(internalIntentProvider.matchDetailJoinRequestsIntent(interactor))
        }
    }
}
