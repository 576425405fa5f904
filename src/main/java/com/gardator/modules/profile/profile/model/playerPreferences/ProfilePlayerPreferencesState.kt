/*
 * View states for the player preferences section: loading, error, hidden, or loaded with flags
 * plus one state per preference.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfilePlayerPreferencesState : ViewState {
    object loading : ProfilePlayerPreferencesState()
    object error : ProfilePlayerPreferencesState()
    object hidden : ProfilePlayerPreferencesState()
    /**
     * The three flags are stored as given, and each of the four preferences is empty or filled on
     * its own.
     */
    data class loaded(val editable: Boolean,
                 val empty: Boolean,
                 val showTooltip: Boolean,
                 val bestHand: ProfilePlayerPreferenceState,
                 val courtside: ProfilePlayerPreferenceState,
                 val bestTimeToPlay: ProfilePlayerPreferenceState,
                 val matchType: ProfilePlayerPreferenceState) : ProfilePlayerPreferencesState()
}
