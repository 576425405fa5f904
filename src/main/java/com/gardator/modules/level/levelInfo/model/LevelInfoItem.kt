/*
 * Builds the level entries shown for a sport. Each item pairs a numeric range with a title and a
 * description, both looked up from LevelInfoStrings by sport and by the range's start. Both
 * factories walk upward from minValue in steps of levelGap. They add one item for each step whose
 * start is below maxValue, so the last range may end past maxValue. createItems moves a start of
 * exactly zero to 0.5 and titles each item by its start alone. createItemsWithLabels keeps zero
 * and titles each item with both bounds.
 */
package com.gardator.modules.level.levelInfo.model

import com.dalsatia.model.config.SportId
import java.math.BigDecimal

data class LevelInfoItem(
    val levelTitle: String,
    val levelRange: Pair<BigDecimal, BigDecimal>,
    val levelDescription: String
) {
    companion object {
        fun createItems(
            sportId: SportId,
            minValue: BigDecimal,
            maxValue: BigDecimal,
            levelGap: BigDecimal,
        ): List<LevelInfoItem> {
            require(maxValue >= BigDecimal.ZERO) { "Maximum value must be greater than or equal to zero" }
            require(levelGap > BigDecimal.ZERO) { "Level gap must be greater than zero" }

            val items = mutableListOf<LevelInfoItem>()
            // minValue is not validated: if it is already at or above maxValue, the loop never
            // runs and the list is empty.
            var currentMin = minValue

            while (currentMin < maxValue) {
                // The lowest level range starts at 0.5 instead of zero
                if (currentMin == BigDecimal.ZERO) {
                    // BigDecimal equality includes scale, so a zero written as 0.0 is not shifted.
                    // Example: minValue 0, maxValue 3 and levelGap 1 give (0.5, 1.5), (1.5, 2.5)
                    // and (2.5, 3.5), because every later start keeps the half offset.
                    currentMin = BigDecimal("0.5")
                }
                val levelRange = Pair(currentMin, currentMin + levelGap)

                val item = LevelInfoItem(
                    levelTitle = LevelInfoStrings.getLevelTitle(sportId, levelRange.first),
                    levelRange = levelRange,
                    levelDescription = LevelInfoStrings.getLevelDescription(sportId, currentMin)
                )

                items.add(item)
                currentMin += levelGap
            }

            return items
        }

        fun createItemsWithLabels(
            sportId: SportId,
            minValue: BigDecimal,
            maxValue: BigDecimal,
            levelGap: BigDecimal,
        ): List<LevelInfoItem> {
            require(maxValue >= BigDecimal.ZERO) { "Maximum value must be greater than or equal to zero" }
            require(levelGap > BigDecimal.ZERO) { "Level gap must be greater than zero" }

            val items = mutableListOf<LevelInfoItem>()
            var currentMin = minValue

            while (currentMin < maxValue) {
                // With no shift, the same inputs here give (0, 1), (1, 2) and (2, 3).
                val levelRange = Pair(currentMin, currentMin + levelGap)

                val item = LevelInfoItem(
                    levelTitle = LevelInfoStrings.getLevelRangeTitle(sportId, levelRange.first, levelRange.second),
                    levelRange = levelRange,
                    levelDescription = LevelInfoStrings.getLevelRangeDescription(sportId, currentMin)
                )

                items.add(item)
                currentMin += levelGap
            }

            return items
        }
    }
}
