/*
 * Tests that asking the payment permission-checker presenter to resend the verification e-mail
 * sends a POST carrying the user's address and no DELETE. A mock HTTP server records every
 * request. The real user service first fetches the profile by GET so an e-mail is known.
 * Collaborators the resend path does not touch are empty proxies.
 */
package com.gardator.modules.payment

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.UserService
import com.gardator.foundation.await
import com.gardator.foundation.idleUntil
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.presenter.PaymentPermissionCheckerPresenter
import com.gardator.modules.payment.products.debt.PaymentDebtDelegate
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.message.IMessageBarManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** J-pay-1 permission check: a user whose e-mail is not validated asks for the link again. */
@RunWith(RobolectricTestRunner::class)
class PaymentPermissionCheckerTest {

    /**
     * Gets its dispatcher and is started inside the test, and is shut down after each test.
     */
    private val server = MockWebServer()

    /** A collaborator the resend never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun resendingTheVerificationMailAsksForTheLinkAndKeepsTheAccount() {
        useTestContext()
        val requests = mutableListOf<RecordedRequest>()
        // Records each request before answering it; a GET returns the profile JSON, and any other
        // method gets an empty object.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return if (request.method == "GET") {
                    MockResponse().setBody("""{"user_id": "u1", "full_name": "Ana Ruiz", "email": "ana@example.com"}""")
                } else MockResponse().setBody("{}")
            }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient(server.url("/").toString(), 5)
        val auth = AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context))
        val users = UserService(client, auth, FileStorage(context.filesDir.path))
        // Loading the profile first makes this GET the first recorded request, so the resend is
        // the second; getOrThrow fails the test if the fetch failed.
        users.refreshUser().await().getOrThrow()
        // The same proxy goes to both the debt delegate and the presenter; any call on it returns
        // null.
        val messageBar = unused<IMessageBarManager>()
        val interactor = PaymentInteractor(PaymentDebtDelegate(emptyList(), messageBar, unused()),
            unused(), unused(), unused(), unused(), users, unused())
        val presenter = PaymentPermissionCheckerPresenter(interactor, unused(), unused(), messageBar, unused(),
            users, unused(), unused(), unused())

        presenter.resendVerificationEmail()
        // Two requests are expected: the profile GET and the resend.
        idleUntil { requests.size >= 2 }

        val resend = requests[1]
        assertEquals("POST", resend.method)
        assertEquals("/v1/users/me/email_validations", resend.path)
        assertTrue(resend.body.readUtf8().contains("ana@example.com"))
        // No DELETE means the account was left in place.
        assertTrue(requests.none { it.method == "DELETE" })
    }
}
