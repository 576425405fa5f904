/*
 * Lists the tenant-list states a profile can be in; every state carries isOwnProfile, and only
 * loaded holds items.
 */
package com.gardator.modules.profile.model

sealed class ProfileTenantsState {
    data class loading(val isOwnProfile: Boolean) : ProfileTenantsState()
    data class loaded(val isOwnProfile: Boolean, val items: List<ProfileTenantsStateItem>) : ProfileTenantsState()
    data class empty(val isOwnProfile: Boolean) : ProfileTenantsState()
}
