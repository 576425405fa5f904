/*
 * Models a preference row as either expanded, holding its detail items, or contracted with none.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

sealed class ProfilePlayerPreferenceExpandableState {
    data class expanded(val items: List<ProfilePlayerPreferenceExpandedItem>) : ProfilePlayerPreferenceExpandableState()
    object contracted : ProfilePlayerPreferenceExpandableState()
}
