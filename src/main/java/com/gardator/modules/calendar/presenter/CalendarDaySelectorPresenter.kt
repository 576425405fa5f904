/*
 * Drives a day picker over a fixed list of valid days. On attach it turns each day into an item
 * shifted from UTC into the screen's time zone, marks the day equal to the stored selection, and
 * posts an open event. Every selection path goes through selectDay: an item tap, the "all days"
 * action, and the today and tomorrow shortcuts. selectDay stores the day, redraws, dismisses the
 * view, then hands the day to the callback. Items hold zone-shifted days, so a tapped item is
 * converted back to UTC before storing, which keeps selectedDay comparable with validDays.
 */
package com.gardator.modules.calendar.presenter

import com.gardator.foundation.extension.fromUtc
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.isTomorrow
import com.gardator.foundation.extension.toUtc
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.calendar.coordinator.ICalendarCoordinator
import com.gardator.modules.calendar.model.CalendarDaySelectorItem
import com.gardator.modules.calendar.view.ICalendarDaySelectorView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date
import java.util.TimeZone

class CalendarDaySelectorPresenter(
        private val allDaysAllowed: Boolean,
        private val validDays: List<Date>,
        private var selectedDay: Date?,
        timeZone: TimeZone?,
        private val callback: (Date?) -> Unit,
        private val coordinator: ICalendarCoordinator,
        private val appEventManager: IAppEventManager,
        private val navigationManager: INavigationManager
) : Presenter<ICalendarDaySelectorView>() {

    //region Private properties

    private val timeZone = timeZone ?: TimeZone.getDefault()

    //endregion

    //region Private methods

    fun showView() {
        // Despite the name, this dismisses the attached view through the navigation manager. With
        // no view attached it does nothing.
        getView()?.let {
            navigationManager.dismiss(it)
        }
    }

    /**
     * A null day means "all days". The view is redrawn and dismissed before the callback runs, so
     * the callback sees the screen already closing.
     */
    private fun selectDay(day: Date?) {
        selectedDay = day

        refreshViews()
        showView()

        callback(day)
    }

    private fun refreshViews() {
        getView()?.setDayItems(validDays.map {
            // The selection test compares the raw UTC entries of validDays with selectedDay by
            // exact equality, so selectedDay must be stored in that same UTC form.
            CalendarDaySelectorItem(it.fromUtc(timeZone), it == selectedDay)
        })
        getView()?.setAllDaysAllowed(allDaysAllowed)
    }

    //endregion

    //region Presenter

    override fun onViewAttached() {
        super.onViewAttached()

        refreshViews()

        appEventManager.post(AppEvent.calendarDaySelectorOpen())
    }

    //endregion

    //region Public methods

    fun selectAllDays() {
        // Ignored when "all days" is not allowed, so the callback is never sent null in that case.
        if (!allDaysAllowed) return

        selectDay(null)
    }

    fun onItemSelected(item: CalendarDaySelectorItem) {
        // Items carry days shifted into the zone, so toUtc undoes the fromUtc applied when the
        // items were built.
        selectDay(item.day.toUtc(timeZone))
    }

    //endregion

    //region Shortcuts

    fun selectFirstAvailable() {
        // Picks the first valid day that is today in the screen's zone. If there is none, nothing
        // is selected and the callback is not called.
        validDays.filter { it.isToday(timeZone) }.firstOrNull()?.let {
            selectDay(it)
        }
    }

    fun selectLastAvailable() {
        // Same as the shortcut above, but for the first valid day that is tomorrow in the zone.
        validDays.filter { it.isTomorrow(timeZone) }.firstOrNull()?.let {
            selectDay(it)
        }
    }

    //endregion
}
