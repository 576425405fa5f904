/*
 * Turns level progress actions into navigation: the profile info web intent, the intent from
 * openSportWithCallback, a reliability explanation dialog, a match result screen, the intent from
 * openHelp and a user profile intent. Every intent comes from the external provider and is shown
 * only when it is non-null, so a missing intent silently does nothing. The dialog is built locally
 * from string resources. Nothing is dispatched back to the presenter, and unlisted actions fall
 * into the empty branch.
 */
package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.match.MatchId
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressResult
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileLevelProgressNavigationMiddleware(
    private val interactor: IProfileLevelProgressInteractor,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>() {

    override fun onAction(
        action: ProfileLevelProgressAction,
        presenter: MVIPresenter<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>
    ) {
        when (action) {
            ProfileLevelProgressAction.showInfo -> {
                externalIntentProvider.openProfileInfoWebIntent()?.let { navigationManager.show(it) }
            }
            ProfileLevelProgressAction.startLevelling -> {
                // Here the sport id comes from getSportId() on the progress interactor, and the
                // callback argument is null.
                externalIntentProvider.openSportWithCallback(interactor.getSportId(), null)?.let { navigationManager.show(it) }
            }
            ProfileLevelProgressAction.showExplanationDialog -> {
                // This matches the dialog in ProfileLevelNavigationMiddleware: it is cancelable,
                // has a single positive button and uses the same resources.
                val intent = DialogIntent()
                    .withCancelable()
                    .withTitle(Context.getString2(R.string.profile_level_reliability_dialog_title))
                    .withMessage(Context.getString2(R.string.profile_level_reliability_dialog_message))
                    .withPositiveAction(Context.getString2(R.string.profile_level_reliability_dialog_confirmation))

                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            is ProfileLevelProgressAction.openMatchDetail -> {
                // Only the id string carried by the action is passed on; analytics for this tap
                // are sent separately by ProfileLevelProgressEventMiddleware.
                openMatchDetail(action.id)
            }
            ProfileLevelProgressAction.joinAMatch -> {
                joinAMatch()
            }
            ProfileLevelProgressAction.openAdvancedStats -> {
                openAdvancedStats()
            }
            else -> {}
        }
    }

    private fun openAdvancedStats() {
        val sportId = interactor.getSportId()
        // Opens the profile of the current user id from the interactor for the selected sport; the
        // action carries no id, and the method returns early when no intent is built.
        val advancedStatsIntent = externalIntentProvider.openUserProfileById(interactor.getCurrentUserId(), sportId) ?: return
        navigationManager.show(advancedStatsIntent)
    }

    private fun openMatchDetail(id: String) {
        // Wraps the raw string id from the action in MatchId before asking the provider for the
        // match result intent; the method returns without navigating on null.
        val matchId = MatchId(id)
        val matchDetailIntent = externalIntentProvider.openMatchResult(matchId) ?: return
        navigationManager.show(matchDetailIntent)
    }

    private fun joinAMatch() {
        // Shows whatever intent openHelp returns and uses no input from the action or the
        // interactor.
        val matchMainIntent = externalIntentProvider.openHelp() ?: return
        navigationManager.show(matchMainIntent)
    }
}
