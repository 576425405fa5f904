/*
 * Immutable snapshot of the downgrade screen, holding the offered level sections, the picked and
 * current levels, and the current level's id that submission needs.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.model

import com.gardator.modules.level.levelInfo.model.LevelInfoSection
import com.gardator.mozart.architecture.mvi.ViewState
import java.math.BigDecimal

data class LevelDowngradeViewState(
    val levelSections: List<LevelInfoSection>,
    val selectedLevel: BigDecimal?,
    val currentLevel: BigDecimal?,
    val currentLevelId: String?
) : ViewState {
    /**
     * True only when both levels are set and the pick is strictly lower, e.g. 3.5 against 4.0
     * gives true, while 4.0 against 4.0 or a null on either side gives false.
     */
    fun isSelectedBelowCurrent(): Boolean = selectedLevel?.let { selected ->
        currentLevel?.let { current ->
            selected != current && selected < current
        }
    } ?: false
}
