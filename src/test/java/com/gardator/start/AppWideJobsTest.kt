package com.gardator.start

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.messaging.android.MessagingActivity

/**
 * App-wide jobs as the signed-in user reaches them through the app as its start wires it, against
 * the server stand-in: J-app-16 (help from the profile menu opens the help desk's conversation).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class AppWideJobsTest : StartedApp() {

    @Test
    fun helpInTheProfileMenuOpensTheHelpConversationWithTheUsersFields() {
        signIn()
        val context = RuntimeEnvironment.getApplication()
        val menu = openScreen(context, coordinators.profileCoordinator!!.openProfileMenu())

        tapText(menu.window.decorView, "z2")

        waitFor { shadowOf(context).peekNextStartedActivity()?.component?.className == MessagingActivity::class.java.name }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, started?.component?.className)
        val conversation = Robolectric.buildActivity(MessagingActivity::class.java, started).setup().get()
        assertTrue(com.gardator.modules.shownTexts(conversation).any { it.startsWith("Help conversation") && "ana@example.com" in it })
    }
}
