/*
 * Sealed root type for the share-match loading screen's action results, with no subtypes declared.
 */
package com.gardator.modules.match.view.share.loading

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchLoadingActionResult : ActionResult {
}
