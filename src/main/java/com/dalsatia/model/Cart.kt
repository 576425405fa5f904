package com.dalsatia.model

/**
 * Holds the slot _before_ it's actually booked.
 *
 * @param sport The selected sport
 * @param tenant The tenant that holds the selected resource
 * @param resource The resource we want to reserve
 * @param slot The slot that we will book
 */
data class Cart(
    val sport: Sport,
    val tenant: Tenant,
    val resource: TenantResource,
    val slot: ResourceAvailabilitySlot,
) {
    /**
     * The price of the slot
     */
    val price: Price get() = slot.price
}
