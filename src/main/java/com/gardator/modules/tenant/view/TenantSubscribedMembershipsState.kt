/*
 * Pairs the membership list with its load status; hasMemberships is recomputed from the list on
 * each read.
 */
package com.gardator.modules.tenant.view

data class TenantSubscribedMembershipsState(
    val memberships: List<MembershipViewItem>,
    val status: TenantSubscribedMembershipsStatus
) {
    val hasMemberships: Boolean
        get() {
            return memberships.isNotEmpty()
        }
}
