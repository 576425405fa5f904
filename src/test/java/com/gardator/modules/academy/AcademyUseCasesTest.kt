/*
 * Exercises the academy use cases against a MockWebServer by wiring real services onto an
 * OkHttpClient aimed at that server, so each test queues JSON answers and then checks both the
 * requests the use case sent and the domain model it built. Session state sits in the Robolectric
 * application's storage: signIn writes or clears the token and user id there and rebuilds
 * UserService, so it must run before the use case that needs the user is constructed. Queued
 * answers are served one per request in arrival order; the course detail test instead answers each
 * request by its path.
 */
package com.gardator.modules.academy

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.extension.accessToken
import com.dalsatia.general.extension.userId
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.AcademyClassService
import com.dalsatia.service.ActivityService
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.UserService
import com.gardator.foundation.await
import com.gardator.foundation.model.IClock
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassRegistrationStatus
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.bookPrivateClass.GetTenantCoachesUseCase
import com.gardator.modules.academy.presenter.lessondetail.GetAcademyClassDetailUseCase
import com.gardator.modules.academy.presenter.lessondetail.UnregisterFromClassUseCase
import com.gardator.modules.academy.presenter.tenantacademytab.GetAcademyCoursesUseCase
import com.gardator.modules.academy.presenter.tenantacademytab.GetAcademyLessonsUseCase
import com.gardator.modules.academy.presenter.tenantacademytab.GetAcademyParameters
import com.gardator.modules.academy.presenter.coursedetail.LoadCourseDetailUseCase
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AcademyUseCasesTest {

    /**
     * JUnit creates a fresh instance per test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private val server = MockWebServer()
    private lateinit var client: OkHttpClient
    private lateinit var users: UserService
    private lateinit var activities: ActivityService
    private lateinit var academy: AcademyClassService

    /**
     * Raw JSON text spliced unquoted into every tenant and coach fixture below, so it must stay a
     * valid JSON object.
     */
    private val address = """{"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}"""

    @Before
    fun setUp() {
        server.start()
        // server.url only works once the server is started, so start() must come first.
        client = OkHttpClient(server.url("/").toString(), 5)
        activities = ActivityService(client)
        academy = AcademyClassService(client)
        // Every test begins signed out, and users is only assigned inside signIn, so without this
        // call it would stay uninitialized.
        signIn(null)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A null id clears both token and user id. Any other id stores a fixed token and that id.
     * users is replaced on each call, so a use case built before a later signIn still holds the
     * previous UserService.
     */
    private fun signIn(userId: String?) {
        val context = RuntimeEnvironment.getApplication()
        val keychain = UserDefaultsStorage(context)
        val userStorage = UserBoundedStorage(context)
        keychain.accessToken = userId?.let { "token" }
        userStorage.userId = userId?.let { Id(it) }
        val auth = AuthenticationService(client, keychain, UserDefaultsStorage(context), userStorage)
        users = UserService(client, auth, FileStorage(context.filesDir.absolutePath))
    }

    /**
     * Each call queues exactly one response, consumed by the next request in first-in first-out
     * order.
     */
    private fun answer(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * Only the status varies. The registered players include ids 1001 and 1002, so whichever of
     * them a test signs in as appears in the list.
     */
    private fun lesson(status: String = "REGISTRATION_OPEN") = """{"tournament_id": "l1", "tournament_name": "Morning drills",
        "tenant": {"tenant_id": "t1", "tenant_name": "Riverside", "address": $address},
        "start_date": "2030-05-01T09:00:00", "end_date": "2030-05-01T10:00:00", "registration_closing_time": "2030-04-30T20:00:00",
        "level_description": "2.5 - 3.5", "price": "12 EUR", "max_players": 4, "min_players": 2,
        "registered_players": [{"user_id": "1001", "name": "Ana"}, {"user_id": "1002", "name": "Bea"}],
        "tags": [], "sport_id": "PADEL", "gender": "MIXED", "tournament_status": "$status",
        "payment_methods_allowed": [], "tournament_visibility": "PUBLIC", "available_places": 2}"""

    /**
     * registrations is inserted as raw text, so callers must pass a valid JSON array; the default
     * gives a class with nobody registered.
     */
    private fun courseClass(registrations: String = "[]") = """{"academy_class_id": "c1", "type": "COURSE", "sport_id": "PADEL",
        "tenant": {"tenant_id": "t1", "tenant_name": "Riverside", "address": $address},
        "resource": {"id": "r1", "name": "Court 1"}, "start_date": "2030-05-01T18:00:00", "end_date": "2030-05-01T19:00:00",
        "coaches": [], "registration_info": {"base_price": "20 EUR", "is_manual_price": false, "registrations": $registrations},
        "origin": "MANAGER", "is_canceled": false, "status": "PENDING", "available_places": 3}"""

    @Test
    fun lessonDetailIsReadFromTheActivityServiceAndMarksTheSignedInPlayer() {
        // Signing in as 1002 lets the model mark exactly that player as the current user, while
        // 1001 in the same fixture must stay unmarked.
        signIn("1002")
        answer(lesson())

        val model = GetAcademyClassDetailUseCase(activities, academy, users)
            .getClassDetailByIdAndType("l1", TypeLesson.lesson).await().getOrThrow()

        // takeRequest yields requests in arrival order, so this is the first request the lesson
        // path made.
        assertEquals("GET /v1/lessons/l1", server.takeRequest().let { "${it.method} ${it.path}" })
        assertTrue(model is AcademyClassModel.openAcademyClass)
        assertEquals(AcademyClassRegistrationStatus.registrationOpen, model.status)
        // Every player is cast to the standard variant, so a player of any other variant fails the
        // test with a ClassCastException rather than an assertion.
        assertEquals(listOf("1002"), model.players.filter { it.isUserMe() }.map { (it as AcademyRegisteredPlayerModel.standard).userId })
    }

    @Test
    fun courseClassDetailNeedsASessionAndGetsTheUsersCustomPrice() {
        // Still signed out from setUp, the academy-class path must fail, and the zero request
        // count shows it failed before any network call.
        assertTrue(GetAcademyClassDetailUseCase(activities, academy, users)
            .getClassDetailByIdAndType("c1", TypeLesson.academyClass).await().isFailure)
        assertEquals(0, server.requestCount)

        signIn("1001")
        // Two answers are queued in order, the class first and then the price list; the second
        // gives user 1001 a custom 15 EUR against the 20 EUR base.
        answer(courseClass())
        answer("""[{"academy_class_id": "c1", "base_price": "20 EUR", "price_infos": [{"user_id": "1001", "custom_price": "15 EUR"}]}]""")

        val model = GetAcademyClassDetailUseCase(activities, academy, users)
            .getClassDetailByIdAndType("c1", TypeLesson.academyClass).await().getOrThrow()

        assertEquals("/v1/classes/c1", server.takeRequest().path)
        // No course summary: the class is shown without its course, and the price is the user's own.
        assertEquals("/v1/classes/prices", server.takeRequest().requestUrl?.encodedPath)
        assertTrue(model is AcademyClassModel.courseAcademyClass)
        // 15 rather than the 20 base shows that the signed-in user's custom price replaced the
        // base price.
        assertEquals(BigDecimal("15"), model.price.amount)
    }

    /** J-acad-2: a registration that can't be read (its player has no name) leaves out only itself; the class keeps its other player. */
    @Test
    fun anUnreadableRegistrationLeavesTheClasssOtherPlayers() {
        signIn("1001")
        // Two placeholders: the user id and a name fragment. Passing an empty second argument
        // drops the name key entirely, as done for u8.
        val player = """{"player": {"user_id": "%s"%s}, "price": "20 EUR", "registration_date": "2030-04-01T00:00:00"}"""
        answer(courseClass("[" + player.format("u7", ", \"name\": \"Carla\"") + "," + player.format("u8", "") + "]"))
        // An empty price list only has to satisfy the second request; no custom price applies.
        answer("[]")

        val model = GetAcademyClassDetailUseCase(activities, academy, users)
            .getClassDetailByIdAndType("c1", TypeLesson.academyClass).await().getOrThrow()

        // u7 alone remains, so u8 with no name was skipped without failing the whole class.
        assertEquals(listOf("u7"), model.players.map { (it as AcademyRegisteredPlayerModel.standard).userId })
    }

    @Test
    fun unregisteringFromALessonDeletesTheRegistrationAndReturnsTheLesson() {
        signIn("1002")
        answer(lesson())
        val detail = GetAcademyClassDetailUseCase(activities, academy, users)
        val lessonModel = detail.getClassDetailByIdAndType("l1", TypeLesson.lesson).await().getOrThrow()
        // Discards the GET of the first read, so the next takeRequest sees the unregister call.
        server.takeRequest()
        // Only this closed lesson is queued for the unregister step. A closed status in the result
        // shows it was built from this answer, not copied from lessonModel.
        answer(lesson("REGISTRATION_CLOSED"))

        // The same detail use case instance is handed to the unregister use case.
        val result = UnregisterFromClassUseCase(academy, detail, activities, users).unregisterFromLesson(lessonModel).await().getOrThrow()

        assertEquals("DELETE /v1/lessons/l1/registered_players/me", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(AcademyClassRegistrationStatus.registrationClosed, result.status)
    }

    @Test
    fun clubAcademyTabAsksForThePublicLessonsOfTheClub() {
        // A one-element array, requested while signed out.
        answer("[${lesson()}]")

        val lessons = GetAcademyLessonsUseCase(activities).fetchLessons(GetAcademyParameters(TenantId("t1"))).await().getOrThrow()

        val request = server.takeRequest().requestUrl!!
        // Only tenant_id is checked; any other query parameters the use case sends are left
        // unconstrained.
        assertEquals("t1", request.queryParameter("tenant_id"))
        assertEquals(listOf("Morning drills"), lessons.map { it.name })
    }

    @Test
    fun privateCoachesLeaveOutUnofferedSportsAndStarredCoaches() {
        // The tenant offers PADEL alone, so the coach query is expected for that one sport only.
        val tenant = Tenant(JSONObject(org.json.JSONObject("""{"tenant_id": "t1", "tenant_name": "Riverside", "address": $address, "sport_ids": ["PADEL"]}""")))
        // Both coaches belong to t1. The second one's description begins with an asterisk, and the
        // expected result leaves that coach out.
        answer("""[{"user_id": "u5", "full_name": "Carla", "address": $address, "relations": {}, "coach_accounts": [{"tenant_id": "t1", "description": "Head coach"}]},
                   {"user_id": "u6", "full_name": "Dani", "address": $address, "relations": {}, "coach_accounts": [{"tenant_id": "t1", "description": "*retired"}]}]""")

        val result = GetTenantCoachesUseCase(users).execute(tenant).await().getOrThrow()

        // With a single offered sport, exactly one request is made and it carries that sport.
        assertEquals(1, server.requestCount)
        assertEquals("PADEL", server.takeRequest().requestUrl?.queryParameter("sport_id"))
        // Reduces each entry to sport value and coach names, so other fields of the result don't
        // affect the comparison.
        assertEquals(mapOf("PADEL" to listOf("Carla")), result.coaches.entries.associate { (sport, coaches) -> sport.value to coaches.map { it.fullName } })
    }

    @Test
    fun courseDetailFlagsAFullFutureClassAndSortsTheUsersBills() {
        signIn("1001")
        // max_players is 2, and the class served below has two registrations, which fills it.
        val course = """{"course_id": "k1", "sport_id": "PADEL", "tenant": {"tenant_id": "t1", "tenant_name": "Riverside", "address": $address},
            "name": "Adults", "start_date": "2030-05-01T00:00:00", "end_date": "2030-06-30T00:00:00", "visibility": "PUBLIC",
            "payment_configuration": {"course_price": "90 EUR", "single_class_price": "15 EUR", "payment_frequency": "MONTHLY", "online_payment_allowed": true},
            "restrictions_configuration": {"min_players": 1, "max_players": 2, "gender": "MIXED", "is_dynamic_level": false,
                "is_restrictive_level": false, "is_restrictive_full_class_enrollment": true},
            "registrations": [], "drop_ins": [], "status": "PENDING"}"""
        val player = """{"player": {"user_id": "%s", "name": "P"}, "price": "15 EUR", "registration_date": "2030-04-01T00:00:00", "is_course_registration": true}"""
        val fullClass = courseClass("[" + player.format("u7") + "," + player.format("u8") + "]")
        // Answers by path instead of by queue order, so the test doesn't depend on the order or
        // count of the use case's requests. Every response has status 200, and any other path gets
        // an empty array.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(when (request.requestUrl!!.encodedPath) {
                "/v1/courses/k1" -> course
                "/v1/tenant_profiles" -> "[]"
                "/v1/classes" -> "[$fullClass]"
                "/v1/courses/k1/preview_registration_bills" -> """[
                    {"course_bill_id": "b2", "due_date": "2030-06-01T00:00:00", "amount": "45 EUR", "custom_price": "45 EUR"},
                    {"course_bill_id": "b1", "due_date": "2030-05-01T00:00:00", "amount": "45 EUR", "custom_price": "45 EUR"}]"""
                else -> "[]"
            })
        }

        // The clock is fixed at epoch 0, so the class on 2030-05-01 lies in the future.
        val result = LoadCourseDetailUseCase(users, academy, clock = object : IClock { override fun now() = java.util.Date(0) })
            .loadCourseDetail(Id("k1")).await().getOrThrow()

        assertTrue(result.course.containsFullClasses)
        assertEquals(listOf("b1", "b2"), result.userBills.map { it.courseBillId.value })
        // The one class served under /v1/classes is kept.
        assertEquals(1, result.classes.size)
    }
}
