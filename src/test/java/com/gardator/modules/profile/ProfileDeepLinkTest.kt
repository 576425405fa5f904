/*
 * Tests ProfileDeepLinkHandler with its intent provider and navigation replaced by in-test
 * objects. A dynamic proxy for the intent provider records each User passed to profileUserIntent
 * and returns an intent whose methods all return null. RecordingNavigation captures what is shown.
 * A user link must be accepted and handled. Once navigation shows something, the recorded user
 * must carry the id from the link, and a memberships path must be refused.
 */
package com.gardator.modules.profile

import android.net.Uri
import com.dalsatia.model.people.User
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.handler.ProfileDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** J-prof-2 link: `/profile/user/<id>` fetches that player and opens the profile; other profile paths are not handled. */
@RunWith(RobolectricTestRunner::class)
class ProfileDeepLinkTest {

    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun aUserLinkOpensThatPlayersProfile() {
        env.signIn()
        val opened = mutableListOf<User>()
        // Every method call on this proxy returns null; the test only needs an object to hand on
        // to navigation.
        val intent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INavigationIntent::class.java)) { _, _, _ -> null } as INavigationIntent
        val intents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileIntentProvider.Internal::class.java)) { _, method, args ->
            if (method.name == "profileUserIntent") opened += args[0] as User
            intent
        } as ProfileIntentProvider.Internal
        val navigation = RecordingNavigation(env.context)
        val handler = ProfileDeepLinkHandler(intents, navigation, env.users)

        val link = Uri.parse("https://app.example/profile/user/1002")
        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        // The player is fetched after handle returns, so opened is read only once navigation has
        // shown something.
        eventually { navigation.shown.isNotEmpty() }
        assertEquals("1002", opened.single().id.toString())

        // handle itself returns false for this path; canHandle is not checked for it.
        assertFalse(handler.handle(Uri.parse("https://app.example/profile/memberships"), false, true))
    }
}
