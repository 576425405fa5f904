/*
 * Sealed view actions for the tenants section: subscription control, a loaded signal, showing one
 * tenant, opening the search tab and hiding the section.
 */
package com.gardator.modules.profile.profile.model.tenants

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileTenantsAction : ViewAction {
    object subscribe : ProfileTenantsAction()
    object unsubscribe: ProfileTenantsAction()
    object tenantsLoaded: ProfileTenantsAction()
    data class showTenant(val tenant: ProfileTenantItem): ProfileTenantsAction()
    object showSearchTab: ProfileTenantsAction()
    object hideSection: ProfileTenantsAction()
}
