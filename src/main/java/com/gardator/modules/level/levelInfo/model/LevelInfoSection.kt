/*
 * Groups level items into titled sections by cutting the span from zero up to maxValue into blocks
 * of sectionGap. Each section takes its title from LevelInfoStrings by the block's start. Its
 * items come from the matching LevelInfoItem factory over that block, so createSections inherits
 * the 0.5 start for the first block and createSectionsWithLabels does not. levelGap is checked
 * only inside the item factories, so a non-positive gap throws there, and only when maxValue is
 * above zero.
 */
package com.gardator.modules.level.levelInfo.model

import com.dalsatia.model.config.SportId
import java.math.BigDecimal

data class LevelInfoSection(
    val sectionTitle: String,
    val levelRanges: List<LevelInfoItem>
) {
    companion object {
        fun createSections(
            sportId: SportId,
            sectionGap: BigDecimal,
            levelGap: BigDecimal,
            maxValue: BigDecimal
        ): List<LevelInfoSection> {
            require(maxValue >= BigDecimal.ZERO) { "Maximum value must be greater than or equal to zero" }
            require(sectionGap > BigDecimal.ZERO) { "Section gap must be greater than zero" }

            val sections = mutableListOf<LevelInfoSection>()
            var i = BigDecimal.ZERO

            // Example: sectionGap 5, levelGap 1 and maxValue 10 give sections at 0 and 5. The
            // first holds five ranges, from (0.5, 1.5) to (4.5, 5.5), and the second holds five,
            // from (5, 6) to (9, 10).
            while (i < maxValue) {
                val section = LevelInfoSection(
                    sectionTitle = LevelInfoStrings.getSectionTitle(sportId, i),
                    levelRanges = LevelInfoItem.createItems(
                        sportId = sportId,
                        minValue = i,
                        maxValue = i + sectionGap,
                        levelGap = levelGap
                    )
                )

                sections.add(section)
                i += sectionGap
            }

            return sections
        }

        fun createSectionsWithLabels(
            sportId: SportId,
            sectionGap: BigDecimal,
            levelGap: BigDecimal,
            maxValue: BigDecimal,
        ): List<LevelInfoSection> {
            require(maxValue >= BigDecimal.ZERO) { "Maximum value must be greater than or equal to zero" }
            require(sectionGap > BigDecimal.ZERO) { "Section gap must be greater than zero" }

            val sections = mutableListOf<LevelInfoSection>()
            var currentMin = BigDecimal.ZERO

            // This is the same walk as createSections, but with the numbers above, the first block
            // here runs from (0, 1) to (4, 5).
            while (currentMin < maxValue) {
                val section = LevelInfoSection(
                    sectionTitle = LevelInfoStrings.getSectionTitle(sportId, currentMin),
                    levelRanges = LevelInfoItem.createItemsWithLabels(
                        sportId = sportId,
                        minValue = currentMin,
                        maxValue = currentMin + sectionGap,
                        levelGap = levelGap
                    )
                )

                sections.add(section)
                currentMin += sectionGap
            }

            return sections
        }
    }
}
