/*
 * Sealed view states for the tenants section: hidden, loading, loaded with a titled tenant list,
 * error with a nullable message, or empty with a section title, title and message.
 */
package com.gardator.modules.profile.profile.model.tenants

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileTenantsState : ViewState {
    object hidden: ProfileTenantsState()
    object loading: ProfileTenantsState()
    data class loaded(val sectionTitle: String, val tenants: List<ProfileTenantItem>): ProfileTenantsState()
    data class error(val errorMessage: String?): ProfileTenantsState()
    data class empty(val sectionTitle: String, val title: String, val message: String): ProfileTenantsState()
}
