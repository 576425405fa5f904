/*
 * Whether search results are presented as a list or a map.
 */
package com.gardator.modules.availability.model

enum class AvailabilitySearchMode {
    list,
    map,
}
