/*
 * Builds, once for each instance, a local StandInServer and the data layer's services over the
 * client chain, plus recording fakes of the message bar, event manager and tab-bar navigation that
 * keep in plain lists what the code under test asks of them. signIn logs in through the
 * authentication service and then marks loggedIn, which LevelService reads. eventually polls the
 * main looper until a check holds, and unused() makes interface objects whose every call throws,
 * toString, equals and hashCode included, since java.lang.reflect.Proxy routes those through the
 * handler as well.
 */
package com.gardator.modules.profile

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.ConfigurationService
import com.dalsatia.service.LevelService
import com.dalsatia.service.ProfileService
import com.dalsatia.service.UserService
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.gardator.server.StandInServer
import com.synedor.core.IView
import org.robolectric.RuntimeEnvironment

/**
 * The server stand-in of stubs/ and the data layer's services over the client chain the app
 * builds, for the profile, level, generic and setting tests.
 */
internal class StandInEnvironment {
    val server: StandInServer = StandInServer.start(0, StandInServer.dataDir())
    val context: Context = RuntimeEnvironment.getApplication()
    val keychain = UserDefaultsStorage(context)
    /**
     * Requests go through AuthHttpClient, then DeduplicatingHttpClient, then OkHttpClient to the
     * server; the same keychain object is also given to AuthenticationService below.
     */
    val client = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain)
    /**
     * Kotlin initializes these properties in declaration order, so each service must come after
     * what it takes: users needs auth, levels needs loggedIn and configuration.
     */
    val auth = AuthenticationService(client, keychain, UserDefaultsStorage(context), UserBoundedStorage(context))
    val files = FileStorage(context.filesDir.path)
    val users = UserService(client, auth, files)
    val configuration = ConfigurationService(client, files, UserDefaultsStorage(context))
    /**
     * Starts false and is set true only by signIn, after the login has succeeded.
     */
    val loggedIn = MutableLiveData(false)
    val levels = LevelService(client, files, loggedIn, configuration)
    val profiles = ProfileService(client, files)

    init {
        // The app sets this at start; the modules read their strings through it.
        com.synedor.utils.Context.contextProvider = RecordingNavigation(context)
    }

    fun signIn(email: String = "ana@example.com", password: String = "padel-123") {
        // getOrThrow rethrows a failed login, so a wrong password ends the test here with loggedIn
        // still false; setting the LiveData value needs the main thread, which Robolectric tests
        // run on.
        auth.login(AuthLoginOption().withCredentials(email, password)).await().getOrThrow()
        loggedIn.value = true
    }

    /**
     * Stops the server only; the test classes call it from their After methods.
     */
    fun stop() = server.stop()
}

/** Keeps what the code shows on the message bar. */
internal class RecordingMessageBar : IMessageBarManager {
    /**
     * Errors, warnings and reported exceptions all land in errors, and where a title is given only
     * the message is kept.
     */
    val errors = mutableListOf<Any>()
    val successes = mutableListOf<Any>()
    override fun showError(genericMessage: Int) { errors += genericMessage }
    override fun showError(message: String) { errors += message }
    override fun showError(title: String?, message: String) { errors += message }
    override fun showWarning(title: String?, message: String) { errors += message }
    override fun showSuccess(genericMessage: Int) { successes += genericMessage }
    override fun showSuccess(message: String) { successes += message }
    override fun showSuccess(title: String?, message: String) { successes += message }
    /**
     * Action messages are accepted but not recorded.
     */
    override fun showAction(message: String, cta: String, action: () -> Unit) {}
    override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) {}
    override fun reportError(error: Exception) { errors += error }
}

/** Keeps the posted analytics events. */
internal class RecordingEvents : IAppEventManager {
    val events = mutableListOf<IAppEvent>()
    override fun post(event: IAppEvent) { events += event }
    /**
     * Handlers are ignored, so events are recorded and never delivered.
     */
    override fun addHandler(handler: IAppEventHandler) {}
}

/** Keeps what the code asks the navigation to show and dismiss. */
internal class RecordingNavigation(private val context: Context) : ITabBarNavigationManager {
    /**
     * Both show and showAt add to shown, and dismissed mixes views and navigation ids in one list.
     */
    val shown = mutableListOf<INavigationIntent>()
    val dialogs = mutableListOf<IDialogIntent>()
    val dismissed = mutableListOf<Any>()
    val selectedTabs = mutableListOf<TabItemConfig>()
    override var tabItems: List<TabItemConfig> = emptyList()
    override val tabLiveData: LiveData<Boolean> = MutableLiveData(false)
    override fun setTabItems(tabItems: List<TabItemConfig>, selected: TabItemConfig?) { this.tabItems = tabItems }
    override fun selectTab(item: TabItemConfig) { selectedTabs += item }
    /**
     * Index 0 and no tab titles, whatever tabItems holds.
     */
    override fun selectedIndex(): Int = 0
    override fun getTabItemTitle(tabItemId: String): String? = null
    override fun show(navigationIntent: INavigationIntent, animation: NavigationAnimation) { shown += navigationIntent }
    override fun dismiss(view: IView, animated: Boolean) { dismissed += view }
    override fun showDialog(intent: IDialogIntent, animation: DialogAnimation) { dialogs += intent }
    override fun dismissById(navigationId: String, animated: Boolean) { dismissed += navigationId }
    override fun showAt(view: IView, intent: INavigationIntent, animated: Boolean) { shown += intent }
    override fun dismissToId(navigationId: String, animated: Boolean) { dismissed += navigationId }
    override fun reset() {}
    override fun dismissTo(view: IView, animated: Boolean) { dismissed += view }
    override val currentView: IView? = null
    override val activityStack: List<Activity> = emptyList()
    override fun getTopActivity(): Activity? = null
    override fun getContext(): Context = context
    /**
     * Created with the navigation object, so each RecordingNavigation owns one Robolectric
     * activity, handed out by getActivity, while getTopActivity still answers null.
     */
    private val hostActivity = org.robolectric.Robolectric.buildActivity(Activity::class.java).create().get()
    override fun getActivity(): Activity = hostActivity
    override fun getContextList(): List<Context> = listOf(context)
}

/** Runs the main looper until the check holds (twenty seconds at most: a loaded machine). */
fun eventually(check: () -> Boolean) {
    // idleUntil returns whether the condition held; a false result fails the test with this
    // message.
    org.junit.Assert.assertTrue("condition never held", com.gardator.foundation.idleUntil(condition = check))
}

/** An object of the interface whose members all fail: for collaborators a test never reaches. */
inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
