/*
 * Stores the intro content as a single composable lambda, created once with the object.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.runtime.Composable

object LevelDowngradeIntroFragmentComposableSingletons {
  val introContent: @Composable () -> Unit = {
     LevelDowngradeIntroContent()
  }
}
