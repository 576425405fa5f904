/*
 * Closed set of ActionResult cases: two singletons, dismiss and updateView, plus showLoading,
 * which carries an isVisible flag.
 */
package com.gardator.modules.player_activity.view.create

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CreatePlayerActivityActionResult : ActionResult {
  object dismiss : CreatePlayerActivityActionResult()

  data class showLoading(val isVisible: Boolean) : CreatePlayerActivityActionResult()

  object updateView : CreatePlayerActivityActionResult()
}
