/*
 * Lists the view actions for player preferences: subscribing, unsubscribing, an interactor state
 * change, editing, and toggling the best time to play expansion.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

import com.gardator.modules.profile.interactor.ProfileInteractorPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfilePlayerPreferencesAction : ViewAction {
    object subscribe : ProfilePlayerPreferencesAction()
    object unsubscribe : ProfilePlayerPreferencesAction()
    /**
     * Carries the interactor's newest preferences state in as an action.
     */
    data class stateChanged(val newState: ProfileInteractorPlayerPreferencesState) : ProfilePlayerPreferencesAction()
    object editPreferences : ProfilePlayerPreferencesAction()
    object toggleExpandedBestTimeToPlay : ProfilePlayerPreferencesAction()
}
