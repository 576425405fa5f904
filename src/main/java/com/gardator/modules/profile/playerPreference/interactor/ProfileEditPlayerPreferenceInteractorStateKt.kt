/*
 * Reads state payloads without a when at each call site. Preferences come from loaded or updating,
 * and the reason comes only from error; every other state gives null.
 */
package com.gardator.modules.profile.playerPreference.interactor

fun ProfileEditPlayerPreferenceInteractorState.playerPreferencesOf() = when (this) {
    is ProfileEditPlayerPreferenceInteractorState.loaded -> preferences
    is ProfileEditPlayerPreferenceInteractorState.updating -> preferences
    else -> null
}

fun ProfileEditPlayerPreferenceInteractorState.errorReason() = when (this) {
    is ProfileEditPlayerPreferenceInteractorState.error -> reason
    else -> null
}
