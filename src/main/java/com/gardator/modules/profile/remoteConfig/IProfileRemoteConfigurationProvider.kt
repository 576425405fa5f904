/*
 * Declares the remote configuration values the profile module reads: a config key, an A/B test and
 * four boolean flags.
 */
package com.gardator.modules.profile.remoteConfig

import com.gardator.foundation.remoteconfig.ABTest

interface IProfileRemoteConfigurationProvider {
    val configKey:String
    val aBTest:ABTest
    val showLinkToPriorityAlertsInPrivacyScreen: Boolean
    val profileMenuV2: Boolean
    val referalProgramVisible: Boolean
    val membershipsEnabled: Boolean
}
