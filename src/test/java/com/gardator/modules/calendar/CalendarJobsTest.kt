/*
 * Robolectric tests that open the day selector and the day-and-time selector from
 * CalendarCoordinator, tap them as a user would, and check the value handed to the callback and
 * the dismiss call. The coordinator is built from fakes: only getTabBarNavigationManager records
 * into navigation. Every other manager getter returns a fake IAppEventManager, and the service
 * provider gives only an AvailabilityService. All dates are built and read in UTC through day()
 * and dayOfMonth().
 */
package com.gardator.modules.calendar

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.AvailabilityService
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.model.DateRange
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.calendar.coordinator.CalendarCoordinator
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.gardator.R
import com.gardator.foundation.idleMain
import com.gardator.modules.descendants
import com.gardator.modules.showScreen
import com.gardator.modules.useTestContext
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** J-cal-1 (pick a day) and J-cal-2 (pick a day and a start time): the screens CalendarCoordinator builds, tapped. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    /**
     * Collects the calls made on the tab-bar navigation manager, so the tests can count dismiss
     * calls.
     */
    private val navigation = Calls()
    private val utc = TimeZone.getTimeZone("UTC")
    private val coordinator = CalendarCoordinator(fake<IManagerProvider> { name, _ ->
        if (name == "getTabBarNavigationManager") fake<ITabBarNavigationManager>(navigation) else fake<com.gardator.mozart.managers.event.IAppEventManager>()
    }, fake<IServiceProvider> { name, _ -> if (name == "getAvailabilityService") AvailabilityService(OkHttpClient("http://127.0.0.1:1", 5)) else null }, fake())

    /**
     * Midnight UTC, offset days from today: day(2) is midnight two days ahead, whatever the
     * device's time zone.
     */
    private fun day(offset: Int) = Calendar.getInstance(utc).apply {
        add(Calendar.DAY_OF_MONTH, offset); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    @Before
    fun setUp() = useTestContext()

    /** Taps the enabled view that shows the text (the clickable view holding it, of a size a finger can hit) on the screen. */
    private fun Activity.tap(text: String) {
        // Each label that is shown with exactly that text is mapped to its nearest clickable
        // ancestor. The first enabled one with a non-zero size is then clicked; first() throws if
        // there is none.
        window.decorView.descendants().filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
            .map { label -> generateSequence<View>(label) { it.parent as? View }.first { it.isClickable } }
            .first { it.isEnabled && it.width > 0 && it.height > 0 }.performClick()
        // Runs the work the click posted on the main looper before the test reads the result.
        idleMain()
    }

    /**
     * The day of the month in UTC, formatted: with "%02d" the 5th gives "05", with "%d" it gives
     * "5".
     */
    private fun dayOfMonth(date: Date, format: String) = String.format(format, Calendar.getInstance(utc).apply { time = date }.get(Calendar.DAY_OF_MONTH))

    @Test
    fun daySelectorHandsBackTheTappedDayAndCloses() {
        val days = listOf(day(1), day(2))
        // Starts as Date(0), not null, so the assertion below shows the callback actually replaced
        // it.
        var picked: Date? = Date(0)
        val screen = showScreen(RuntimeEnvironment.getApplication(), coordinator.daySelectorIntent(false, days, null, utc) { picked = it }!!)

        // The day selector labels days without padding, hence "%d".
        screen.tap(dayOfMonth(days[1], "%d"))

        // The callback receives the tapped date unchanged, down to UTC midnight.
        assertEquals(days[1], picked)
        assertEquals(1, navigation.named("dismiss").size)
    }

    @Test
    fun dayTimeSelectorHandsBackTheTappedDayForTheDefaultDuration() {
        var range: DateRange? = null
        // The !! fails the test if the coordinator returns no intent.
        val screen = showScreen(RuntimeEnvironment.getApplication(), coordinator.dayTimeSelectorIntent(null, utc) { range = it }!!)

        // The day strip shows each day's number; the summary under the time wheel confirms.
        screen.tap(dayOfMonth(day(2), "%02d"))
        // Tapping the summary label's own text confirms the choice.
        screen.tap(screen.findViewById<TextView>(R.id.fragment_calendar_selector_stack_date_time_summary_label).text.toString())

        // Subtracting from.time modulo 86,400,000 ms (one day) rounds the start down to UTC
        // midnight, which must equal day(2).
        assertEquals(day(2), Date(range!!.from.time - range!!.from.time % 86_400_000))
        // 3,600,000 ms is one hour, the default duration when no time is picked.
        assertEquals(3_600_000L, range!!.to.time - range!!.from.time)
        // Confirming closes the selector through exactly one dismiss.
        assertEquals(1, navigation.named("dismiss").size)
    }
}
