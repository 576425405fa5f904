package com.gardator.common_utils.helper.sponsor.campaigns

import com.synedor.utils.getString
import com.gardator.common_utils.helper.sponsor.CampaignRegion
import com.gardator.common_utils.helper.sponsor.SponsorCampaign
import com.gardator.foundation.extension.getNonEmpty
import com.synedor.R
import com.synedor.utils.Context
import java.util.Locale

/**
 * Describes the Emirates campaign, which needs only the locale and has no start or end date. It
 * returns a fixed image, subtitle, description, label and an 80 by 120 size, while title, badge
 * and url are null.
 */
data class RakBankCampaign(private val locale: Locale) : SponsorCampaign {
    /**
     * A plain equality with no orDefault. If the chain yields null, null never equals AE, so the
     * result is false. A country of ae is uppercased and matches.
     */
    override val isActive: Boolean
        get() = locale.country.getNonEmpty()?.uppercase() == CampaignRegion.arabEmirates.rawValue

    override val animationPath: String
        get() = "media/gardator_loading_ball.json"

    override val imageResource: Int
        get() = R.drawable.sponsor_image_emirates

    override val title: String?
        get() = null

    override val subtitle: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_subtitle_emirates)

    override val description: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_description_emirates)

    override val label: String
        get() = getString(com.gardator.common_utils.R.string.sponsor_label)

    override val width: Int
        get() = 80

    override val height: Int
        get() = 120

    override val badgeResource: Int?
        get() = null

    override val url: String?
        get() = null
}
