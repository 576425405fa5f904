/*
 * Only result is close, and the presenter's reduce ignores it.
 */
package com.gardator.common_utils.screens.bottomMenu.presenter

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BottomMenuActionResult : ActionResult {
    object close : BottomMenuActionResult()
}
