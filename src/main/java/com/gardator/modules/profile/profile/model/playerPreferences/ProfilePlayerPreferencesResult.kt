/*
 * Action results for player preferences: either a new interactor state or a toggle of the best
 * time to play expansion.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

import com.gardator.modules.profile.interactor.ProfileInteractorPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfilePlayerPreferencesResult : ActionResult {
    data class stateUpdated(val to: ProfileInteractorPlayerPreferencesState) : ProfilePlayerPreferencesResult()
    object toggleExpandedBestTimeToPlay : ProfilePlayerPreferencesResult()
}
