package com.gardator.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gardator.general.TestGardatorApplication
import com.gardator.general.manager.deeplink.DeepLinkActivity
import com.gardator.modules.auth.view.AuthPasswordResetFragment
import com.gardator.server.StandInServer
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

/** J-app-12: a link opened from outside goes through DeepLinkActivity and the deep-link manager to its screen. */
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

    @Test
    fun appSchemeResetLinkOpensThePasswordResetScreen() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gardator://auth/password/reset?reset_token=abc&email=ana@example.com"))
            .setPackage(app.packageName)
        val taker = app.packageManager.resolveActivity(link, 0)?.activityInfo?.name
        assertEquals(DeepLinkActivity::class.java.name, taker)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()

        // The app starts its main activity, then the screen of the link, once its dependencies are ready.
        val shown = mutableListOf<Fragment>()
        val deadline = System.currentTimeMillis() + 20_000
        while (shown.none { it is AuthPasswordResetFragment } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next == null) { Thread.sleep(20); continue }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
            shown += Robolectric.buildActivity(type, next).setup().get().supportFragmentManager.fragments
        }
        assertTrue("Screens shown: $shown", shown.any { it is AuthPasswordResetFragment })
    }
}
