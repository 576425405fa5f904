package com.gardator.modules.entrypoint

import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.people.User
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.modules.entrypoint.type.alert.view.PaywallAlertFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import android.net.Uri
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.entrypoint.coordinator.PaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.intro.view.PaywallIntroFragment
import com.gardator.modules.shownRect
import com.gardator.modules.shownWhole
import com.gardator.modules.useTestContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PaywallGateTest : com.gardator.modules.match.StartedApp() {

    /** An interface whose named getters answer the given values; the store answers unpaid (no purchases). */
    private inline fun <reified T> answering(vararg values: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            values.toMap()[method.name]
        } as T

    private val shown = mutableListOf<PaywallEntryPointModelStatus>()
    private val paywallIntent = answering<INavigationIntent>()

    private fun gate(premium: Boolean, config: String?) {
        val coordinator = object : IPaywallEntryPointCoordinator by answering<IPaywallEntryPointCoordinator>() {
            override fun paywallEntryPointIntent(status: PaywallEntryPointModelStatus, onFinished: ((Any?) -> Unit)?): INavigationIntent {
                shown += status
                return paywallIntent
            }
        }
        val remoteConfig = object : IPaywallEntryPointRemoteConfig {
            override fun isEnabled() = true
            override fun getConfigValue(key: String) = config
        }
        val user = User(JSONObject(org.json.JSONObject().put("user_id", "1001").put("full_name", "Ana").put("is_premium", premium)))
        Paywall.initialize(coordinator, answering(), answering(), remoteConfig,
            answering("observePurchases" to MutableLiveData<String?>(null)), answering("getUser" to MutableLiveData(user)))
    }

    /** J-pw-2: a premium user goes through; others get the remote-config paywall, or the alert without one. */
    @Test
    fun premiumFeatureIsGatedByUserEntitlementAndRemoteConfig() {
        val premiumIntent = answering<INavigationIntent>()

        gate(premium = true, config = null)
        assertSame(premiumIntent, Paywall.resolveIntent(premiumIntent))

        gate(premium = false, config = entryPointJson())
        assertSame(paywallIntent, Paywall.resolveIntent(premiumIntent, PaywallFeature.Generic))
        assertEquals("premium", (shown.single() as PaywallEntryPointModelStatus.Valid).model.revenueCatEntitlementId)

        gate(premium = false, config = null)
        assertTrue(Paywall.resolveIntent(premiumIntent).fragment is PaywallAlertFragment)
        assertSame(premiumIntent, Paywall.resolveIntent(premiumIntent, grantedByDefault = true))

        gate(premium = false, config = "{not json")
        assertTrue(Paywall.resolveIntent(premiumIntent).fragment is PaywallAlertFragment)
    }

    /**
     * J-pw-2 from the start: Ben, a premium user, taps the statistics button of his profile's header and goes
     * straight to his statistics, with no paywall. (The statistics screen is only created: its loading
     * shimmer never lets Robolectric's looper settle, J-prof-3.)
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun aPremiumUserOpensHisStatisticsFromHisProfile() {
        signInOnboarded("ben@example.com", "tennis-456")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val header = com.gardator.modules.openLink(application, "gardator://app_tabs/profile", com.gardator.modules.profile.profile.view.parent.ProfileParentFragment::class.java)
        com.gardator.modules.tapText(header.requireView(), "V5")

        val started = org.robolectric.Shadows.shadowOf(application).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = org.robolectric.Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<androidx.fragment.app.FragmentActivity>, started).create().get()
        screen.supportFragmentManager.executePendingTransactions()
        assertTrue(screen.supportFragmentManager.fragments.toString(),
            screen.supportFragmentManager.fragments.single() is com.gardator.modules.profile.stats.view.ProfileStatsFragment)
    }

    /** J-pw-3 from the start: the app's handler takes the /paywall link, with the entry point the remote configuration publishes for links. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theAppTakesThePaywallLinkWithThePublishedEntryPoint() {
        val published = com.gardator.modules.entrypoint.model.PaywallEntryPointModel(app.remoteConfiguration.getString(PaywallBannerLocation.Deeplink.key)!!)
        assertEquals("deeplink", published.location)
        assertTrue((coordinators.paywallEntryPointCoordinator as PaywallEntryPointCoordinator).getHandler().handle(Uri.parse(standInServer.baseUrl() + "/paywall"), false, false))
    }

    /** J-pw-3: the /paywall link shows the entry point remote config gives links; without one it is not handled. */
    @Test
    fun paywallLinkShowsTheLinkEntryPoint() {
        useTestContext()
        val config = mutableMapOf<String, String>(PaywallBannerLocation.Deeplink.key to entryPointJson())
        val remoteConfig = object : IPaywallEntryPointRemoteConfig {
            override fun isEnabled() = true
            override fun getConfigValue(key: String) = config[key]
        }
        val navigation = RecordingNavigation()
        val coordinator = PaywallEntryPointCoordinator(answering(), answering(), navigation.manager, answering(), answering(),
            answering(), answering(), remoteConfig, "", "")
        Paywall.initialize(coordinator, navigation.manager, answering(), remoteConfig,
            answering("observePurchases" to MutableLiveData<String?>(null)), answering("getUser" to MutableLiveData<User?>(null)))
        val handler = coordinator.getHandler()
        val link = Uri.parse("https://example.com/paywall")

        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, false, true))
        assertTrue(navigation.shown.single().fragment is PaywallIntroFragment)
        config.clear()
        assertFalse(handler.handle(link, false, true))
        assertEquals(1, navigation.shown.size)
    }

    /** J-pw-4: my home shows the premium banner the remote configuration publishes; tapping it opens the paywall. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun homeShowsThePublishedPremiumBannerThatOpensThePaywall() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val home = com.gardator.modules.openLink(application, null, com.gardator.modules.home.view.newHome.HomeTabFragment::class.java)
        com.gardator.modules.tapText(home.requireView(), "Go premium")
        val paywall = com.gardator.modules.nextScreen(application)
        com.gardator.modules.waitFor { paywall.supportFragmentManager.fragments.any { it is PaywallIntroFragment } }
        assertTrue(paywall.supportFragmentManager.fragments.toString(), paywall.supportFragmentManager.fragments.any { it is PaywallIntroFragment })
    }

    /**
     * J-pw-1, the timeline paywall, as the app builds it for an entry point of that type (the deep link's, as the remote
     * configuration publishes it): under the plan's lines its purchase button shows whole, with its word and of a
     * finger's size; a tap asks for the purchase, which the stand-in keeps (Ana stays unpaid).
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theTimelinePaywallsPurchaseButtonShowsItsWordUnderThePlanAndAsksToBuy() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val published = org.json.JSONObject(app.remoteConfiguration.getString(PaywallBannerLocation.Deeplink.key)!!).put("type", "paywall_timeline")
        val intent = coordinators.paywallEntryPointCoordinator!!.entryPointIntent(com.gardator.modules.entrypoint.model.PaywallEntryPointModel(published.toString()))!!
        val screen = com.gardator.modules.openScreen(application, intent)
        val buy = screen.findViewById<android.widget.Button>(com.gardator.modules.paywall.R.id.paywall_timeline_subscribe_button)
        val price = screen.findViewById<android.widget.TextView>(com.gardator.modules.paywall.R.id.paywall_timeline_price_text)
        com.gardator.modules.waitFor { buy.isShown && price.text.isNotEmpty() }

        assertTrue(buy.text.toString(), buy.text.isNotBlank() && buy.isEnabled)
        assertTrue("${buy.width}x${buy.height}", buy.shownWhole() && buy.height >= 48 * application.resources.displayMetrics.density)
        assertTrue("${price.shownRect()} ${buy.shownRect()}", price.shownWhole() && buy.shownRect().top >= price.shownRect().bottom)

        buy.performClick()
        com.gardator.modules.waitFor { fetch("/v1/users/1001").optJSONArray("premium")?.length() == 1 }
        assertEquals(false, fetch("/v1/users/1001").getBoolean("is_premium"))
        // Once the purchase is answered the app waits for the premium user; it stops as it does when it goes to the background.
        val purchases = app.managerProvider.paywallPurchaseManager as com.gardator.modules.paywall.manager.PaywallPurchaseManager
        com.gardator.modules.waitFor { purchases.poller.isRunning }
        assertTrue("the purchase's answer never started the wait for the premium user", purchases.poller.isRunning)
        purchases.handle(com.gardator.mozart.managers.event.MozartEvent.didEnterBackground)
    }
}
