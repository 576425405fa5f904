/*
 * Tenant filter options keyed by raw strings; fromRawValue returns null when no raw value matches
 * exactly.
 */
package com.gardator.modules.notification.presenter

enum class TenantFilterType(val rawValue: String) {

    Recent("recent"),
    Favorites("favorites"),
    Distance("distance");

    companion object {
        fun fromRawValue(rawValue: String): TenantFilterType? = entries.find { it.rawValue == rawValue }
    }
}
