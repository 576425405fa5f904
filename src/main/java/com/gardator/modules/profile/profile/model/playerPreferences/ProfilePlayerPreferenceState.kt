/*
 * Models one preference as either empty or filled with a description and optional expansion state.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

sealed class ProfilePlayerPreferenceState {
    object empty : ProfilePlayerPreferenceState()
    /**
     * A null expandable means this filled preference carries no expanded or contracted state.
     */
    data class filled(val description: String, val expandable: ProfilePlayerPreferenceExpandableState? = null) : ProfilePlayerPreferenceState()
}
