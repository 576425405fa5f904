/*
 * Holds what the edit screen renders; every field is val except hasChanges, which can be changed
 * in place, and scrollPosition defaults to top.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileMenuEditProfileViewState(
    val user: ProfileMenuEditUser,
    val userLocation: ProfileEditLocationViewState,
    var hasChanges: Boolean,
    val isSavingImage: Boolean,
    val scrollPosition: EditProfileScrollPosition = EditProfileScrollPosition.top
) : ViewState
