/*
 * Sort orders, each with an uppercase raw string. fromRawValue uppercases its input before
 * matching and returns null for null or unknown values.
 */
package com.gardator.modules.availability.interactor

enum class AvailabilitySearchInteractorSort(val rawValue: String) {
    relevance ("RELEVANCE"),
    distance ("DISTANCE"),
    price ("PRICE");

    companion object {

        fun fromRawValue(rawValue: String?): AvailabilitySearchInteractorSort? {
            return entries.firstOrNull { it.rawValue == rawValue?.uppercase() }
        }
    }
}
