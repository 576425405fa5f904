/*
 * Holds the immutable snapshot the memberships screen renders, plus helpers that classify the
 * current memberships.
 */
package com.gardator.modules.tenant.view

data class TenantDetailMembershipsState(
    val currentMemberships: List<MembershipViewItem>,
    val availableMemberships: List<MembershipViewItem>,
    val continuable: Boolean,
    val status: TenantDetailMembershipsViewStatus,
) {
    fun hasCurrentMemberships() = currentMemberships.isNotEmpty()

    /**
     * Returns false for an empty current list.
     */
    fun allCurrentComplete() = hasCurrentMemberships() && hasIncompleteMembership().not()

    /**
     * A membership counts as incomplete when isOnline is false.
     */
    fun hasIncompleteMembership() = currentMemberships.any { it.isOnline.not() }
}
