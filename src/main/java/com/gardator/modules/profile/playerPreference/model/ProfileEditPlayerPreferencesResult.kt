/*
 * Results reduced from actions, as ActionResult subtypes: a new interactor state, a new selected
 * sport section, or a payload-free toggle of the time-frame mode.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractorState
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileEditPlayerPreferencesResult: ActionResult {
    data class updateStatus(
        val status: ProfileEditPlayerPreferenceInteractorState
    ): ProfileEditPlayerPreferencesResult()

    data class updateSportSelected(
        val section: ProfileEditPlayerPrefsSportSection
    ): ProfileEditPlayerPreferencesResult()

    /**
     * A singleton with no fields, so it only carries the fact of the toggle.
     */
    object toggleTimeFrame: ProfileEditPlayerPreferencesResult()
}
