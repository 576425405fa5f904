/*
 * Wraps a tenant resource with its name, property lists and purchasable time slots.
 */
package com.gardator.modules.tenant.model

import com.dalsatia.model.tenant.TenantResource

data class TenantDetailResource(
    val tenantResource: TenantResource,
    val name: String,
    val selectedProperties: List<String>,
    val otherProperties: List<String>,
    var expanded: Boolean,
    val timeSlots: List<TenantPurchasableTimeSlot>
)
