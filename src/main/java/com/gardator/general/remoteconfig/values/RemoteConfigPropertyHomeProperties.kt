/*
 * Holds two remote-config boolean flags, both defaulting to false and registered when the object
 * initializes. Only the A/B-test flag is public, and it also passes a third argument of true.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyHomeProperties {

    ///
    /// Advices
    ///

    private val advicesPremiumExperiencesEnabled =
        RemoteConfigProperty("advices_premium_experiences_enabled", false).register()

    ///
    /// A/B Test: BFO1_From_Home_to_Book
    ///

    val bfo1FromHomeToBook =
        RemoteConfigProperty("BFO1_From_Home_to_Book", false, true).register()
}
