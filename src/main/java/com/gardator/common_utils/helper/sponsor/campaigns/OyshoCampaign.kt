/*
 * Describes the campaign that covers Mexico at any time, and Spain and Italy once their start
 * dates pass. The factory lists it first, so when its check passes it wins over the Spain and
 * Italy campaigns. Its properties return fixed Mexico drawables and strings, a 20 by 100 size and
 * the default animation path.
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

data class OyshoCampaign(
    private val locale: Locale,
    private val clock: IClock,
) : SponsorCampaign {

    /**
     * Example: MX is active at any clock value. ES turns active once clock.now() reaches
     * spainStartDate, which is parsed from the same string as spainEndDate, so in Spain exactly
     * one of the two campaigns is active. IT works the same way with the Italy dates.
     */
    override val isActive: Boolean
        get() = locale.country.getNonEmpty()?.uppercase()?.let {
            it == CampaignRegion.mexico.rawValue ||
                    // Spain and Italy only take part once their start dates have passed
                    (it == CampaignRegion.spain.rawValue && clock.now() >= spainStartDate) ||
                    (it == CampaignRegion.italy.rawValue && clock.now() >= italyStartDate)
        }.orDefault(false)

    override val animationPath: String
        get() = "media/gardator_loading_ball.json"

    override val title: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_title_mexico)

    override val subtitle: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_subtitle_mexico)

    override val description: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_title_mexico)

    override val label: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_label)

    override val width: Int
        get() = 20

    override val height: Int
        get() = 100

    override val imageResource: Int
        get() = R.drawable.sponsor_image_mexico

    override val badgeResource: Int
        get() = R.drawable.sponsor_badge_mexico

    override val url: String?
        get() = null
}
