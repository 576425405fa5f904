/*
 * Scope of a location search: tenants, places, or both.
 */
package com.gardator.modules.location.model

enum class LocationFinderSearchType {
    TENANTS_ONLY,
    PLACES_ONLY,
    BOTH
}
