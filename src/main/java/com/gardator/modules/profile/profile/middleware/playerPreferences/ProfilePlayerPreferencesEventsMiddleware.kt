/*
 * Posts an analytics event when the player asks to edit preferences.
 * ProfilePlayerPreferencesNavigationMiddleware handles the screen change for the same action.
 */
package com.gardator.modules.profile.profile.middleware.playerPreferences

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesResult
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfilePlayerPreferencesEventsMiddleware constructor(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>() {

    override fun onAction(
        action: ProfilePlayerPreferencesAction,
        presenter: MVIPresenter<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>
    ) {

        // Only editPreferences produces an event; subscribe, unsubscribe and all other actions
        // fall to the empty else branch.
        when (action) {
            // Both labels are fixed literals, so every edit event carries the same profile-tab and
            // call-to-action values.
            ProfilePlayerPreferencesAction.editPreferences ->
                appEventManager.post(
                    ProfileEvent.profileEditPlayerPreferences(
                        "Profile tab",
                        "Edit CTA"
                    )
                )
            else -> {}
        }

    }
}
