/*
 * Sealed root for share-match dialog results under the MVI ActionResult contract.
 */
package com.gardator.modules.match.view.share.actions

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchDialogActionResult: ActionResult
