package com.gardator.modules.social.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gardator.modules.social.R
import com.synedor.compose.components.alerts.GardatorPremiumBannerView

/**
 * The banner above the notifications that leads to the user's social profile; the click is set
 * on the hosting view.
 */
@Composable
fun SocialProfileBanner() {
    GardatorPremiumBannerView(
        title = stringResource(R.string.social_profile_banner_title),
        description = stringResource(R.string.social_profile_banner_description),
    )
}
