package com.gardator.modules.academy

import android.location.Geocoder
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.academy.coordinator.AcademyCoordinator
import com.gardator.modules.academy.model.bookprivateclass.CoachAvailabilityViewState
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesAction
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesViewState
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailMainButtonViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityBottomSheetPresenter
import com.gardator.modules.academy.view.TenantAcademyTabViewAction
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.composeRoots
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * J-acad-4 (the club's academy tab), J-acad-3 (course detail) and J-acad-5 (book a private class:
 * pick a coach, a free hour, checkout), as AcademyCoordinator builds them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AcademyClubCourseAndCoachJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts a server here and
     * tearDown stops it; it must be declared before client, which reads its base URL, since
     * properties initialise in declaration order.
     */
    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    private val files = FileStorage(context.filesDir.path)
    /**
     * Requests pass from the auth layer through the deduplicating layer to OkHttp at the server's
     * base URL; keychain is the same instance handed to ServiceProvider below, so both use one
     * store.
     */
    private val client = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain)
    private val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = client,
        defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = files,
        geocoder = Geocoder(context), revenueCatApiKey = "")
    private val navigation = RecordingNavigation()
    /**
     * The formatter provider fake answers any two arguments with a fake distance formatter; the
     * other dependencies are plain fakes.
     */
    private val coordinator = AcademyCoordinator(fake(), fake(), navigation.manager, fake(), fake(), files, services, fake(), fake(),
        fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter>() }, fake())

    /**
     * Runs after every property initialiser above it, so services exists; await().getOrThrow()
     * blocks on each call and throws on failure, so a failed sign-in fails construction and the
     * test.
     */
    init {
        useTestContext()
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
    }

    /**
     * A getter, so each read of club fetches tenant t1 again under CachePolicy.alwaysLoad rather
     * than reusing a value.
     */
    private val club get() = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()

    /**
     * The presenter of the intent's fragment; the !! throws if that fragment has none.
     */
    private val MVINavigationIntent<*, *, *>.mvi get() = fragment.presenter!!

    @Test
    fun clubAcademyTabListsTheClubsCourseAndLessonAndOpensTheCourse() {
        val tab = (coordinator.tenantDetailAcademyIntent(club) as MVINavigationIntent<*, *, *>).mvi
        tab.dispatch(TenantAcademyTabViewAction.viewAppear)
        until { tab.viewState.value is TenantAcademyTabViewState.loaded }

        val loaded = (tab.viewState.value as TenantAcademyTabViewState.loaded).data
        // Sorted so the assertion doesn't depend on the order in which the server returns the
        // courses.
        assertEquals(listOf("Evening padel course", "Monthly padel technique"), loaded.courses.map { it.name }.sorted())
        assertEquals(listOf("le1"), loaded.lessons.map { it.id })
        tab.dispatch(TenantAcademyTabViewAction.tapCourse(loaded.courses.single { it.name == "Evening padel course" }.data))
        // single() also asserts that the tap showed exactly one intent; its navigation id ends
        // with the course id co1.
        assertEquals("course-class-detail-co1", navigation.shown.single().navigationId)
    }

    @Test
    fun courseDetailShowsTheCourseAndOffersToEnrol() {
        val intent = coordinator.courseDetailIntentWith(Id("co1"), null) as MVINavigationIntent<*, *, *>
        // The course screen opens in its container, its icons painted by Compose.
        openScreen(context, intent)
        val detail = intent.mvi
        detail.dispatch(CourseDetailAction.onAppear)
        until { (detail.viewState.value as CourseDetailState).mainButton != null }

        val state = detail.viewState.value as CourseDetailState
        assertEquals("Evening padel course", state.informationTab?.title)
        // Ana isn't registered yet: the course, paid upfront, offers to enrol.
        assertEquals(CourseDetailMainButtonViewItem.CtaAction.enrollCourse, state.mainButton?.action)
    }

    /** J-acad-3 and J-pay-6: a course paid month by month offers to enrol for its first month, and enrolling opens the payment of its bills. */
    @Test
    fun aMonthlyCourseOffersItsFirstMonthAndEnrollingOpensItsBillsPayment() {
        val screen = openScreen(context, coordinator.courseDetailIntentWith(Id("co2"), null)!!)

        com.gardator.modules.tapText(screen.window.decorView, "Enroll for price €30")
        until { navigation.shown.isNotEmpty() }
        // The recorded payment is a NamedIntent whose args are read by position: index 1 holds the
        // bills, index 2 the bill to pay.
        val payment = navigation.shown.single() as com.gardator.modules.competition.NamedIntent
        assertEquals("courseBillsPaymentIntent", payment.name)
        // Three months from its start to its end, each bill of the course's price; the first is the one paid.
        val bills = (payment.args[1] as List<*>).map { it as com.dalsatia.model.academy.course.CourseBill }
        // stripTrailingZeros makes the amount's scale irrelevant: a price of 30.00 becomes "30",
        // as does 30.
        assertEquals(listOf("30", "30", "30"), bills.map { it.price.amount.stripTrailingZeros().toPlainString() })
        assertEquals(bills.first(), payment.args[2])
    }

    /** J-acad-3: the monthly course's bills button opens the list of its bills, one a month. */
    @Test
    fun theMonthlyCoursesBillsButtonListsItsBills() {
        val screen = openScreen(context, coordinator.courseDetailIntentWith(Id("co2"), null)!!)

        // Taps whatever text the string resource h0 holds, resolved with synedor's getString.
        tapText(screen.window.decorView, com.synedor.utils.getString(com.gardator.common_utils.R.string.h0))
        until { navigation.shown.isNotEmpty() }
        val bills = openScreen(context, navigation.shown.single())
        com.gardator.modules.awaitText(bills.window.decorView, "30 EUR")
        val texts = com.gardator.modules.shownTexts(bills.window.decorView)
        // The shown texts go into the failure message; exactly three "30 EUR" entries are
        // required, so a missing or extra bill fails.
        assertEquals(texts.toString(), 3, texts.count { it == "30 EUR" })
    }

    @Test
    fun privateClassCoachesOfTheClubAreListedAndPickingOneLeadsThroughTheirAvailabilityToCheckout() {
        val search = (coordinator.searchPrivateCoachesIntent(club) as MVINavigationIntent<*, *, *>).mvi
        search.dispatch(SearchPrivateCoachesAction.onCreated)
        until { search.viewState.value is SearchPrivateCoachesViewState.loaded }

        // The club offers padel only; its coach is Carla.
        val coaches = (search.viewState.value as SearchPrivateCoachesViewState.loaded).data.coaches
        assertEquals(listOf("PADEL"), coaches.keys.map { it.sportId })
        val carla = coaches.values.single().single()
        assertEquals("1003", carla.id)
        search.dispatch(SearchPrivateCoachesAction.onSelectCoach(carla.id, carla.sportId))
        // Selecting a coach must show exactly one intent, the availability sheet, recorded by the
        // same navigation.
        val sheet = navigation.shown.single() as MVINavigationIntent<*, *, *>
        assertTrue(sheet.mvi is CoachAvailabilityBottomSheetPresenter)

        // The sheet as it shows: the club's (Madrid's) days from tomorrow. The free 60-minute slot of court 2 at 10:30 UTC
        // on the first (seeded for tomorrow in UTC; past 23:00 UTC, Madrid's tomorrow is a day later) is Carla's, at her €30 an hour.
        val madrid = TimeZone.getTimeZone("Europe/Madrid")
        // Noon of Madrid's tomorrow, in millis; subtracting the remainder modulo 86,400,000 (one
        // day) floors it to midnight UTC of that instant's UTC date, and adding 37,800,000 (10.5
        // hours) gives 10:30 UTC. Noon in Madrid is 10:00 or 11:00 UTC, so that UTC date is
        // Madrid's tomorrow.
        val slot = java.util.Calendar.getInstance(madrid).apply { add(java.util.Calendar.DATE, 1); set(java.util.Calendar.HOUR_OF_DAY, 12) }
            .timeInMillis.let { Date(it - it % 86_400_000L + 37_800_000L) }
        // The pattern carries no zone; the formatter's UTC zone makes the slot format as its UTC
        // date followed by T10:30:00.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // start_date takes the first ten characters, the yyyy-MM-dd part, pinned to midnight; the
        // single slot starts at the same instant, formatted in full.
        client.put("/v1/availability/late", mapOf("tenant_id" to "t1", "sport_id" to "PADEL", "resource_id" to "r2", "start_date" to utc.format(slot).take(10) + "T00:00:00",
            "slots" to listOf(mapOf("start" to utc.format(slot), "duration" to 60, "price" to "18 EUR")))).await().getOrThrow()
        val screen = openScreen(context, sheet).window.decorView
        // The day cell is found by its day-of-month number in Madrid's zone, unpadded, such as "7"
        // for the seventh.
        tapText(screen, SimpleDateFormat("d").apply { timeZone = madrid }.format(slot))
        val state = { sheet.mvi.viewState.value as CoachAvailabilityViewState }
        until { state().options.any { it.status is CoachAvailabilityViewState.BookTimeframeOption.Status.available } }
        // single fails if more than one option is available, so the seeded slot must be the only
        // free one.
        tapText(screen, state().options.single { it.status is CoachAvailabilityViewState.BookTimeframeOption.Status.available }.title)
        // Below the grid of hours, the checkout button keeps a height a finger can hit.
        val title = context.getString(com.gardator.modules.academy.R.string.coach_availability_button_title_with_price, "€30")
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Finds the node showing the button title, then climbs its parents to the first with a
        // click action: the button whose bounds are measured.
        val button = composeRoots(screen).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == title }
            .let { text -> generateSequence(text) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        // The height is in pixels, so 40 dp is scaled by density; at a density of 2, a height of
        // at least 80 px passes.
        assertTrue(button.boundsInRoot.toString(), button.boundsInRoot.height >= 40 * context.resources.displayMetrics.density)
        tapText(screen, title)
        assertEquals("privateClassCheckoutIntent", navigation.shownNames.last())
    }

    /** The coach's weekdays ("[fr]") mark the club's days by the club's calendar, whatever the device's zone (UTC here). */
    @Test
    fun theCoachsWeekdaysMarkTheClubsDaysInTheClubsZone() {
        val madrid = TimeZone.getTimeZone("Europe/Madrid")
        // create is given the club's zone, the current time and Friday as the coach's only
        // weekday.
        val days = CoachAvailabilityViewState.create(madrid, Date(), listOf(java.util.Calendar.FRIDAY)).days
        // Each available day's date is read back in Madrid's calendar; exactly one available day
        // is expected, and it must fall on a Friday.
        assertEquals(listOf(java.util.Calendar.FRIDAY), days.filter { it.isAvailable }.map { java.util.Calendar.getInstance(madrid).apply { time = it.date }.get(java.util.Calendar.DAY_OF_WEEK) })
    }
}
