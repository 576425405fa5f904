/*
 * Empty result type; the intro presenter emits no results, so its state never changes.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.presenter

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LevelDowngradeIntroActionResult : ActionResult
