/*
 * Sealed action results for the tenants section. Each case has a state case of the same shape; for
 * example, ended carries the section title and tenant list that loaded holds, and error keeps a
 * nullable message.
 */
package com.gardator.modules.profile.profile.model.tenants

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileTenantsResult : ActionResult {
    object hidden : ProfileTenantsResult()
    object started : ProfileTenantsResult()
    data class ended(val sectionTitle: String, val tenants: List<ProfileTenantItem>): ProfileTenantsResult()
    data class error(val errorMessage: String?): ProfileTenantsResult()
    data class empty(val sectionTitle: String, val title: String, val message: String): ProfileTenantsResult()
}
