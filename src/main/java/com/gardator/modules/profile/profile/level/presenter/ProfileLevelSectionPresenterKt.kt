/*
 * Helpers for the level section presenter: one maps a sport id to its drawable, and the other
 * buckets a level's confidence.
 */
package com.gardator.modules.profile.profile.level.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.synedor.R

internal val SportId?.sportPictureResource: Int
    get() = when (this) {
        SportId.PADEL -> R.drawable.ic_sport_padel
        SportId.PICKLEBALL -> R.drawable.ic_sport_pickleball
        else -> R.drawable.ic_sport_default
    }

internal fun Level.levelConfidenceItem(): ProfileLevelStateConfidenceItem {
    return levelConfidence.let {
        if (it!=null) {
            // The bounds are strict: 0.7 is high, exactly 0.66 is medium, and 0.33 or below is
            // low.
            when {
                it > 0.66 -> ProfileLevelStateConfidenceItem.high(it)
                it > 0.33 -> ProfileLevelStateConfidenceItem.medium(it)
                else -> ProfileLevelStateConfidenceItem.low(it)
            }
        } else {
            ProfileLevelStateConfidenceItem.invalid
        }
    }
}
