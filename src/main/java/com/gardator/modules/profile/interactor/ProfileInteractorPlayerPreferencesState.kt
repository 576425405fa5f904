/*
 * State of the player sport preferences section: hidden, loading, failed with a reason, or loaded
 * with the preferences.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.player.PlayerSportPreferences

sealed class ProfileInteractorPlayerPreferencesState {
    object hidden : ProfileInteractorPlayerPreferencesState()
    object loading : ProfileInteractorPlayerPreferencesState()
    data class error(val reason: String) : ProfileInteractorPlayerPreferencesState()
    data class loaded(val value: PlayerSportPreferences) : ProfileInteractorPlayerPreferencesState()
}
