/*
 * Marks the view actions that LevelUpgradeNavigationMiddleware answers with dismissal or message
 * bars.
 */
package com.gardator.modules.level.levelUpgrade.model

sealed interface LevelUpgradeNavigationAction
