package com.gardator.start

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gardator.foundation.await
import com.gardator.foundation.idleUntil
import com.gardator.general.IDependencyProvider
import com.gardator.general.TestGardatorApplication
import com.gardator.general.manager.deeplink.DeepLinkActivity
import com.gardator.modules.auth.view.AuthPasswordResetFragment
import com.gardator.server.StandInServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J-app-12: a link opened from outside goes through DeepLinkActivity and the deep-link manager to its
 * screen; here the password-reset link the server stand-in mails (J-auth-2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class AppLinkTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, StandInServer.dataDir())
            System.setProperty("gardator.baseUrl", server.baseUrl())
            System.setProperty("gardator.streamUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val services get() = IDependencyProvider.observable.value!!.serviceProvider

    /** The link of the last mail the server stand-in sent. */
    private fun mailedLink() = Regex("\\w+://\\S+").find(server.mails().last())!!.value

    /** Opens the link as the system would; the screens the app then starts, once its dependencies are ready, until [done] holds. */
    private fun open(uri: String, done: (List<Fragment>) -> Boolean): List<Fragment> {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        val taker = app.packageManager.resolveActivity(link, 0)?.activityInfo?.name
        assertEquals(DeepLinkActivity::class.java.name, taker)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()

        val shown = mutableListOf<Fragment>()
        // The app's clock runs too: a link that waits for the tabs is replayed two seconds after they show.
        idleUntil {
            if (!done(shown)) shadowOf(app).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
                shown += Robolectric.buildActivity(type, next).setup().get().supportFragmentManager.fragments
            }
            done(shown)
        }
        return shown
    }

    /** J-auth-2: the reset link the server mails opens the reset screen; the password set there signs the user in, and holds from then on. */
    @Test
    fun theMailedResetLinkOpensThePasswordResetScreenAndSetsTheNewPassword() {
        services.authenticationService.requestPasswordReset("carla@example.com").await().getOrThrow()
        val shown = open(mailedLink()) { shown -> shown.any { it is AuthPasswordResetFragment } }
        val screen = shown.filterIsInstance<AuthPasswordResetFragment>().singleOrNull()
        assertTrue("Screens shown: $shown", screen != null)

        // A short password's message stands under the field, apart from its label.
        val field = screen!!.passwordCustomEditText
        field.editText.setText("abc")
        idleUntil { field.errorTextView.isShown && field.errorTextView.height > 0 }
        com.gardator.modules.assertShownApart(field.titleTextView, field.editText, field.errorTextView, screen.resetButton)
        field.editText.setText("NewPass-123")
        screen.resetButton.performClick()
        idleUntil { services.authenticationService.isLoggedIn }
        assertTrue(services.authenticationService.isLoggedIn)
        val login = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "/v3/auth/login")
            .post("""{"email": "carla@example.com", "password": "NewPass-123"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        assertEquals(201, login.use { it.code })
    }
}
