/*
 * Turns three profile level actions into navigation side effects: showing the profile info web
 * intent, showing the intent from openSportWithCallback for the interactor's sport, and showing a
 * cancelable dialog built from string resources. Intents come from the external provider and are
 * shown through the navigation manager only when the provider returns a non-null intent. Nothing
 * is dispatched back to the presenter, and any other action falls through to the empty branch.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.ProfileLevelAction
import com.gardator.modules.profile.profile.model.ProfileLevelResult
import com.gardator.modules.profile.profile.model.ProfileLevelState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileLevelNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>() {

    override fun onAction(
        action: ProfileLevelAction,
        presenter: MVIPresenter<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>
    ) {

        when (action) {
            ProfileLevelAction.showInfo -> {
                externalIntentProvider.openProfileInfoWebIntent()?.let { navigationManager.show(it) }
            }
            ProfileLevelAction.startLevelling -> {
                // The sport id is read from the interactor when the action arrives, so it reflects
                // its value at that moment; the callback argument is always null here.
                externalIntentProvider.openSportWithCallback(interactor.sportId, null)?.let { navigationManager.show(it) }
            }
            ProfileLevelAction.showExplanationDialog -> {

                // The dialog has a single positive button and no negative one; it is marked
                // cancelable so it can also be dismissed without pressing that button.
                val intent = DialogIntent()
                    .withCancelable()
                    .withTitle(Context.getString2(R.string.profile_level_reliability_dialog_title))
                    .withMessage(Context.getString2(R.string.profile_level_reliability_dialog_message))
                    .withPositiveAction(Context.getString2(R.string.profile_level_reliability_dialog_confirmation))

                // The same title, message and button resources are used by
                // ProfileLevelProgressNavigationMiddleware, so editing them changes both dialogs.
                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            else -> {}
        }
    }
}
