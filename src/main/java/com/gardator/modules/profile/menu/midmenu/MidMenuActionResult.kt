/*
 * These are the presenter's results; cancelDelete also counts as a settings result through the
 * MidMenuSettingsActionResult marker.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MidMenuActionResult : ActionResult {

    // Settings
    object cancelDelete : MidMenuActionResult(), MidMenuSettingsActionResult

}
