/*
 * Shows a month calendar over the range of days the presenter supplies, and passes taps and button
 * presses on to the presenter. setDayItems converts each day with toUtc in the device's default
 * time zone and stores the copies. It then sets the calendar range from the first day to one day
 * past the last, and marks every selected day. onCellClicked looks up the tapped date among those
 * stored copies and converts the match back with fromUtc before handing it to the presenter. The
 * cell interceptor is registered in onViewCreated, so taps reach onCellClicked only after the view
 * exists.
 */
package com.gardator.modules.calendar.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import butterknife.BindView
import butterknife.OnClick
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.fromUtc
import com.gardator.foundation.extension.toUtc
import com.gardator.modules.calendar.model.CalendarDaySelectorItem
import com.gardator.modules.calendar.presenter.CalendarDaySelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.squareup.timessquare.CalendarPickerView
import java.util.Date
import java.util.TimeZone

class CalendarDaySelectorFragment : PresenterFragment<CalendarDaySelectorPresenter>(R.layout.fragment_calendar_day_selector), ICalendarDaySelectorView, CalendarPickerView.CellClickInterceptor {

    @BindView(R.id.fragment_calendar_day_selector_stack_date_time_summary_button)
    internal lateinit var allDaysButton: Button

    @BindView(R.id.fragment_calendar_day_selector_stack_calendar_view)
    internal lateinit var calendarView: CalendarPickerView
    /**
     * Holds the toUtc-converted copies from the last setDayItems call; it stays empty until then,
     * so taps before that match nothing.
     */
    private var items: List<CalendarDaySelectorItem> = mutableListOf()

    override fun onCellClicked(date: Date): Boolean {
        // Matching uses exact Date equality against the converted days, so a tapped date with no
        // stored item is ignored.
        items.firstOrNull { item -> item.day == date }?.let {
            val time = TimeZone.getDefault()
            requirePresenter().onItemSelected(it.copy(day = it.day.fromUtc(time)))
        }
        // Returning true consumes the click, so the picker never changes its own selection; marks
        // change only when the presenter calls setDayItems again.
        return true
    }

    @OnClick(R.id.fragment_calendar_day_selector_stack_date_time_summary_button)
    fun allDays() {
        requirePresenter().selectAllDays()
    }

    override fun setAllDaysAllowed(allDaysAllowed: Boolean) {
        allDaysButton.setHidden(!allDaysAllowed)
    }

    /**
     * Updates the calendar day selector with a list of day items.
     *
     * This list should be sorted with the first day at the head and
     * the last day at the tail.
     */
    override fun setDayItems(items: List<CalendarDaySelectorItem>) {
        this.items = items.map { it.copy(day = it.day.toUtc(TimeZone.getDefault())) }
        // Reads the first and last items, so an empty list throws here. The end date is one day
        // past the last item so that the last day falls inside the range: items Mon to Wed give a
        // range from Mon up to Thu.
        calendarView.init(
                this.items[0].day,
                this.items[this.items.size - 1].day.addDays(1)
        )
        val daysArray = mutableListOf<CalendarDaySelectorItem>()

        // Each selected item is collected first and then marked on the calendar.
        for (item in this.items) {
            if (item.isSelected) {
                daysArray.add(item)
            }
        }
        for (day in daysArray) {
            calendarView.selectDate(day.day)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendarView.setCellClickInterceptor(this)
    }

    @OnClick(R.id.fragment_calendar_day_selector_stack_all_day_button_today)
    fun today() {
        requirePresenter().selectFirstAvailable()
    }

    @OnClick(R.id.fragment_calendar_day_selector_stack_all_day_button_tomorrow)
    fun tomorrow() {
        requirePresenter().selectLastAvailable()
    }
}
