package com.gardator.modules.competition

import android.location.Geocoder
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.service.ActivityService
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.ConfigurationService
import com.dalsatia.service.LevelService
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.UserService
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.server.StandInServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * What a fake was asked: method names with their arguments, in order.
 */
class Calls {
    val all = mutableListOf<Pair<String, List<Any?>>>()

    fun named(name: String) = all.filter { it.first == name }.map { it.second }

    fun names() = all.map { it.first }
}

/**
 * A stand-in for an interface: records every call in [calls] and answers with [answer] where it
 * gives a value, else with the type's zero value; a method returning a navigation intent answers
 * an intent named after it, so a test can tell which intent was shown.
 */
inline fun <reified T : Any> fake(
    calls: Calls = Calls(),
    noinline answer: (method: String, args: List<Any?>) -> Any? = { _, _ -> null },
): T = fakeOf(T::class.java, calls, answer)

fun <T : Any> fakeOf(type: Class<T>, calls: Calls, answer: (String, List<Any?>) -> Any?): T {
    val proxy = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, rawArgs ->
        val args = rawArgs?.toList() ?: emptyList()
        when (method.name) {
            "equals" -> return@newProxyInstance self === args.firstOrNull()
            "hashCode" -> return@newProxyInstance System.identityHashCode(self)
            "toString" -> return@newProxyInstance "fake ${type.simpleName}"
        }
        calls.all += method.name to args
        answer(method.name, args) ?: when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            java.lang.Float.TYPE -> 0f
            INavigationIntent::class.java -> NamedIntent(method.name, args)
            else -> null
        }
    }
    return type.cast(proxy)
}

/**
 * An intent a fake intent provider answered; [name] is the provider method that made it.
 */
class NamedIntent(val name: String, val args: List<Any?>) : INavigationIntent by fakeOf(
    INavigationIntent::class.java, Calls(), { _, _ -> null }
) {
    override fun toString() = "intent $name"
}

/**
 * Navigation that only records what it was asked to show.
 */
class RecordingNavigation {
    val calls = Calls()
    val manager: INavigationManager = fake(calls) { name, _ -> if (name == "getContext") org.robolectric.RuntimeEnvironment.getApplication() else null }

    val shown: List<INavigationIntent> get() = calls.named("show").map { it[0] as INavigationIntent }
    val shownNames: List<String> get() = shown.map { (it as? NamedIntent)?.name ?: it.javaClass.simpleName }
    val dialogs: List<DialogIntent> get() = calls.named("showDialog").map { it[0] as DialogIntent }
    val lastDialog: DialogIntent get() = dialogs.last()
}

/**
 * Runs the main looper until [condition] holds.
 */
fun until(condition: () -> Boolean) {
    assertTrue("condition never held", com.gardator.foundation.idleUntil(condition = condition))
}

/**
 * The server stand-in and the data layer's services over the client chain the app builds.
 */
class StandIn {
    val server: StandInServer = StandInServer.start(0, StandInServer.dataDir())
    val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    val client: IHttpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain)
    val auth = AuthenticationService(client, keychain, UserDefaultsStorage(context), UserBoundedStorage(context))
    val files = FileStorage(context.filesDir.absolutePath)
    val users = UserService(client, auth, files)
    val userCache = UserServiceCache(UserMemoryCache(), users)
    val configuration = ConfigurationService(client, files, UserDefaultsStorage(context))
    val loggedIn = MutableLiveData(false)
    val levels = LevelService(client, files, loggedIn, configuration)
    val activities = ActivityService(client)

    /** The whole service layer as ServiceProvider builds it, over the same client and storages. */
    val services by lazy {
        ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "", httpClient = client,
            defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = files,
            geocoder = Geocoder(context), revenueCatApiKey = "")
    }

    /**
     * Signs in (ana@example.com is 1001, ben@example.com 1002, carla@example.com 1003) and loads the
     * user and their levels, as the app does after a sign-in.
     */
    fun signIn(email: String, password: String): StandIn {
        auth.login(AuthLoginOption().withCredentials(email, password)).await().getOrThrow()
        loggedIn.value = true
        users.refreshUser().await().getOrThrow()
        levels.fetchUserLevels().await().getOrThrow()
        return this
    }

    fun stop() = server.stop()
}
