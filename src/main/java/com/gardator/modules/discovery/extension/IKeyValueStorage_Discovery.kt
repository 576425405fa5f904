package com.gardator.modules.discovery.extension

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * Unset keys read as false and zero, so a fresh install starts with no onboarding history.
 */
var IKeyValueStorage.discoveryOnboardingCompleted : Boolean
    get() = getBool("discovery_onboarding_completed") ?: false
    set(value) = setBool("discovery_onboarding_completed", value)

var IKeyValueStorage.discoveryOnboardingSkippedCount : Int
    get() = getInt("discovery_onboarding_skip") ?: 0
    set(value) = setInt("discovery_onboarding_skip", value)
