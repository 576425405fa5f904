/*
 * Screen state as a ViewState: the sport sections offered, the selected one, and the loading
 * status.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileEditPlayerPreferencesState(
    val sportSections: List<ProfileEditPlayerPrefsSportSection>,
    val sportSelectedSection: ProfileEditPlayerPrefsSportSection,
    val status: ProfileEditPlayerPreferencesStatus
): ViewState
