/*
 * The one result of the first creation step, carrying the sport the user picked.
 */
package com.gardator.community.groups.create.view

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupCreateStepFirstActionResult: ActionResult {
    data class sportSelected(val sportId: SportId) : GroupCreateStepFirstActionResult()
}
