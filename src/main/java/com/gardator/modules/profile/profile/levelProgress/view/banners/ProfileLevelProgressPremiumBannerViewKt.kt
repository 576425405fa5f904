/*
 * Compose view that places the paywall banner for the profile level graph inside a Box aligned to
 * the top start. The caller's modifier applies to the Box, and title and description go unchanged
 * to the banner.
 */
package com.gardator.modules.profile.profile.levelProgress.view.banners

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.view.PaywallBannerInjectableView

@Composable
internal fun ProfileLevelProgressPremiumBannerView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    // Location is fixed to the level graph, and both promo flags are always set to true here.
    PaywallBannerInjectableView(
        title = title,
        description = description,
        location = PaywallBannerLocation.ProfileLevelGraph,
        overridePromoPricingToHTML = true,
        promoStyleDiscount = true
    )
}
