/*
 * Holds one map entry with latitude and longitude; unlike the list item, address is non-null, and
 * it has hasAvailability but no image, favorite, camera or price fields.
 */
package com.gardator.modules.availability.model.map

data class AvailabilitySearchMapItem(
    val data: Any,
    val name: String,
    val resourcesNumber: Int,
    val address: String,
    val distance: String?,
    val latitude: Double,
    val longitude: Double,
    val isPrivate: Boolean,
    val allowsCashPayment: Boolean,
    val loading: Boolean,
    val hasAvailability: Boolean
)
