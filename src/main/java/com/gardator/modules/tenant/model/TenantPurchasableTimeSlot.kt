/*
 * Pairs a purchasable time slot with its duration and price as strings.
 */
package com.gardator.modules.tenant.model

import com.dalsatia.model.tenant.PurchasableTimeSlot

data class TenantPurchasableTimeSlot(
    val purchasableTimeSlot: PurchasableTimeSlot,
    val duration: String,
    val price: String,
)
