/*
 * Groups fixed values for the match wizard configurator: selectable time ranges, radius limits and
 * options, displayed property ids and sort keys.
 */
package com.gardator.modules.match.wizard.presenter.mvi

import com.dalsatia.model.config.Property
import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.model.TimeRange

internal class MatchWizardConfiguratorFilterConstants {

    companion object {
        /**
         * Kept in the order full day, morning, afternoon, evening.
         */
        val timeRanges = listOf(
            TimeRange.fullDay(),
            TimeRange.morningRange(),
            TimeRange.afternoonRange(),
            TimeRange.eveningRange(),
        )

        val maxRadius = 50_000

        val defaultRadius = 15_000

        /**
         * Eight lists of seven values each, and every list ascends.
         */
        val radiusOptionsByLevel = listOf(
            listOf(1_000, 2_000, 3_000, 5_000, 6_000, 8_000, 10_000),
            listOf(1_000, 2_000, 3_000, 5_000, 7_500, 10_000, 15_000),
            listOf(1_000, 3_000, 5_000, 7_000, 10_000, 15_000, 20_000),
            listOf(1_000, 3_000, 5_000, 10_000, 15_000, 20_000, 25_000),
            listOf(1_000, 5_000, 10_000, 15_000, 20_000, 25_000, 30_000),
            listOf(1_000, 5_000, 10_000, 15_000, 20_000, 30_000, 40_000),
            listOf(1_000, 5_000, 10_000, 15_000, 20_000, 30_000, 50_000),
            listOf(1_000, 5_000, 10_000, 15_000, 20_000, 30_000, 60_000),
        )

        // All the filter properties that we should display
        val propertyIds = listOf(Property.sizePropertyId, Property.typePropertyId, Property.featurePropertyId)

        val recentSortValue = "recent"
        val favoritesSortValue = "favorites"
        val distanceSortValue = "distance"
        val specificTimesSortValue = "specificTimes"
    }
}
