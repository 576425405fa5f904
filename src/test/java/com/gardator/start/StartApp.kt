package com.gardator.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.general.TestGardatorApplication
import com.gardator.server.StandInServer
import org.junit.AfterClass
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README start command, not a test of a job (skipped unless -Dstart is given): starts the server
 * stand-in and points the app at it, runs the app through the manifest's Application and launcher
 * activity, opens the link of -Dstart.link as the system would (the activity that takes the VIEW
 * intent), lets the main looper run, starts what the app started, then prints the texts on screen and
 * saves a PNG of it (-Dstart.png, default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestGardatorApplication::class)
class StartApp {

    companion object {
        private var server: StandInServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            if (System.getProperty("start") == null) return
            server = StandInServer.start(0, StandInServer.dataDir())
            System.setProperty("gardator.baseUrl", server!!.baseUrl())
            System.setProperty("gardator.streamUrl", server!!.baseUrl())
            System.setProperty("gardator.googleApisUrl", server!!.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @Test
    fun start() {
        assumeTrue(System.getProperty("start") != null)
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}, server stand-in: ${server!!.baseUrl()}")
        var top = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest names no launcher activity"))
        System.getProperty("start.link")?.takeIf { it.isNotBlank() }?.let {
            top = launch(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName))
        }
        // Activities the app starts (trampolines, container activities) are started in turn.
        val shadowApp = shadowOf(app)
        repeat(10) {
            settle()
            val next = shadowApp.nextStartedActivity ?: return@repeat
            top = launch(next)
        }
        settle()
        val root = top.window.decorView
        println("Screen: ${top.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
    }

    /** Runs the main looper through 5 s of app time, giving the server stand-in's answers real time to arrive. */
    private fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /** Builds and shows the activity the system would pick for the intent. */
    private fun launch(intent: Intent): Activity {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
            ?: error("No activity takes $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent.setComponent(component)).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
