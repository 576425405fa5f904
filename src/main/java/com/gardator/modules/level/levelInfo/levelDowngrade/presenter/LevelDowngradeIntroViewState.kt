package com.gardator.modules.level.levelInfo.levelDowngrade.presenter

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * isEnabled is true when the user holds a level in the sport, so there is one to lower.
 */
data class LevelDowngradeIntroViewState(val isEnabled: Boolean) : ViewState
