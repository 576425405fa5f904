/*
 * Small mappings used when building profile level state: a sport to its background picture, and a
 * level's confidence to a banded item.
 */
@file:JvmName("ProfileLevelPresenterKt")

package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem

/**
 * Any sport other than tennis, not only padel, gets the padel background.
 */
internal fun SportId.profileLevelPicture(): Int {
    return when (this) {
        SportId.PADEL -> com.synedor.R.drawable.sport_categorie_background_padel
        SportId.TENNIS -> com.synedor.R.drawable.sport_categorie_background_tennis
        else -> com.synedor.R.drawable.sport_categorie_background_padel
    }
}

internal fun Level.getLevelConfidenceItem(): ProfileLevelStateConfidenceItem {
    // The bounds are strict: 0.66 gives medium and 0.33 gives low, while 0.67 gives high. A null
    // confidence gives invalid.
    return this.levelConfidence?.let {
        when {
            it > 0.66 -> ProfileLevelStateConfidenceItem.high(it)
            it > 0.33 -> ProfileLevelStateConfidenceItem.medium(it)
            else -> ProfileLevelStateConfidenceItem.low(it)
        }
    } ?: ProfileLevelStateConfidenceItem.invalid
}
