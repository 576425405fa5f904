/*
 * Adds typed Boolean and Int properties on key-value storage for discovery onboarding state, and
 * missing keys read as false and zero.
 */
package com.gardator.modules.discovery.extension

import com.dalsatia.general.storage.IKeyValueStorage

var IKeyValueStorage.discoveryOnboardingCompleted : Boolean
    get() = getBoolean("discovery_onboarding_completed") ?: false
    set(value) = putBoolean("discovery_onboarding_completed", value)

var IKeyValueStorage.discoveryOnboardingSkippedCount : Int
    get() = getInt("discovery_onboarding_skip") ?: 0
    set(value) = putInt("discovery_onboarding_skip", value)
