/*
 * Stores the tutorial skip count as an int under a fixed key, reading 0 when nothing is stored.
 */
@file:JvmName("ProfileLevelProgressionTapTutorialDisplayControlKt")

package com.gardator.modules.profile.profile.middleware

import com.dalsatia.general.storage.IKeyValueStorage

internal var IKeyValueStorage.profileLevelProgressionTapTutorialSkippedCount: Int
    get() = getInt("profile_level_progression_tap_tutorial_skip_count") ?: 0
    set(newValue) = putInt("profile_level_progression_tap_tutorial_skip_count", newValue)
