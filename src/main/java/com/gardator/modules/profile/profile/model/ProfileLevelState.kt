/*
 * Sealed MVI view state for the profile level screen: a loading marker, an empty case and a loaded
 * case with history.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileLevelState : ViewState {
    object loading : ProfileLevelState()

    /**
     * Unlike loaded, level may be null here and there is no history list.
     */
    data class empty(
        val isOwnProfile: Boolean,
        val level: ProfileLevelStateItem?,
        val maxLevelValue: Double,
        val userName: String,
        val userPicture: String?,
        val userId: String
    ) : ProfileLevelState()

    data class loaded(
        val level: ProfileLevelStateItem,
        val history: List<ProfileLevelStateHistoryItem>,
        val maxLevelValue: Double
    ) : ProfileLevelState()
}
