/*
 * Mid-menu action results; cancelDelete also implements MidMenuSettingsActionResult, so it fits
 * where either result type is expected.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MidMenuActionResult: ActionResult{
    //DELETE ACCOUNT--------------------------
    object cancelDelete: MidMenuActionResult(), MidMenuSettingsActionResult


}
