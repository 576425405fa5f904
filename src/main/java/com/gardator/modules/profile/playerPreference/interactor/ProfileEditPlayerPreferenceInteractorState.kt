/*
 * Lists the four states the editor can show. Both loaded and updating carry full preferences,
 * updating meaning unconfirmed edits. error carries only a message, and loading carries nothing.
 */
package com.gardator.modules.profile.playerPreference.interactor

import com.dalsatia.model.player.PlayerSportPreferences

sealed class ProfileEditPlayerPreferenceInteractorState {
    object loading : ProfileEditPlayerPreferenceInteractorState()
    data class loaded(val preferences: PlayerSportPreferences) : ProfileEditPlayerPreferenceInteractorState()
    data class updating(val preferences: PlayerSportPreferences) : ProfileEditPlayerPreferenceInteractorState()
    data class error(val reason: String) : ProfileEditPlayerPreferenceInteractorState()
}
