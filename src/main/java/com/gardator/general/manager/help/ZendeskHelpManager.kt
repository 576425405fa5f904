/*
 * Opens Zendesk messaging for the current user after initializing the SDK and logging in with a
 * JWT fetched from the backend. getClientPromise initializes the SDK once and caches the pending
 * promise in clientPromise, which is reset on failure so that a later call retries. On success it
 * sets initialized and starts observing the user to push conversation fields. openHelp shows a
 * loading screen, waits for both the client and the session token, logs in, shows messaging, and
 * always dismisses the loader.
 */
package com.gardator.general.manager.help

import android.os.Build
import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.utils.NetworkReachability
import com.gardator.general.Constants
import com.gardator.general.extension.getAppVersion
import com.synedor.components.loading.GardatorLoadingScreen
import java.util.TimeZone
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskHelpManager(
    private val channelId: String,
    private val httpClient: IHttpClient,
    private val userObservable: LiveData<User?>,
    private val contextProvider: IContextProvider
) : IHelpManager {

    /**
     * Set only in the initialize success callback; once true, getClientPromise wraps the SDK's
     * shared instance instead of using the cached promise.
     */
    private var initialized = false
    /**
     * Holds the pending or fulfilled initialization so that repeated callers share one
     * Zendesk.initialize call; cleared on failure.
     */
    private var clientPromise: Promise<Zendesk>? = null
    /**
     * Owns the user subscription added after initialization.
     */
    private val disposal = Disposal()

    init {
        // Starts SDK initialization at construction rather than on the first openHelp.
        getClientPromise()
    }

    private fun updateUserProfile(user: User?) {
        // Runs after initialization; a null user clears previously set fields so that no stale
        // profile data stays attached.
        getClientPromise().onFulfilled { zendesk ->
            if (user != null) {
                // Keys are Zendesk conversation field ids
                zendesk.messaging.setConversationFields(
                    mapOf(
                        "20496715870097" to if (user.coachAccounts.isNullOrEmpty()) "player" else "coach",
                        "20496759676689" to (user.email ?: ""),
                        "20496726729873" to user.id.value,
                        "20496837905041" to (user.isPremium ?: false),
                        "20496784743569" to (user.phone ?: ""),
                        "20496788672273" to (user.countryCode ?: ""),
                        "20971796374545" to TimeZone.getDefault().id,
                        "20503412756113" to "SDK-${Build.VERSION.SDK_INT}",
                        "20503371080849" to "${Build.MANUFACTURER} ${Build.MODEL}",
                        "20496828406289" to Constants.getAppVersion()
                    )
                )
            } else {
                zendesk.messaging.clearConversationFields()
            }
        }
    }

    /**
     * Fetches a token from /v1/zendesk/auth and maps it to ZendeskSession; a failure is logged as
     * a warning when offline and as an error otherwise, and it still reaches the caller.
     */
    private fun requestJwtSession(): Promise<ZendeskSession> =
        httpClient
            .get("/v1/zendesk/auth")
            .flatMap(JSONTransformer(::ZendeskSession)::mapObject)
            .fail {
                if (NetworkReachability.isOffline()) {
                    Log.warning(
                        tag = "Zendesk",
                        message = "Failed when creating jwt token for zendesk but expected under no network: $it"
                    )
                } else {
                    Log.error(
                        tag = "Zendesk",
                        message = "Failed when creating jwt token for zendesk",
                        throwable = it
                    )
                }
            }

    private fun getClientPromise(): Promise<Zendesk> =
        if (initialized) {
            Promise(Zendesk.instance)
        } else clientPromise ?: Promise { fulfill, reject ->
            Zendesk.initialize(
                contextProvider.getContext(),
                channelId,
                {
                    initialized = true
                    // Subscribed here so the current user's fields are applied right after the
                    // client becomes ready.
                    userObservable.observe { updateUserProfile(it) }.addTo(disposal)
                    fulfill(it)
                },
                {
                    if (NetworkReachability.isOffline()) {
                        Log.warning(tag = "Zendesk", message = "Can not initialize but expected under no network: $it")
                    } else {
                        Log.error(tag = "Zendesk", message = "Can not initialize: $it", throwable = it)
                    }
                    // Rejecting runs the fail handler below, which clears clientPromise so that
                    // the next call initializes again.
                    reject(Exception(it))
                },
                DefaultMessagingFactory()
            )
        }.also { promise ->
            clientPromise = promise
            // Example: the device is offline at startup, initialize fails and clientPromise
            // becomes null, so a later openHelp tries initialization again.
            promise.fail { clientPromise = null }
        }

    private fun createLoginPromise(): Promise<Zendesk> =
        whenAll(getClientPromise(), requestJwtSession()).flatMap { (zendesk, session) ->
            Promise { fulfill, reject ->
                zendesk.loginUser(
                    session.token,
                    { fulfill(zendesk) },
                    { error ->
                        Log.error(
                            tag = "Zendesk",
                            message = "Can not login in Zendesk using the jwt: $error",
                            throwable = error
                        )
                        reject(Exception(error))
                    }
                )
            }
        }

    override fun openHelp() {
        // Without a current activity there is nothing to show messaging on, so the call does
        // nothing.
        val activity = contextProvider.getActivity() ?: return
        GardatorLoadingScreen.show(activity)
        // The loader is dismissed whether login succeeds or fails; failures are only logged and
        // the user sees no message.
        createLoginPromise()
            .onFulfilled { it.messaging.showMessaging(activity) }
            .always { GardatorLoadingScreen.dismiss() }
    }
}
