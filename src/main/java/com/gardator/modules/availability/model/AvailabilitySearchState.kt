/*
 * Outcome of a search: still searching, no results, no favorites, or results.
 */
package com.gardator.modules.availability.model

enum class AvailabilitySearchState {
    searching,
    noResults,
    noFavorites,
    results,
}
