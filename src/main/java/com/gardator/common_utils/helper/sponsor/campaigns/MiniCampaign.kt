/*
 * Describes the Italy campaign, which is active until italyEndDate. It supplies only a label and
 * its own loading animation. Image, texts, badge and url are null, and the size is 0 by 0, the
 * same size SponsorHelper falls back to when no campaign is active.
 */
package com.gardator.common_utils.helper.sponsor.campaigns

import com.synedor.utils.getString
import com.gardator.common_utils.R
import com.gardator.common_utils.helper.sponsor.CampaignRegion
import com.gardator.common_utils.helper.sponsor.SponsorCampaign
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.IClock
import com.synedor.utils.Context
import java.util.Locale

data class MiniCampaign(
    private val locale: Locale,
    private val clock: IClock
) : SponsorCampaign {
    /**
     * Same check as the Spain campaign, but for IT. italyEndDate is parsed from the same string as
     * italyStartDate, so the multi-region campaign listed first takes over in Italy at that
     * instant.
     */
    override val isActive: Boolean
        get() = locale.country.getNonEmpty()?.uppercase()?.let {
            it == CampaignRegion.italy.rawValue && clock.now() < italyEndDate
        }.orDefault(false)

    override val animationPath: String
        get() = "media/gardator_loading_ball_mini.json"

    override val imageResource: Int?
        get() = null

    override val title: String?
        get() = null

    override val subtitle: String?
        get() = null

    override val description: String?
        get() = null

    override val label: String
        get() = getString(R.string.sponsor_label_italy)

    override val width: Int
        get() = 0

    override val height: Int
        get() = 0

    override val badgeResource: Int?
        get() = null

    override val url: String?
        get() = null
}
