/*
 * Helpers for the level progress middleware. They sort a level's confidence into high, medium, low
 * or invalid, pick a background drawable for each sport, and copy history items field by field
 * into view models.
 */
@file:JvmName("ProfileLevelProgressObserverMiddlewareKt")

package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelHistoryItem
import com.gardator.modules.profile.profile.model.LevelHistoryItemViewModel
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.synedor.R

/**
 * A null confidence gives invalid. The thresholds are strict, so 0.66 exactly is medium and 0.33
 * exactly is low; for example, 0.7 is high and 0.5 is medium.
 */
internal fun Level.getLevelConfidenceItem(): ProfileLevelStateConfidenceItem {
    val confidence: Double = levelConfidence
        ?: return ProfileLevelStateConfidenceItem.invalid
    return when {
        confidence > 0.66 -> ProfileLevelStateConfidenceItem.high(value = confidence)
        confidence > 0.33 -> ProfileLevelStateConfidenceItem.medium(value = confidence)
        else -> ProfileLevelStateConfidenceItem.low(value = confidence)
    }
}

/**
 * Every sport other than tennis gets the padel background.
 */
internal fun SportId.profileLevelPicture(): Int {
    return when (this) {
        SportId.TENNIS -> R.drawable.sport_categorie_background_tennis
        SportId.PADEL -> R.drawable.sport_categorie_background_padel
        else -> R.drawable.sport_categorie_background_padel
    }
}

/**
 * The result is never null despite the nullable return type; an empty list maps to an empty list.
 */
internal fun List<LevelHistoryItem>.mapLevelHistoryItemToViewModel(): List<LevelHistoryItemViewModel>? {
    return map {
        LevelHistoryItemViewModel(
            levelValue = it.levelValue,
            levelConfidence = it.levelConfidence,
            date = it.date,
            objectType = it.objectType?.rawValue,
            objectId = it.objectId
        )
    }
}
