/*
 * Models what the level section shows: a loading placeholder, a filled level card, or an empty
 * card naming the sport.
 */
package com.gardator.modules.profile.profile.level.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileLevelSectionState : ViewState {
    object loading : ProfileLevelSectionState()
    data class loaded(val isOwnProfile: Boolean, val level: ProfileLevelSectionStateItem, val maxLevelValue: Double) : ProfileLevelSectionState()
    data class empty(val isOwnProfile: Boolean, val sportName: String, val sportPicture: Int): ProfileLevelSectionState()
}
