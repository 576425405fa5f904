/*
 * Sealed ActionResult root for the share-match dialog, with no subclasses declared here.
 */
package com.gardator.modules.match.view.share.share.actions

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchDialogActionResult : ActionResult {
}
