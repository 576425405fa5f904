/*
 * Describes the Spain campaign, which runs until spainEndDate. isActive reads the locale's country
 * and the injected clock. The other properties return fixed Spain drawables and strings, a 48 by
 * 48 size and the default loading animation path, and the url string is passed through
 * getNonEmpty.
 */
package com.gardator.common_utils.helper.sponsor.campaigns

import com.synedor.utils.getString
import com.gardator.common_utils.helper.sponsor.CampaignRegion
import com.gardator.common_utils.helper.sponsor.SponsorCampaign
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.IClock
import com.synedor.R
import com.synedor.utils.Context
import java.util.Locale

data class BMWCampaign(
    private val locale: Locale,
    private val clock: IClock
) : SponsorCampaign {
    /**
     * Example: a country of es is uppercased to ES and matches CampaignRegion.spain, so the
     * campaign is active only while clock.now() is before spainEndDate. Any other country, or a
     * null from the chain, ends as false through orDefault.
     */
    override val isActive: Boolean
        get() = locale.country.getNonEmpty()?.uppercase()?.let {
            it == CampaignRegion.spain.rawValue && clock.now() < spainEndDate
        }.orDefault(false)

    override val animationPath: String
        get() = "media/gardator_loading_ball.json"

    override val imageResource: Int
        get() = R.drawable.sponsor_image_spain

    override val title: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_title_spain)

    override val subtitle: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_subtitle_spain)

    override val description: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_title_spain)

    override val label: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_label_spain)

    override val width: Int
        get() = 48

    override val height: Int
        get() = 48

    override val badgeResource: Int
        get() = R.drawable.sponsor_badge_spain

    override val url: String?
        get() = getString(com.gardator.common_utils.R.string.sponsor_url_spain).getNonEmpty()
}
