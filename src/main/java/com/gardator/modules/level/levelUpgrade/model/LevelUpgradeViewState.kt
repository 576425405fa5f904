/*
 * State of the upgrade screen: two BigDecimal level values and a loading flag, false by default.
 */
package com.gardator.modules.level.levelUpgrade.model

import com.gardator.mozart.architecture.mvi.ViewState
import java.math.BigDecimal

data class LevelUpgradeViewState(
    val incrementValue: BigDecimal,
    val finalLevelValue: BigDecimal,
    val loading: Boolean = false
) : ViewState
