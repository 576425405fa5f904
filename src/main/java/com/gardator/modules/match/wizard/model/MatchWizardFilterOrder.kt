/*
 * Lists the result orders the wizard offers, with string raw values for round-tripping and a
 * mapping to service sorting options.
 */
package com.gardator.modules.match.wizard.model

import com.dalsatia.service.request.SortingOptions

enum class MatchWizardFilterOrder(val rawValue: String) {
    byRelevance("byRelevance"),
    byDate("byDate"),
    byPlayers("byPlayers"),
    byDistance("byDistance");

    /**
     * isPremium always comes first; byRelevance and byDate produce identical keys, and each other
     * order puts its own field second.
     */
    fun sortingOptions() = when (this) {
        byRelevance -> SortingOptions("isPremium,startDate,availablePlaces,distance", true)
        byDate -> SortingOptions("isPremium,startDate,availablePlaces,distance", true)
        byPlayers -> SortingOptions("isPremium,availablePlaces,startDate,distance", true)
        byDistance -> SortingOptions("isPremium,distance,availablePlaces,startDate", true)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, and unknown strings give null.
         */
        fun fromRawValue(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
    }
}
