/*
 * Signs in through StartedApp's helpers, then drives the app from the profile menu or a match's
 * options until it starts MessagingActivity. Each test waits until the shadow application's queue
 * of started activities holds an intent for MessagingActivity. Only the first test also builds
 * that activity from the intent and checks the texts it shows.
 */
package com.gardator.start

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openScreen
import com.gardator.modules.showing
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
        // The !! makes the test fail at once if signing in left no profile coordinator; the opened
        // screen's decor view holds the menu's entries.
        val menu = openScreen(context, coordinators.profileCoordinator!!.openProfileMenu())

        // The entry is found by its shown text, z2, as it stands in the menu.
        tapText(menu.window.decorView, "z2")

        // Peeking leaves the intent queued, so the wait doesn't consume it; nextStartedActivity on
        // the next line then takes it off the queue.
        waitFor { shadowOf(context).peekNextStartedActivity()?.component?.className == MessagingActivity::class.java.name }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, started?.component?.className)
        // Robolectric doesn't start activities from intents by itself, so the conversation is
        // built from the captured intent to read what it shows.
        val conversation = Robolectric.buildActivity(MessagingActivity::class.java, started).setup().get()
        // Passes only if a single shown text both starts with "Help conversation" and contains the
        // signed-in user's e-mail.
        assertTrue(com.gardator.modules.shownTexts(conversation).any { it.startsWith("Help conversation") && "ana@example.com" in it })
    }

    /** J-app-16 from a match: the options of Ana's booking m13 offer the live chat, which opens the same help conversation. */
    @Test
    fun liveChatInAMatchsOptionsOpensTheHelpConversation() {
        signInOnboarded()
        val context = RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(context, "gardator://matches/m13", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        // The detail fills in asynchronously; waiting for any shown text keeps the icon tap from
        // landing on an empty view.
        waitFor { com.gardator.modules.shownTexts(detail.requireView()).isNotEmpty() }

        com.gardator.modules.tapIcon(detail.requireView())
        // The options open as a new screen, taken here from the context and checked to host
        // MatchDetailOptionsMVIFragment.
        val options = com.gardator.modules.nextScreen(context)
        options.showing(com.gardator.modules.match.view.detail.MatchDetailOptionsMVIFragment::class.java)
        tapText(options.window.decorView, com.synedor.utils.getString(com.gardator.modules.match.R.string.l3))

        waitFor { shadowOf(context).peekNextStartedActivity()?.component?.className == MessagingActivity::class.java.name }
        // Only the started intent's target is checked here, not the conversation's content.
        assertEquals(MessagingActivity::class.java.name, shadowOf(context).nextStartedActivity?.component?.className)
    }
}
