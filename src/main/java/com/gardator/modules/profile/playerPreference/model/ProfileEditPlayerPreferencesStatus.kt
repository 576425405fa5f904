/*
 * Three loading phases; only loaded carries data, while loading and error are payload-free
 * singleton objects.
 */
package com.gardator.modules.profile.playerPreference.model

sealed class ProfileEditPlayerPreferencesStatus {
    object loading: ProfileEditPlayerPreferencesStatus()
    data class loaded(val state: ProfileEditPlayerPreferencesStatusState): ProfileEditPlayerPreferencesStatus()
    object error: ProfileEditPlayerPreferencesStatus()
}
