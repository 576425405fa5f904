/*
 * Holds one search-list entry as an immutable value; data is typed Any, so readers must cast it
 * back, and address, distance, image and priceHour may be null.
 */
package com.gardator.modules.availability.model.list

data class AvailabilitySearchListItem(
    val data: Any,
    val name: String,
    val resourcesNumber: Int,
    val address: String?,
    val distance: String?,
    val image: String?,
    val isFavorite: Boolean,
    val hasLiveCamera: Boolean,
    val isPrivate: Boolean,
    val allowsCashPayment: Boolean,
    val options: List<AvailabilitySearchListItemOption>,
    val loading: Boolean,
    val priceHour: String?
)
