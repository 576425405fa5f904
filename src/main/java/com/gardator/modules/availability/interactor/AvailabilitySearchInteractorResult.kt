/*
 * Holds one tenant's search data: its distance from a reference coordinate, its future slots
 * grouped by resource, and the slots, cheapest hourly price and start dates derived from the last
 * filters. updateAvailabilities loads the slots and clears everything derived from them.
 * applyFilters then rebuilds that derived data, skipping the work when the filters are unchanged.
 * matches decides whether the tenant shows at all, and setLoading(true) drops every slot.
 */
package com.gardator.modules.availability.interactor

import com.dalsatia.model.config.Property
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.tenant.PurchasableTimeSlot
import com.dalsatia.model.tenant.ResourceAvailability
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.model.Coordinate
import java.util.Date

class AvailabilitySearchInteractorResult(val tenant: Tenant, coordinate: Coordinate) {

    private var slotsByResource: Map<Id, List<PurchasableTimeSlot>>? = null
    private var lastFilters: Map<Id, List<Id>>? = null

    /**
     * Computed once, at construction. A tenant with no coordinate gets 0, so it passes any radius
     * check.
     */
    val distance: Int = tenant.address.coordinate?.distanceTo(coordinate, false)?.toInt() ?: 0

    var filteredSlots: List<PurchasableTimeSlot>? = null
        private set

    var cheapestPrice: Price? = null
        private set

    var slotIds: List<Date>? = null
        private set

    var isLoading: Boolean = false
        private set

    /**
     * Returns null until availabilities are loaded. Slots come only from resources that match the
     * filters, and resources with no entry add nothing. A duration filter then keeps only slots
     * whose duration, wrapped as an Id, is listed.
     */
    private fun filterSlots(filters: Map<Id, List<Id>>?): List<PurchasableTimeSlot>? {
        val slots = this.slotsByResource ?: return null

        val resources = tenant.resources
            .filter { it.matches(filters) }

        val filteredSlots = mutableListOf<PurchasableTimeSlot>()

        for (resource in resources) {
            val resourceSlots = slots[resource.id] ?: listOf()
            filteredSlots.addAll(resourceSlots)
        }

        val durations = filters?.get(Property.durationPropertyId)

        return if (durations != null) {
            filteredSlots.filter { durations.contains(Id(it.duration)) }
        } else {
            filteredSlots
        }
    }

    fun matches(
        filters: Map<Id, List<Id>>?,
        mode: AvailabilitySearchInteractorMode,
        radius: Int,
        favoritesOnly: Boolean,
    ): Boolean {
        // Check radius
        if (distance > radius && !favoritesOnly) {
            // Favorites-only searches ignore the radius, so a distant favorite still passes.
            return false
        }

        // Check properties
        if (!tenant.matches(filters)) {
            return false
        }

        // Check resources
        if (mode != AvailabilitySearchInteractorMode.allResults) {
            // Recomputes from slotsByResource rather than reading the cached filteredSlots. Null
            // (not loaded) excludes the tenant just like an empty list does.
            val filteredSlots = this.filterSlots(filters)
            if (filteredSlots.isNullOrEmpty()) {
                return false
            }
        }

        return true
    }

    fun updateAvailabilities(availabilities: List<ResourceAvailability>) {
        // Each tenant resource collects the future slots from every availability carrying its id.
        // A resource without any gets an empty list.
        slotsByResource = tenant.resources
            .associate { resource ->
                val availability = availabilities
                    .filter { it.resourceId == resource.id }

                val slots = mutableListOf<PurchasableTimeSlot>()
                for (availabiity in availability) {
                    slots += availabiity.slots.filter { it.start.isInFuture() }
                }

                Pair(resource.id, slots)
            }

        // Cleared so the next applyFilters recomputes even if it gets the same filters.
        lastFilters = null
        filteredSlots = null
        cheapestPrice = null
        slotIds = null
    }

    fun applyFilters(filters: Map<Id, List<Id>>?) {
        // Reuses the result only when a previous filtering exists for equal filters. A
        // null-to-null repeat also counts as equal.
        if (filteredSlots != null && lastFilters == filters) {
            // No need to filter again
            return
        }
        lastFilters = filters
        filteredSlots = filterSlots(filters)
        // Cheapest price normalized to one hour
        cheapestPrice = filteredSlots
            ?.map {
                // Price per hour, for example a 90-long slot costing 30 scales by 60/90 to 20.
                it.price.scaleBy(60.0 / it.duration)
            }
            ?.minByOrNull { it.amount }

        // Start dates in the same order as filteredSlots.
        slotIds = filteredSlots?.mapNotNull { it.start }?.toList()
    }

    /**
     * Passing false only clears the flag, so updateAvailabilities and applyFilters must follow to
     * restore data.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        if (isLoading) {
            slotsByResource = null
            lastFilters = null
            filteredSlots = null
            cheapestPrice = null
            slotIds = null
        }
    }
}
