package com.gardator.community

import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.gardator.foundation.storage.FileStorage
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.SocialService
import com.dalsatia.service.UserService
import com.dalsatia.service.request.AuthLoginOption
import com.dalsatia.vendor.getstream.GetStreamClient
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.server.StandInServer
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The server stand-in of stubs/ started on a free port, with the client chain the app builds and
 * a signed-in user (Ana, `1001`, unless another seed user is asked for).
 */
class StandInSession(email: String = "ana@example.com", password: String = "padel-123") {
    val server: StandInServer = StandInServer.start(0, StandInServer.dataDir())
    private val context = RuntimeEnvironment.getApplication()
    val keychain: com.dalsatia.general.storage.IKeyValueStorage = UserDefaultsStorage(context)
    val client: com.dalsatia.general.client.IHttpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 30)), keychain)
    val auth = AuthenticationService(client, keychain, UserDefaultsStorage(context), UserBoundedStorage(context))
    val users = UserService(client, auth, FileStorage(context.filesDir.absolutePath))
    val me: Id = auth.login(AuthLoginOption().withCredentials(email, password)).await().getOrThrow().userId

    private val appStreamUrl: String? = System.getProperty("gardator.streamUrl")

    init {
        // The app's Stream client reads the feeds from the stand-in's Stream routes.
        System.setProperty("gardator.streamUrl", server.baseUrl())
    }

    /** The social service as the app builds it, whose feeds go through the Stream SDK. */
    val social by lazy { SocialService(client, streamClient(), users.observeUserSession()) }

    fun streamClient() = GetStreamClient(client, "stand-in", keychain, users.observeUserSession())

    fun stop() {
        appStreamUrl?.let { System.setProperty("gardator.streamUrl", it) } ?: System.clearProperty("gardator.streamUrl")
        server.stop()
    }
}

/**
 * A message bar that keeps what it was asked to show.
 */
class RecordingMessageBar : IMessageBarManager {
    val errors = mutableListOf<String>()
    val successes = mutableListOf<String>()
    val reported = mutableListOf<Exception>()
    override fun showError(genericMessage: Int) { errors += "res:$genericMessage" }
    override fun showError(message: String) { errors += message }
    override fun showError(title: String?, message: String) { errors += message }
    override fun showWarning(title: String?, message: String) {}
    override fun showSuccess(genericMessage: Int) { successes += "res:$genericMessage" }
    override fun showSuccess(message: String) { successes += message }
    override fun showSuccess(title: String?, message: String) { successes += message }
    override fun showAction(message: String, cta: String, action: () -> Unit) {}
    override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) {}
    override fun reportError(error: Exception) { reported += error }
}

/**
 * An implementation of [T] for the collaborators a test doesn't look at: each call is recorded by
 * name and answers what [answers] holds for that name, else null (false/0 for primitives).
 */
inline fun <reified T> recorder(calls: MutableList<String> = mutableListOf(), answers: Map<String, (Array<out Any?>?) -> Any?> = emptyMap()): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "recorder<${T::class.java.simpleName}>"
            else -> {
                calls += method.name
                answers[method.name]?.invoke(args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        }
    } as T

/**
 * Runs the main looper until [done] holds.
 */
fun settle(done: () -> Boolean) {
    com.gardator.foundation.idleUntil(condition = done)
}

/**
 * Like [recorder], for collaborators whose answers are handed on unseen: a call that returns an
 * interface answers another such stand-in, a LiveData an empty one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> deepRecorder(type: Class<T>): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        val returned = method.returnType
        when {
            method.name == "equals" -> proxy === args?.get(0)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "deepRecorder<${type.simpleName}>"
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Long.TYPE -> 0L
            returned == java.lang.Double.TYPE -> 0.0
            returned.isInterface -> deepRecorder(returned)
            androidx.lifecycle.LiveData::class.java.isAssignableFrom(returned) -> androidx.lifecycle.MutableLiveData<Any?>()
            else -> null
        }
    } as T

inline fun <reified T> deepRecorder(): T = deepRecorder(T::class.java)
