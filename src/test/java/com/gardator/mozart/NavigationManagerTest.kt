/*
 * Checks that `NavigationManager.show` picks a container activity from the intent's animation. The
 * manager starts the container by intent, and Robolectric only records that intent, so the test
 * builds the activity itself from the recorded intent. For each animation it then checks that the
 * container hosts the given fragment and that the manager tracks it as the top activity.
 */
package com.gardator.mozart

import androidx.fragment.app.Fragment
import com.gardator.foundation.idleMain
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.utils.BottomSheetFragmentContainerActivity
import com.gardator.mozart.managers.navigation.utils.FragmentContainerActivity
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.gardator.mozart.managers.navigation.utils.TransparentFragmentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showHostsTheIntentInTheContainerItsAnimationChooses() {
        val navigation = NavigationManager(app)
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        // The expected container activity for each animation: push, fade and floatingBottom.
        val containers = listOf(
            NavigationAnimation.push to FragmentContainerActivity::class.java,
            NavigationAnimation.fade to TransparentFragmentContainerActivity::class.java,
            NavigationAnimation.floatingBottom to BottomSheetFragmentContainerActivity::class.java,
        )
        for ((animation, container) in containers) {
            val fragment = Fragment()
            navigation.show(ViewNavigationIntent(fragment, defaultAnimation = animation))

            // Takes the intent the manager started, so it can be checked and then used to build
            // the container.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(container.name, started.component?.className)
            // The container is built from the recorded intent, so it receives exactly what the
            // manager put into it.
            val screen = Robolectric.buildActivity(container, started).setup().get()
            idleMain()
            // `assertSame` checks identity, so the container must host the very fragment passed
            // in, not a copy.
            assertSame(fragment, (screen as IFragmentContainer).topFragment)
            assertSame(screen, navigation.getTopActivity())
        }
        // The four tracked activities are the TabBarActivity plus one container for each of the
        // three animations.
        assertEquals(4, navigation.activityStack.size)
    }
}
