/*
 * Results of the create-match dialog's MVI flow: one carries the newly selected item, the other
 * whether the info message is shown.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CreateMatchDialogActionResult : ActionResult {
    data class updateMatchTypeSelection(val item: CreateMatchItem) : CreateMatchDialogActionResult()
    data class changeInfoStatus(val show: Boolean) : CreateMatchDialogActionResult()
}
