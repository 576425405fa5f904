/*
 * Checks that the web screen built by `WebCoordinator` loads its URL, and that handing the
 * screen's WebViewClient a link request shows a new `WebFragment` instead of loading it in place.
 * The managers, navigation and request are all interface proxies made by `fake`. A real
 * `AppEventManager` records the simple class names of the events posted, so their order can be
 * asserted. The fragment is added to a Robolectric activity with `commitNow`, so its view and
 * WebView exist when the test looks them up.
 */
package com.gardator.modules.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.gardator.general.manager.IManagerProvider
import com.gardator.R
import com.gardator.modules.useTestContext
import com.gardator.modules.web.coordinator.WebCoordinator
import com.gardator.modules.web.view.WebFragment
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * J-web-1: the web screen loads its page, and a link tapped in it opens as a new web screen.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * Builds a `java.lang.reflect.Proxy` for interface `T` that sends every call to `answer` with
     * the method name and arguments. Whatever `answer` returns becomes the result. A null returned
     * for a primitive return type makes the proxy throw, so only methods returning objects may get
     * null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun aPageLoadsItsUrlAndATappedLinkOpensAsANewWebScreen() {
        useTestContext()
        val shown = mutableListOf<INavigationIntent>()
        // Holds the simple class name of each event in the order posted; the test expects
        // "webLoad" and then "webOpenLink".
        val events = mutableListOf<String>()
        val eventManager = AppEventManager().apply {
            addHandler(object : IAppEventHandler { override fun handle(event: IAppEvent) { events += event::class.java.simpleName } })
        }
        // Only `show` calls are recorded, with their first argument as the intent; every other
        // navigation call returns null.
        val navigation = fake<ITabBarNavigationManager> { name, args -> if (name == "show") shown += args!![0] as INavigationIntent; null }
        // Answers only the two getters the coordinator is expected to use; any other getter
        // returns null.
        val managers = fake<IManagerProvider> { name, _ ->
            when (name) { "getTabBarNavigationManager" -> navigation; "getAppEventManager" -> eventManager; else -> null }
        }

        val intent = WebCoordinator("https://site.test/page", null, managers).matchWizardSortBy()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // `commitNow` attaches the fragment synchronously, so `requireView` below does not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, intent.fragment).commitNow()

        val webView = intent.fragment.requireView().findViewById<WebView>(R.id.webView)
        // Robolectric's WebView shadow remembers the last URL given to it instead of fetching it.
        assertEquals("https://site.test/page", shadowOf(webView).lastLoadedUrl)

        // The request answers only `getUrl`; every other method returns null.
        val tap = fake<WebResourceRequest> { name, _ -> if (name == "getUrl") Uri.parse("https://site.test/next") else null }
        // A true result means the app takes the link over and the WebView itself does not
        // navigate.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap))
        assertTrue(shown.single().fragment is WebFragment)
        assertEquals(listOf("webLoad", "webOpenLink"), events)
    }
}
