/*
 * Read-only match settings from remote configuration: feature switches, registration requirements,
 * numeric limits, test variants and enabled product types.
 */
package com.gardator.modules.match.remoteConfig

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.remoteconfig.ABTest

interface IMatchRemoteConfigurationProvider {
    val abTest: ABTest
    val abcTest: ABCTest
    /**
     * Nullable, so callers must allow for no default sport name.
     */
    val defaultSportName: String?
    val isMatchSearchEnabled: Boolean
    val isAutoShowEnabled: Boolean
    val isGenderRequired: Boolean
    val isLevelRequired: Boolean
    val isRegistrationOpen: Boolean
    val isInviteEnabled: Boolean
    val isTooltipEnabled: Boolean
    val maxDistance: Double
    val maxPlayers: Int
    val minConfidence: Double
    val minPlayers: Int
    val resultsTimeout: Int
    val enabledProductTypes: List<String>
}
