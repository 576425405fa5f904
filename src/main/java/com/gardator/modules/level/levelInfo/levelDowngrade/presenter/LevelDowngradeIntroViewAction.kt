/*
 * Intents for the downgrade intro screen; next is its only action.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.presenter

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LevelDowngradeIntroViewAction : ViewAction {
    object next : LevelDowngradeIntroViewAction()
}
