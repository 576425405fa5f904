/*
 * Holds one public badge-rewards property built from its key alone, with no default.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyProfileProperties {

    ///
    /// Badge rewards
    ///

    val badgeRewardsEnabled =
        RemoteConfigProperty("badge_rewards_enabled").register()
}
