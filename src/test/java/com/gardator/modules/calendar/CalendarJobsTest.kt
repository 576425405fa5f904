package com.gardator.modules.calendar

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.AvailabilityService
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.model.DateRange
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.calendar.coordinator.CalendarCoordinator
import com.gardator.modules.calendar.model.CalendarDaySelectorItem
import com.gardator.modules.calendar.presenter.CalendarDaySelectorPresenter
import com.gardator.modules.calendar.presenter.CalendarDayTimeSelectorPresenter
import com.gardator.modules.calendar.view.CalendarDayItem
import com.gardator.modules.calendar.view.ICalendarDaySelectorView
import com.gardator.modules.calendar.view.ICalendarDayTimeSelectorView
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** J-cal-1 (pick a day) and J-cal-2 (pick a day and a start time), as CalendarCoordinator builds them. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    private val navigation = Calls()
    private val view = Calls()
    private val utc = TimeZone.getTimeZone("UTC")
    private val coordinator = CalendarCoordinator(fake<IManagerProvider> { name, _ ->
        if (name == "getTabBarNavigationManager") fake<ITabBarNavigationManager>(navigation) else fake<com.gardator.mozart.managers.event.IAppEventManager>()
    }, fake<IServiceProvider> { name, _ -> if (name == "getAvailabilityService") AvailabilityService(OkHttpClient("http://127.0.0.1:1", 5)) else null }, fake())

    private fun day(offset: Int, hour: Int = 0) = Calendar.getInstance(utc).apply {
        add(Calendar.DAY_OF_MONTH, offset); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    @Suppress("UNCHECKED_CAST")
    @Test
    fun daySelectorHandsBackTheTappedDayAndCloses() {
        val days = listOf(day(1), day(2))
        var picked: Date? = Date(0)
        val intent = coordinator.daySelectorIntent(false, days, null, utc) { picked = it } as PresenterNavigationIntent<*, *>
        val presenter = intent.fragment.presenter as CalendarDaySelectorPresenter
        val shown = fake<ICalendarDaySelectorView>(view)
        presenter.attachView(shown)
        presenter.onViewAttached()

        presenter.selectAllDays() // "all days" isn't offered here
        assertEquals(Date(0), picked)
        presenter.onItemSelected((view.named("setDayItems").last()[0] as List<CalendarDaySelectorItem>)[1])

        assertEquals(days[1], picked)
        assertEquals(1, navigation.named("dismiss").size)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun dayTimeSelectorHandsBackTheChosenStartForTheDefaultDuration() {
        var range: DateRange? = null
        val intent = coordinator.dayTimeSelectorIntent(null, utc) { range = it } as PresenterNavigationIntent<*, *>
        val presenter = intent.fragment.presenter as CalendarDayTimeSelectorPresenter
        val shown = fake<ICalendarDayTimeSelectorView>(view)
        presenter.attachView(shown)
        presenter.onViewAttached()

        presenter.onDaySelected((view.named("showDayItems").last()[0] as List<CalendarDayItem>).filter { it.data != null }[2])
        // A day ahead offers every half hour: the 37th slot starts at 18:00
        presenter.onTimeSelected((view.named("showTimeItems").last()[0] as List<CalendarTimeSelectorItem>)[36])
        presenter.confirmSelection()

        assertEquals(DateRange(day(2, 18), day(2, 19)), range)
        assertEquals(1, navigation.named("dismiss").size)
    }
}
