/*
 * Defines the only level-upgrade action result here, setLoading, carrying the loading flag.
 */
package com.gardator.modules.level.levelUpgrade.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed interface LevelUpgradeActionResult : ActionResult {
    data class setLoading(val loading: Boolean) : LevelUpgradeActionResult
}
