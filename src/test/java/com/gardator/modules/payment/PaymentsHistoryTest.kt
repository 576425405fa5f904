/*
 * Tests the transaction history and pending payments presenters against a local MockWebServer that
 * plays the debts and transactions endpoints. serve() installs the dispatcher before each
 * presenter is built, and a code other than 200 makes every request fail with an error body. Each
 * test dispatches loadData, waits through settle until the view state stops loading, and then
 * checks the mapped state. Errors the presenters pass to the message bar's reportError are
 * collected in errors, so the failing case can assert that one arrived.
 */
package com.gardator.modules.payment

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.DebtService
import com.dalsatia.service.TransactionsService
import com.gardator.foundation.idleUntil
import com.gardator.modules.payment.pendingPayments.PaymentsPendingPresenter
import com.gardator.modules.payment.pendingPayments.PaymentsPendingViewAction
import com.gardator.modules.payment.transactions.PaymentsTransactionsMapping
import com.gardator.modules.payment.transactions.PaymentsTransactionsPresenter
import com.gardator.modules.payment.transactions.PaymentsTransactionsViewAction
import com.gardator.modules.payment.transactions.TransactionProductType
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.message.IMessageBarManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentsHistoryTest {

    /**
     * Started in setUp and shut down in tearDown. A test can swap its dispatcher between
     * presenters, because requests are served through whichever dispatcher is installed when they
     * arrive.
     */
    private val server = MockWebServer()
    private lateinit var client: OkHttpClient
    /**
     * Only reportError adds to this list. Every other message bar call is a no-op.
     */
    private val errors = mutableListOf<Exception>()

    private val messageBar = object : IMessageBarManager {
        override fun showError(genericMessage: Int) {}
        override fun showError(message: String) {}
        override fun showError(title: String?, message: String) {}
        override fun showWarning(title: String?, message: String) {}
        override fun showSuccess(genericMessage: Int) {}
        override fun showSuccess(message: String) {}
        override fun showSuccess(title: String?, message: String) {}
        override fun showAction(message: String, cta: String, action: () -> Unit) {}
        override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) {}
        override fun reportError(error: Exception) { errors += error }
    }

    /**
     * Two unsettled debts, 10 EUR and 5.5 EUR, which give a pending total of 15.5. The second debt
     * has no object_id.
     */
    private val debts = """[
        {"debt_id": "d1", "description": "Court 3", "price": "10 EUR", "due_at": "2030-05-01T18:00:00", "is_settled": false, "data": {}, "object_type": "MATCH", "object_id": "m1"},
        {"debt_id": "d2", "description": "Class", "price": "5.5 EUR", "due_at": "2030-05-02T18:00:00", "is_settled": false, "data": {}, "object_type": "CLASS"}]"""

    /**
     * A payment and, two days later, its refund. Only t1 has original_transaction_attributes, and
     * its object_id is what the history exposes as productId.
     */
    private val transactions = """[
        {"transaction_id": "t1", "description": "Court 1", "price": "-12 EUR", "charge_date": "2030-04-01T10:00:00", "product_sku": "OPEN_MATCH_REGISTRATION", "transaction_type": "PAYMENT", "original_transaction_attributes": {"object_id": "m9"}},
        {"transaction_id": "t2", "description": "Court 1", "price": "12 EUR", "charge_date": "2030-04-03T10:00:00", "product_sku": "OPEN_MATCH_REGISTRATION", "transaction_type": "REFUND"}]"""

    /**
     * The code check comes first, so a non-200 code answers every path with the error body. With
     * 200, any path other than debts or transactions gets a 404.
     */
    private fun serve(code: Int = 200) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                code != 200 -> MockResponse().setResponseCode(code).setBody("""{"status": "ERROR", "localized_message": "down"}""")
                request.path!!.startsWith("/v1/debts") -> MockResponse().setBody(debts)
                request.path!!.startsWith("/v1/transactions") -> MockResponse().setBody(transactions)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun settle(done: () -> Boolean) {
        idleUntil(condition = done)
    }

    @Before
    fun setUp() {
        // The test context is set before the server starts and before any client is built.
        useTestContext()
        server.start()
        client = OkHttpClient(server.url("/").toString(), 5)
    }

    @After
    fun tearDown() = server.shutdown()

    /** J-pay-13: history shows the pending debt total and the transactions grouped by day, newest first. */
    @Test
    fun historyShowsTheDebtTotalAndTransactionsByDay() {
        serve()
        val presenter = PaymentsTransactionsPresenter(DebtService(client), TransactionsService(client), PaymentsTransactionsMapping(), messageBar)
        presenter.dispatch(PaymentsTransactionsViewAction.loadData)
        // The debt check also skips any state that still shows "0" while the total is being
        // computed.
        settle { presenter.viewState.value?.isLoading == false && presenter.viewState.value?.debt != "0" }

        val state = presenter.viewState.value!!
        // 10 + 5.5 = 15.5, so the formatted total contains "15". The debt string is used as the
        // failure message.
        assertTrue(state.debt, state.debt.contains("15"))
        // The two transactions fall on different days, so each group holds one. Newest first puts
        // the refund t2 ahead of t1.
        assertEquals(listOf("t2", "t1"), state.transactions.map { it.transactions.single().id })
        assertTrue(state.transactions.first().transactions.single().isRefund)
        assertEquals(TransactionProductType.match, state.transactions.last().transactions.single().productType)
        assertEquals("m9", state.transactions.last().transactions.single().productId)
        // At least one request reached each endpoint. The bound is ">=" so extra calls don't fail
        // the test.
        assertTrue(server.requestCount >= 2)
    }

    /** J-pay-9: pending payments list the debts; a failing server still ends loading with nothing owed. */
    @Test
    fun pendingPaymentsListTheDebtsAndSurviveAServerError() {
        serve()
        val presenter = PaymentsPendingPresenter(messageBar, DebtService(client), PaymentsTransactionsMapping())
        presenter.dispatch(PaymentsPendingViewAction.loadData)
        settle { presenter.viewState.value?.isLoading == false }
        assertEquals(listOf("d1", "d2"), presenter.viewState.value!!.debts.map { it.debtId.value })
        // The state also has two transaction entries, as many as the debts served.
        assertEquals(2, presenter.viewState.value!!.transactions.size)

        // The same server now answers 500. Only the presenter built after this call is meant to
        // see the failure.
        serve(500)
        val failing = PaymentsPendingPresenter(messageBar, DebtService(client), PaymentsTransactionsMapping())
        failing.dispatch(PaymentsPendingViewAction.loadData)
        settle { failing.viewState.value?.isLoading == false }
        assertTrue(failing.viewState.value!!.debts.isEmpty())
        // A failed load leaves debt as an empty string, not "0".
        assertEquals("", failing.viewState.value!!.debt)
        assertFalse(errors.isEmpty())
    }
}
