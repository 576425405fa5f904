/*
 * Models the profile level section as loading, loaded with current level, history and maximum,
 * empty per profile ownership, or disabled.
 */
package com.gardator.modules.profile.model

sealed class ProfileLevelState {
    object loading : ProfileLevelState()
    data class loaded(val level: ProfileLevelStateItem,
                      val history: List<ProfileLevelStateItem>,
                      val maxLevelValue: Double) : ProfileLevelState()

    data class empty(val isOwnProfile: Boolean) : ProfileLevelState()
    object disabled : ProfileLevelState()
}
