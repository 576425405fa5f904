/*
 * Handles the two navigation actions of the profile's tenants section: opening a tenant's profile
 * and switching to a search tab. Opening builds an intent through the external intent provider
 * from the tenant and the interactor's sport id, then hands it to the tab-bar navigation manager.
 * Switching tabs selects an existing tab-bar item instead of pushing a screen. Other actions, and
 * any step that cannot produce its target, end silently.
 */
package com.gardator.modules.profile.profile.middleware.tenants

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsResult
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ProfileTenantsNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: ITabBarNavigationManager,
) : MVIMiddleware<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>() {

    override fun onAction(
        action      : ProfileTenantsAction,
        presenter   : MVIPresenter<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>
    ) {
        when (action) {
            is ProfileTenantsAction.showTenant -> {

                // A payload that is not a Tenant, including null, ends the action without
                // navigating.
                val tenant  = action.tenant.data as? Tenant
                    ?: return

                // The provider may return null, and in that case nothing is shown.
                val intent  =
                    externalIntentProvider.openTenantProfile(
                        tenant      = tenant,
                        sportId     = interactor.sportId
                    ) ?: return

                navigationManager.show(intent)
            }
            is ProfileTenantsAction.showSearchTab -> {
                // Takes the first tab whose id is "search" or "home" in tab-bar order, so
                // whichever of the two comes first wins. If neither exists, the action does
                // nothing.
                val tabBarStack = navigationManager.tabItems.firstOrNull {
                        it.id == "search" || it.id == "home"
                    } ?: return
                navigationManager.selectTab(tabBarStack)
            }
            else -> {
                // this action not interested for me, do nothing
            }
        }
    }

}
