/*
 * Closed set of activity states, so a when over it can be exhaustive without an else branch.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailActivityStatusItem {
    /**
     * This is the only state that carries data; both prices are nullable strings, so either may be
     * absent.
     */
    data class Pending(val singlePrice: String?, val pairPrice: String?) :
        TenantDetailActivityStatusItem()

    object Playing : TenantDetailActivityStatusItem()
    object Confirmed : TenantDetailActivityStatusItem()
    object Closed : TenantDetailActivityStatusItem()
    object Played : TenantDetailActivityStatusItem()
    object Expired : TenantDetailActivityStatusItem()
    object Canceled : TenantDetailActivityStatusItem()
    object Joined : TenantDetailActivityStatusItem()
    object Full : TenantDetailActivityStatusItem()
}
