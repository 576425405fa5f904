/*
 * Carries the id of a newly selected sport as an action result.
 */
package com.gardator.modules.generic.sportSelector.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class SportLevelSelectorActionResult: ActionResult {

    data class updateSportSelected(val id: String): SportLevelSelectorActionResult()
}
