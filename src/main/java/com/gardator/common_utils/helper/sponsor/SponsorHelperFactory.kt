/*
 * Builds the SponsorHelper from a fixed, ordered list of campaigns that share one locale and
 * clock. Both are parameters with defaults, so a caller or test can pass another locale or a fixed
 * clock to decide which campaign becomes active.
 */
package com.gardator.common_utils.helper.sponsor

import com.gardator.common_utils.helper.sponsor.campaigns.BMWCampaign
import com.gardator.common_utils.helper.sponsor.campaigns.MiniCampaign
import com.gardator.common_utils.helper.sponsor.campaigns.OyshoCampaign
import com.gardator.common_utils.helper.sponsor.campaigns.RakBankCampaign
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import java.util.Locale

class SponsorHelperFactory {
    companion object {
        val TAG = "SponsorHelper"

        /**
         * The Emirates campaign takes no clock because its isActive depends only on the country.
         */
        fun create(locale: Locale = Locale.getDefault(), clock: IClock = Clock): SponsorHelper =
            SponsorHelper(
                // The first active campaign in this list is the one shown
                listOf(
                    OyshoCampaign(locale = locale, clock = clock),
                    BMWCampaign(locale = locale, clock = clock),
                    RakBankCampaign(locale = locale),
                    MiniCampaign(locale = locale, clock = clock)
                )
            )
    }
}
