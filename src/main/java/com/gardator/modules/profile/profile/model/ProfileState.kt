/*
 * Immutable view state for the profile screen; selectedSection is nullable, so there may be no
 * selected section.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileState(
    val errorState: ProfileErrorState,
    val hasInboxBadge: Boolean,
    val sections: List<ProfileSection>,
    val selectedSection: ProfileSection?,
    val status: ProfileStateStatus,
) : ViewState
