package com.gardator.general

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Robolectric runs this in place of the manifest's GardatorApplication. On a device the Facebook
 * SDK's FacebookInitProvider (named in the manifest) initializes the SDK before the application's
 * onCreate; Robolectric creates no content provider before it, so this does what that provider does.
 * Robolectric binds no service of the manifest either: Firebase Sessions binds its
 * SessionLifecycleService, so that service is created here and its binder handed to the bind.
 * Compose's main-thread dispatcher is one for the whole JVM while Robolectric makes a new
 * Choreographer and drops the main looper's queue for each test: the dispatcher is pointed at this
 * test's Choreographer and its pending dispatch is posted again, else a dispatch the last test
 * left queued stops Compose's snapshot notifications (and with them recomposition) for good.
 */
class TestGardatorApplication : GardatorApplication() {
    /** The JVM's handler of uncaught exceptions before the crash reporter put its own in front of it. */
    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate() {
        resetComposeDispatcher()
        // Material's snackbar manager is one for the JVM: a snackbar an earlier test left current (its timeout went with
        // that test's queue) would hold this test's message bar back for good, so the manager starts afresh.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        com.gardator.modules.enableDebouncedClicks()
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        // The class is internal to Firebase Sessions, so it is named as the manifest names it.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val sessions = Intent(this, type)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, type),
            Robolectric.buildService(type, sessions).create().get().onBind(sessions))
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    /**
     * Robolectric ends each test's application here. What it set up for the whole JVM ends with it: the monitoring SDK
     * (its shutdown hook would run at the JVM's exit), the crash reporter's handler (which ends the JVM on any uncaught
     * exception, also in a shutdown hook at the exit, where it waits for ever) and the log's listeners.
     */
    override fun onTerminate() {
        endTestWindows()
        com.datadog.android.Datadog.stopInstance()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        com.gardator.foundation.logger.Log.run { listOf(errorListeners, warningListeners, infoListeners, debugListeners, levelListeners).forEach { it.clear() } }
        super.onTerminate()
    }
}

/**
 * Robolectric runs the plain tests' application, which starts Compose's dispatcher afresh and takes down their windows
 * when the test ends, as [TestGardatorApplication] does.
 */
class TestApplication : android.app.Application() {
    // A dispatch the last test's windows left queued as they were taken down would stop this test's recompositions.
    override fun onCreate() = super.onCreate().also { resetComposeDispatcher() }

    override fun onTerminate() {
        endTestWindows()
        super.onTerminate()
    }
}

/**
 * The windows a test opened are taken down (as when they close) at its end: else an answer that comes later lays out
 * one of their views while the next test's application doesn't exist yet, and their animations run on in its frames.
 * Compositions outside a window still run on the shared Compose dispatcher (an endless animation would draw frames for
 * ever): each is cancelled.
 */
internal fun endTestWindows() {
    android.view.WindowManagerGlobal.getInstance().run { viewRootNames.forEach { removeView(getRootView(it), true) } }
    androidx.compose.runtime.Recomposer.runningRecomposers.value.forEach { info ->
        runCatching { (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as androidx.compose.runtime.Recomposer).cancel() }
    }
}

internal fun resetComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val choreographer = Choreographer.getInstance()
    fun set(target: Any, name: String, value: Any) = target.javaClass.getDeclaredField(name).run { isAccessible = true; set(target, value) }
    set(dispatcher, "choreographer", choreographer)
    set(dispatcher.frameClock, "choreographer", choreographer)
    set(dispatcher, "scheduledTrampolineDispatch", false)
    set(dispatcher, "scheduledFrameDispatch", false)
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}
