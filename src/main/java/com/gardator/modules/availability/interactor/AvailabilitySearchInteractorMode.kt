/*
 * Search modes with their stored raw strings; fromRawValue uppercases its input before matching
 * and gives null for null or unknown values.
 */
package com.gardator.modules.availability.interactor

enum class AvailabilitySearchInteractorMode(val rawValue: String) {
    onlyAvailable("AVAILABLE"),
    allResults("ALL");

    companion object {
        fun fromRawValue(rawValue: String?): AvailabilitySearchInteractorMode? {
            return entries.firstOrNull { it.rawValue == rawValue?.uppercase() }
        }
    }
}
