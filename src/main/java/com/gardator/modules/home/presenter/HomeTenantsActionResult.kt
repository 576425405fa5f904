/*
 * Results that the tenants presenter's reduce turns into the loading, loaded-list or error view
 * state. The loaded result carries the clubs and whether location service is authorized.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class HomeTenantsActionResult : ActionResult {
    data object isLoading : HomeTenantsActionResult()

    data class allTenantsLoaded(
        val tenants: List<Tenant>,
        val locationEnabled: Boolean,
    ) : HomeTenantsActionResult()

    data object error : HomeTenantsActionResult()
}
