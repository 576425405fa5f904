/*
 * Builds the level texts from string resources and writes each level with toPlainString, so no
 * exponent ever appears; for example, a BigDecimal of 1E+1 reads as 10.
 */
package com.gardator.modules.level.levelInfo.model

import com.dalsatia.model.config.SportId
import com.gardator.modules.level.R
import com.synedor.utils.getFormattedString
import java.math.BigDecimal

/**
 * Texts of the level table and the level landing. The sport is taken for the callers' sake; every
 * sport shares the same texts.
 */
object LevelInfoStrings {
    fun getLevelTitle(sportId: SportId, levelValue: BigDecimal): String =
        getFormattedString(R.string.level_info_level_title, levelValue.toPlainString())

    fun getLevelDescription(sportId: SportId, levelValue: BigDecimal): String =
        getFormattedString(R.string.level_info_level_description, levelValue.toPlainString())

    fun getLevelRangeTitle(sportId: SportId, from: BigDecimal, to: BigDecimal): String =
        getFormattedString(R.string.level_info_level_range_title, from.toPlainString(), to.toPlainString())

    /**
     * The same text as the single-level description; no range end is involved.
     */
    fun getLevelRangeDescription(sportId: SportId, levelValue: BigDecimal): String =
        getLevelDescription(sportId, levelValue)

    fun getSectionTitle(sportId: SportId, sectionStart: BigDecimal): String =
        getFormattedString(R.string.level_info_section_title, sectionStart.toPlainString())

    /**
     * levelTitle and levelSubtitle return exactly what getLevelTitle and getLevelDescription
     * return.
     */
    fun levelTitle(sportId: SportId, levelValue: BigDecimal): String = getLevelTitle(sportId, levelValue)

    fun levelSubtitle(sportId: SportId, levelValue: BigDecimal): String = getLevelDescription(sportId, levelValue)
}
