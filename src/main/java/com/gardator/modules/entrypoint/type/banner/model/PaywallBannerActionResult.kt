/*
 * Outcomes the banner presenter reduces into state: hiding the banner, or showing it with a title
 * and description.
 */
package com.gardator.modules.entrypoint.type.banner.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaywallBannerActionResult : ActionResult {
    object hideBanner : PaywallBannerActionResult()
    data class showBanner(
        val title : String,
        val description : String
    ) : PaywallBannerActionResult()
}
