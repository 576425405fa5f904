/*
 * Drives a time-selection screen with a wheel of CalendarTimeSelectorItem entries, a slider of
 * string options, start and end labels and an all-day switch, on behalf of
 * CalendarTimeSelectorPresenter. The presenter pushes state in through the
 * ICalendarTimeSelectorView methods: setTimeItems, setSliderItems, setStartTime, setEndTime and
 * updateAllDayState. User input goes back through requirePresenter(): a wheel selection calls
 * setStartDate, a switch toggle calls setAllDaySelected and the summary button calls
 * confirmSelection. Slider changes do not reach the presenter through this class; they go to the
 * callback handed over with setSliderItems.
 */
package com.gardator.modules.calendar.view

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.aigestudio.wheelpicker.WheelPicker
import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.gardator.modules.calendar.presenter.CalendarTimeSelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.slider.GardatorSlider
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.extensions.setHidden
import java.util.Date

/**
 * Binds its views with ButterKnife annotations, so every lateinit view field is unset until
 * binding has run for the inflated layout.
 */
class CalendarTimeSelectorFragment :
    PresenterFragment<CalendarTimeSelectorPresenter>(R.layout.calendar_time_selector_fragment),
    ICalendarTimeSelectorView {

    /* region Views */
    @BindView(R.id.fragment_calendar_time_selector_stack_time_picker)
    lateinit var timePicker: WheelPicker
    @BindView(R.id.fragment_calendar_time_selector_stack_slider)
    lateinit var slider: GardatorSlider
    @BindView(R.id.fragment_calendar_time_selector_stack_start_time)
    lateinit var startTextView: TextView
    @BindView(R.id.fragment_calendar_time_selector_stack_end_time)
    lateinit var endTextView: TextView
    @BindView(R.id.fragment_calendar_time_selector_stack_all_day_label)
    lateinit var allDayView: View
    @BindView(R.id.fragment_calendar_time_selector_stack_all_day_label_switch)
    lateinit var allDaySwitch: Switch
    @BindView(R.id.fragment_calendar_time_selector_stack_date_time_divider)
    lateinit var timeSelectorLockView: View
    /* endregion Views */

    private val hapticFeedback = HapticFeedbackBehavior(this)
    private var selectionCallback: ((CalendarTimeSelectorItem) -> Unit)? = null

    /**
     * Configures the wheel after the super call, because timePicker is a bound lateinit view and
     * reading it before binding would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timePicker.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_black)
        // Shows three rows, so the selected entry sits between one neighbour above and one below.
        timePicker.visibleItemCount = 3
        // Only onWheelSelected does any work; the scroll-state and offset callbacks are empty, so
        // intermediate scrolling never reaches the presenter.
        timePicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                /* NO_OP */
            }

            override fun onWheelSelected(position: Int) {
                forwardWheelPosition(position)
            }

            override fun onWheelScrolled(offset: Int) {
                /* NO_OP */
            }
        })
    }

    /**
     * Replaces the wheel's whole list on every call and keeps the callback from the latest call.
     */
    override fun setTimeItems(
        items: List<CalendarTimeSelectorItem>,
        selectedPosition: Int?,
        itemSelectedCallback: ((CalendarTimeSelectorItem) -> Unit)?
    ) {
        selectionCallback = itemSelectedCallback

        timePicker.data = items
        // The position is applied after the data is assigned, so it indexes the new list. A null
        // position leaves the wheel's position untouched.
        selectedPosition?.let {
            timePicker.selectedItemPosition = it
        }
    }

    /**
     * The arguments map to visibility as follows: allowed=false hides the label, and the lock view
     * is hidden unless both flags are true. For example, allowed=true and selected=false gives
     * setHidden(false) for the label and setHidden(true) for the lock view.
     */
    override fun updateAllDayState(allowed: Boolean, selected: Boolean) {
        allDayView.setHidden(!allowed)
        // If this value differs from the current state, Android fires the checked-change listener,
        // so allDayChanged runs and calls setAllDaySelected on the presenter with this same value.
        allDaySwitch.isChecked = selected
        timeSelectorLockView.setHidden(!allowed || !selected)
    }

    /**
     * Each string becomes one slider item. If itemSelectedCallback is null, slider changes are
     * swallowed by invokeItemCallback.
     */
    override fun setSliderItems(
        items: List<String>,
        selectedPosition: Int?,
        itemSelectedCallback: ((Any?) -> Unit)?
    ) {
        slider.setValues(
            items.map { createSliderItem(it) },
            selectedValue = selectedPosition?.let {
                // selectedPosition must be a valid index into items, or the lookup throws. For
                // example, items ["15", "30"] with position 1 preselects an item built from "30".
                createSliderItem(items[selectedPosition])
            },
            changedCallback = { invokeItemCallback(itemSelectedCallback, it) }
        )
    }

    override fun setEndTime(newValue: String) {
        endTextView.text = newValue
    }

    @OnClick(R.id.fragment_calendar_time_selector_stack_date_time_summary_button)
    @Suppress("unused")
    fun save() {
        // Haptic feedback plays before the presenter is asked to confirm, so it fires even if
        // confirmation then fails.
        hapticFeedback.performLongPressFeedback()
        requirePresenter().confirmSelection()
    }

    @OnCheckedChanged(R.id.fragment_calendar_time_selector_stack_all_day_label_switch)
    @Suppress("unused")
    fun allDayChanged() {
        // Reads the switch after it has changed, so the presenter gets the new checked state,
        // whether the user toggled it or updateAllDayState set it.
        requirePresenter().setAllDaySelected(allDaySwitch.isChecked)
    }

    override fun setStartTime(newValue: String) {
        startTextView.text = newValue
    }

    /**
     * Passes the same string as all three constructor arguments.
     */
    private fun createSliderItem(value: String): GardatorSliderItem {
        return GardatorSliderItem(
            value,
            value,
            value,
        )
    }

    /**
     * Forwards only itemId, typed Any?, so the receiver must cast it to whatever type it expects.
     */
    private fun invokeItemCallback(
        itemSelectedCallback: ((Any?) -> Unit)?,
        item: GardatorSliderItem
    ) {
        itemSelectedCallback?.invoke(item.itemId)
    }

    /**
     * Forwards only CalendarTimeSelectorItem entries. If the item's data is not a Date,
     * setStartDate receives null.
     */
    private fun forwardWheelPosition(position: Int) {
        // Returns quietly when the wheel has no data or the entry at position is null.
        val data = timePicker.data ?: return
        val item = data[position] ?: return
        if (item is CalendarTimeSelectorItem) {
            requirePresenter().setStartDate(
                item.data as? Date
            )
        }
    }
}
