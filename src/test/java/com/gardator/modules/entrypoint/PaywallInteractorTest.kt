/*
 * Checks that PaywallInteractor reads each banner location's entry point from remote
 * configuration, returns null when the value is missing or not valid, and keeps the last valid
 * model it read in entryPointModel.
 */
package com.gardator.modules.entrypoint

import com.gardator.modules.entrypoint.interactor.PaywallInteractor
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.Type
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaywallInteractorTest {

    /**
     * The map stays mutable so a test can change a value between reads; a key with no value
     * answers null.
     */
    private class RemoteConfig(val values: MutableMap<String, String>) : IPaywallEntryPointRemoteConfig {
        override fun isEnabled() = true
        override fun getConfigValue(key: String) = values[key]
    }

    /** J-pw-4: a banner location reads its entry point from remote config; a bad one keeps the last good model. */
    @Test
    fun bannerLocationsReadTheirEntryPointAndKeepTheLastValidOne() {
        val config = RemoteConfig(mutableMapOf(PaywallBannerLocation.Profile.key to entryPointJson(type = "paywall_timeline")))
        val interactor = PaywallInteractor(config)

        val model = interactor.fetchEntryPointModel(PaywallBannerLocation.Profile)
        assertEquals(Type.PaywallTimeline, model?.type)
        assertEquals("premium", model?.revenueCatEntitlementId)

        // JSON without an entitlement does not give a model, so the read at 571 returns null.
        config.values[PaywallBannerLocation.Profile.key] = "{\"title\": \"no entitlement\"}"
        assertNull(interactor.fetchEntryPointModel(PaywallBannerLocation.Profile))
        assertNull(interactor.fetchEntryPointModel(PaywallBannerLocation.Match))
        // Neither failed read above replaced the model from the first read.
        assertEquals(model, interactor.entryPointModel)
    }
}
