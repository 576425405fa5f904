/*
 * Private key-value storage properties that count how often the social interstitial was prompted
 * and record whether it was completed.
 */
@file:JvmName("SocialProfilePresenterKt")

package com.gardator.modules.social.profile.presenter

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * Absent entries read as zero and false, so both start from a not-yet-prompted, incomplete state.
 */
private var IKeyValueStorage.timesInterstitialPrompted: Int
    get() = getInt("times_social_interstitial_prompted") ?: 0
    set(newValue) {
        putInt("times_social_interstitial_prompted", newValue)
    }

private var IKeyValueStorage.isInterstitialCompleted: Boolean
    get() = getBoolean("social_interstitial_completed") ?: false
    set(newValue) {
        putBoolean("social_interstitial_completed", newValue)
    }
