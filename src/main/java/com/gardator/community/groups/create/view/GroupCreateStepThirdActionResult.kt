/*
 * Lists the third creation step's ActionResult cases: a changed create status, the selected
 * contact ids, and two payload-free markers for starting creation and clearing an error.
 */
package com.gardator.community.groups.create.view

import com.dalsatia.model.generic.Id
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupCreateStepThirdActionResult: ActionResult {
    data class updateCreateStatus(val status: GroupCreateStatus): GroupCreateStepThirdActionResult()
    data class contactsSelected(val contacts: List<Id>): GroupCreateStepThirdActionResult()
    object startCreate: GroupCreateStepThirdActionResult()
    object clearError: GroupCreateStepThirdActionResult()
}
