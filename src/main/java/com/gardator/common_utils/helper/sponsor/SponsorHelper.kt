/*
 * Picks one sponsor campaign from a list and forwards its fields. Every property reads
 * activeCampaign, so the first campaign whose isActive is true supplies all values. When none is
 * active, most properties are null and a few use fallbacks.
 */
package com.gardator.common_utils.helper.sponsor

import com.synedor.utils.getString
import com.gardator.common_utils.R
import com.gardator.foundation.extension.orDefault
import com.synedor.utils.Context

data class SponsorHelper(
    private val campaigns: List<SponsorCampaign>
) {
    val badgeResource: Int?
        get() = activeCampaign?.badgeResource

    /**
     * Recomputed on every read, so list order sets priority, and two reads may see different
     * campaigns if a date boundary passes between them.
     */
    val activeCampaign: SponsorCampaign?
        get() = campaigns.firstOrNull {
            it.isActive
        }

    val animationPath: String?
        get() = activeCampaign?.animationPath.orDefault("media/gardator_loading_ball.json")

    val title: String?
        get() = activeCampaign?.title

    val label: String?
        get() = activeCampaign?.label.orDefault(getString(R.string.sponsor_label))

    val width: Int
        get() = activeCampaign?.width.orDefault(0)

    val height: Int
        get() = activeCampaign?.height.orDefault(0)

    val subtitle: String?
        get() = activeCampaign?.subtitle

    val description: String?
        get() = activeCampaign?.description

    val url: String?
        get() = activeCampaign?.url

    val imageResource: Int?
        get() = activeCampaign?.imageResource
}
