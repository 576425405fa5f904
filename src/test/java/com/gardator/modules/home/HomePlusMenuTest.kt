/*
 * Runs HomeTabPresenter with HomeTabNavigatorMiddleware. The external intent provider is a dynamic
 * proxy that records the name of each method it is asked for. Loading the view fills three
 * floating menu items, and invoking each one records its intent. The options intent hands over the
 * callback for the public or private choice, which the test then calls with true, false and null.
 */
package com.gardator.modules.home

import com.gardator.modules.home.coordinator.HomeContextualMenuActionsProvider
import com.gardator.modules.home.coordinator.HomeIntentProvider
import com.gardator.modules.home.middleware.HomeTabNavigatorMiddleware
import com.gardator.modules.home.presenter.newHome.HomeTabPresenter
import com.gardator.modules.home.view.newHome.HomeTabViewAction
import com.gardator.modules.useTestContext
import com.gardator.modules.waitFor
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * J-home-2: the floating menu offers upload score, private and public match, and each one, like the
 * plus button's public/private choice, asks the host for its screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomePlusMenuTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun eachMenuEntryAndTheMatchTypeChoiceOpenTheirScreens() {
        useTestContext()
        val asked = mutableListOf<String>()
        var choose: ((Any?) -> Unit)? = null
        // Every proxied call returns null, so no screen is shown and only the order of the names
        // matters. The first argument of openOptionsIntent is kept as the choice callback.
        val intents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeIntentProvider.External::class.java)) { _, method, args ->
            asked += method.name
            if (method.name == "openOptionsIntent") choose = args[0] as (Any?) -> Unit
            null
        } as HomeIntentProvider.External
        val presenter = HomeTabPresenter(HomeContextualMenuActionsProvider())
            .addMiddleware(HomeTabNavigatorMiddleware(intents, NavigationManager(RuntimeEnvironment.getApplication())))

        presenter.dispatch(HomeTabViewAction.viewLoad)
        // viewLoad is handled asynchronously, so the test waits for all three items before
        // invoking each item's action with the item itself.
        waitFor { presenter.viewState.value!!.floatingButtonMenuItems.size == 3 }
        presenter.viewState.value!!.floatingButtonMenuItems.forEach { it.action(it) }
        waitFor { asked.size == 3 }
        assertEquals(listOf("openProfileIntent", "openMatchesIntent", "openOptionsIntent"), asked)

        // true asks for the shop screen and false for the training screen, while null asks for
        // nothing, so the count stops at five.
        choose!!(true)
        choose!!(false)
        choose!!(null)
        waitFor { asked.size == 5 }
        assertEquals(listOf("openShopIntent", "openTrainingIntent"), asked.drop(3))
    }
}
