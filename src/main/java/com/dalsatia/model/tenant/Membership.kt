/*
 * Data holder describing a tenant's membership offering, with generated equality and optional
 * fields that default to null or false.
 */
package com.dalsatia.model.tenant

import java.util.Date

data class Membership(
    val tenantId: TenantId,
    val categoryId: CategoryId,
    val membershipProductId: MembershipProductId? = null,
    val name: String,
    val description: String? = null,
    val tenantName: String? = null,
    val prices: List<MembershipPrice>,
    val isOnline: Boolean,
    val isSubscribed: Boolean = false,
    val isHidden: Boolean = false,
    val paidUntil: Date? = null
)
