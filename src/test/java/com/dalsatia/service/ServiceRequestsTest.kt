/*
 * Checks single service calls against MockWebServer: for each, the method and path sent and how
 * the JSON answer is parsed into models. Services run on a plain OkHttpClient, so no tokens are
 * added. Answers are queued with answer() and consumed in order.
 */
package com.dalsatia.service

import org.robolectric.RuntimeEnvironment
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.payment.PaymentStatus
import com.dalsatia.model.payment.ReceiptType
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ServiceRequestsTest {

    private val server = MockWebServer()
    private lateinit var client: OkHttpClient

    /**
     * This address JSON is shared by the match, tenant and user answers; the tenant test reads its
     * timezone field back.
     */
    private val address = """{"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}"""

    @Before
    fun setUp() {
        server.start()
        client = OkHttpClient(server.url("/").toString(), 5)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    /**
     * Builds a match answer with the given player JSON as the only member of team 0. Team 1 is
     * empty, so exactly one player is parsed.
     */
    private fun match(player: String) = """{"match_id": "m1", "sport_id": "PADEL", "owner_id": "u2",
            "start_date": "2030-05-01T18:00:00", "end_date": "2030-05-01T19:30:00",
            "game_status": "PENDING", "results_status": "NOT_ALLOWED", "price": "8 EUR",
            "registration_type": "ANY", "registration_status": "OPEN",
            "registration_info": {"payment_type": "SPLIT", "registrations": []},
            "tenant": {"tenant_id": "t1", "tenant_name": "Riverside", "address": $address},
            "location_info": {"id": "t1", "type": "TENANT", "name": "Riverside", "address": $address, "images": []},
            "resource_properties": {}, "results": [],
            "teams": [{"team_id": "0", "min_players": 2, "max_players": 2, "players": [$player]},
                      {"team_id": "1", "min_players": 2, "max_players": 2, "players": []}]}"""

    @Test
    fun matchIsFetchedByIdAndParsed() {
        answer(match("""{"user_id": "u2", "level_value": 3.4}"""))

        val match = MatchSearchService(client).fetchMatch(MatchId("m1")).await().getOrThrow()

        val request = server.takeRequest()
        assertEquals("GET /v1/matches/m1", "${request.method} ${request.path}")
        assertEquals(MatchId("m1"), match.matchId)
        // Collects user ids across all teams, so a stray player in team 1 would change the list.
        assertEquals(listOf(Id("u2")), match.teams.flatMap { team -> team.players.mapNotNull { it.userId } })
        // The price string with amount 8 and a currency is expected to parse to amount 8.
        // BigDecimal equals also compares scale, so 8.0 would not match.
        assertEquals(BigDecimal("8"), match.price?.amount)
    }

    /** J-match-11: a match whose team player has no level_value is parsed, her level left empty. */
    @Test
    fun matchWithAPlayerWithoutALevelIsParsed() {
        answer(match("""{"user_id": "u2"}"""))
        val match = MatchSearchService(client).fetchMatch(MatchId("m1")).await().getOrThrow()
        // single() also checks that exactly one player was parsed.
        assertNull(match.teams.first().players.single().levelValue)
    }

    @Test
    fun clubIsFetchedByIdAndParsed() {
        answer("""{"tenant_id": "t1", "tenant_name": "Riverside", "address": $address, "sport_ids": ["PADEL"],
            "resources": [{"resource_id": "r1", "name": "Court 1", "sport_id": "PADEL", "properties": {"resource_size": "double"}}]}""")

        val tenant = TenantService(client).fetchTenant(TenantId("t1")).await().getOrThrow()

        assertEquals("GET /v1/tenants/t1", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals("Riverside", tenant.name)
        // The zone id is taken from the address timezone field.
        assertEquals("Europe/Madrid", tenant.address.timeZone.id)
        // Both the keys and the values of resource properties are wrapped in Id.
        assertEquals(mapOf(Id("resource_size") to Id("double")), tenant.resources.single().properties)
    }

    @Test
    fun userUpdateSendsTheChangedFieldsAndPublishesTheAnswer() {
        val context = RuntimeEnvironment.getApplication()
        // UserService is built on an AuthenticationService over the same client.
        val auth = AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context))
        val users = UserService(client, auth, FileStorage(context.filesDir.absolutePath))
        answer("""{"user_id": "u1", "full_name": "Ana Ruiz", "address": $address, "relations": {}}""")

        // Only the full name is set on the request.
        val user = users.updateUser(UserUpdateRequest().withFullName("Ana Ruiz")).await().getOrThrow()

        val request = server.takeRequest()
        assertEquals("PATCH /v1/users/me", "${request.method} ${request.path}")
        // The changed field is sent in the JSON body of a PATCH to the current user's path.
        assertEquals("Ana Ruiz", JSONObject(request.body.readUtf8()).getString("full_name"))
        assertEquals(Id("u1"), user.id)
        // The parsed answer is also published through users.user.
        assertEquals(user, users.user.value)
    }

    @Test
    fun paymentIsFetchedAndItsReceiptSent() {
        // Two answers are queued: the payment info, then an empty body for the receipt call.
        answer("""{"refund_commission_amount": "1.5 EUR", "status": "CAPTURED"}""")
        answer("")
        val service = PaymentInfoService(client)

        val info = service.fetchPaymentInfo(Id("p1")).await().getOrThrow()
        // The receipt call's result is checked only for success, since its body is empty.
        service.sendReceipt(Id("p1"), ReceiptType.receipt).await().getOrThrow()

        assertEquals("GET /v4/payments/p1", server.takeRequest().let { "${it.method} ${it.path}" })
        // The commission string gives amount 1.5, and status CAPTURED maps to
        // PaymentStatus.captured.
        assertEquals(BigDecimal("1.5"), info.refundCommissionAmount?.amount)
        assertEquals(PaymentStatus.captured, info.status)
        val receipt = server.takeRequest()
        assertEquals("POST", receipt.method)
        // The payment id travels as the payment_id query parameter, not in the path.
        assertEquals("p1", receipt.requestUrl?.queryParameter("payment_id"))
    }
}
