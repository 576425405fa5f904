/*
 * Says whether a paywall banner is hidden or shown with a title and description.
 */
package com.gardator.modules.entrypoint.type.banner.model

sealed class PaywallBannerState {
    object Hidden : PaywallBannerState()
    data class Loaded(
        val title: String,
        val description: String
    ) : PaywallBannerState()
}
