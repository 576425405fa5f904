/*
 * Display model for one membership row; tenantId is required, while id, description, price,
 * tenantName and paidUntil may be null.
 */
package com.gardator.modules.tenant.view

data class MembershipViewItem(
    val id: String?,
    val isOnline: Boolean,
    val isSubscribed: Boolean,
    val isSelected: Boolean,
    val name: String,
    val description: String?,
    val price: MembershipViewItemPrice?,
    val tenantName: String?,
    val tenantId: String,
    val paidUntil: String?
)
