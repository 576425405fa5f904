package com.gardator.modules.payment

import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.waiver.WaiverManager
import com.dalsatia.general.waiver.storage.HashedKeyValueStorage
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.payment.coordinator.PaymentCoordinator
import com.gardator.modules.payment.manager.PaymentManager
import com.gardator.modules.payment.manager.gpay.GPayPaymentActionProcessor
import com.gardator.modules.payment.manager.stripe.StripePaymentActionProcessor
import com.gardator.modules.payment.manager.web.WebConfirmationPaymentActionProcessor
import com.gardator.modules.payment.manager.web.WebPaymentActionProcessor
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.server.StandInServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/**
 * The server stand-in, the services signed in as Ana (1001), and the payment manager and coordinator
 * built as ManagerProvider and CoordinatorProvider build them.
 */
internal class PaymentStandIn(playIntents: ((RecordedRequest, String) -> MockResponse?)? = null) {
    val server: StandInServer = StandInServer.start(0, StandInServer.dataDir())
    /** How many payment intents the seed holds (a web payment back from the bank, J-pay-15). */
    private val seedIntents = stored("payment_intents").length()
    /**
     * With [playIntents], the app talks to a loopback front where the test plays the server's pricing
     * of payment intents (the stand-in keeps JSON and prices nothing); all else goes to the stand-in.
     */
    private val front = playIntents?.let { play ->
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val body = request.body.readUtf8()
                    play(request, body)?.let { return it }
                    val forwarded = okhttp3.Request.Builder().url(server.baseUrl() + request.path)
                        .method(request.method!!, if (request.method == "GET") null else body.toRequestBody("application/json".toMediaType()))
                    request.getHeader("Authorization")?.let { forwarded.header("Authorization", it) }
                    okhttp3.OkHttpClient().newCall(forwarded.build()).execute().use { answer ->
                        return MockResponse().setResponseCode(answer.code).setBody(answer.body!!.string())
                            .apply { answer.header("total")?.let { setHeader("total", it) } }
                    }
                }
            }
            start()
        }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    val client = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(front?.url("/")?.toString()?.trimEnd('/') ?: server.baseUrl(), 5)), keychain)
    val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "", httpClient = client,
        defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = FileStorage(context.filesDir.path),
        geocoder = Geocoder(context), revenueCatApiKey = "")
    val messages = MessageBarRecorder()
    val navigation = RecordingNavigation()
    val events = Calls()
    val intents = Calls()
    val paymentManager = PaymentManager(listOf(
        GPayPaymentActionProcessor(services.paymentIntentService, services.configurationService),
        StripePaymentActionProcessor("gardator", messages, navigation.manager, services.configurationService,
            services.paymentIntentService, fake()),
        WebPaymentActionProcessor("gardator", fake(), messages, services.paymentIntentService),
        WebConfirmationPaymentActionProcessor(server.baseUrl(), fake(), messages, services.paymentIntentService),
    ), UserDefaultsStorage(context), services.paymentIntentService)
    val waivers = WaiverManager({ services.userServiceCache.user.value?.id }, HashedKeyValueStorage(UserDefaultsStorage(context)))
    val coordinator = PaymentCoordinator("", "", fake(events), messages, navigation.manager, paymentManager, waivers,
        services, fake(intents), fake(), UserDefaultsStorage(context))

    init {
        useTestContext()
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
    }

    /** What the stand-in holds under a collection, read as the app's client would. */
    fun stored(collection: String): JSONArray = JSONArray(
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}/v1/$collection").build())
            .execute().body!!.string())

    /**
     * Shows a checkout screen as the app does (its presenter resumes and loads) and answers the
     * item of the first payment intent the app asked the server for.
     */
    fun requestedItem(intent: INavigationIntent): JSONObject {
        (intent.fragment as PresenterFragment<*>).presenter.onResume()
        until { requestedIntents().isNotEmpty() }
        return requestedIntents().first().getJSONObject("cart").getJSONObject("requested_item")
    }

    /** The payment intents the app asked for, the seed's left out. */
    fun requestedIntents(): List<JSONObject> = stored("payment_intents").let { all -> (seedIntents until all.length()).map(all::getJSONObject) }

    fun stop() {
        front?.shutdown()
        server.stop()
    }
}
