/*
 * Marks the view actions that LevelUpgradeEventsMiddleware posts as app events.
 */
package com.gardator.modules.level.levelUpgrade.model

sealed interface LevelUpgradeEventAction
