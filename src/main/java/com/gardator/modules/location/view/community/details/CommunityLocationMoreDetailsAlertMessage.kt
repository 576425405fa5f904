/*
 * Two alert kinds for the more-details screen, each mapped to a localized title and message.
 */
package com.gardator.modules.location.view.community.details

import com.gardator.modules.location.R
import com.synedor.utils.getString

enum class CommunityLocationMoreDetailsAlertMessage {
    noCourtsAvailableForCurrentSport, missingInformationCourt;

    /**
     * Looked up on each access rather than stored; the when is exhaustive, so a new constant needs
     * a branch here and in title.
     */
    internal val message: String
        get() = when (this) {
            noCourtsAvailableForCurrentSport -> getString(R.string.e)
            missingInformationCourt -> getString(R.string.h)
        }

    internal val title: String
        get() = when (this) {
            noCourtsAvailableForCurrentSport -> getString(R.string.f)
            missingInformationCourt -> getString(R.string.i)
        }
}
