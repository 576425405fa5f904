/*
 * Shows a horizontal strip of day cells and a wheel of time entries, and passes the user's choices
 * to the presenter. The presenter answers with new lists through showDayItems and showTimeItems,
 * and with summary text through setSelectedTime. showDayItems rebuilds the strip from scratch and
 * scrolls to the selected day. Each day cell reports taps through its selectCallback. Wheel
 * selections go through selectTimeAt, and the summary button confirms the choice after a haptic
 * pulse.
 */
package com.gardator.modules.calendar.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import butterknife.OnClick
import com.aigestudio.wheelpicker.WheelPicker
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.gardator.modules.calendar.presenter.CalendarDayTimeSelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.scrollHorizontallyTo

class CalendarDayTimeSelectorFragment : PresenterFragment<CalendarDayTimeSelectorPresenter>(R.layout.fragment_calendar_day_time_selector), ICalendarDayTimeSelectorView {

    @BindView(R.id.fragment_calendar_selector_stack_day_scroll_view)
    lateinit var dayScrollView: HorizontalScrollView

    @BindView(R.id.fragment_calendar_selector_stack_day_stack)
    lateinit var dayStackView: ViewGroup

    @BindView(R.id.fragment_calendar_selector_stack_date_time_summary_label)
    lateinit var dayTimeSummaryLabel: TextView

    @BindView(R.id.fragment_calendar_selector_stack_time_picker)
    lateinit var timePicker: WheelPicker

    private val hapticFeedback = HapticFeedbackBehavior()

    private var items: List<Any> = emptyList()

    override fun getNavigationAnimation() = NavigationAnimation.present

    /**
     * Returns null and adds nothing while the fragment has no context. Otherwise it inflates a
     * CalendarDayView, wires its tap to onDaySelected and appends it to the strip.
     */
    private fun addDayView(item: CalendarDayItem) = context?.let { context ->
        (CalendarDayView.createView(item, R.layout.item_day, context) as CalendarDayView).also {
            it.selectCallback = { item ->
                requirePresenter().onDaySelected(item)
            }
            dayStackView.addView(it)
        }
    }

    private fun selectTimeAt(position: Int) {
        // The wheel data is a list of Any, so only CalendarTimeSelectorItem entries reach the
        // presenter and other rows are ignored.
        val item = timePicker.data?.get(position)
        if (item is CalendarTimeSelectorItem) {
            requirePresenter().onTimeSelected(item)
        }
    }

    override fun showTimeItems(items: List<Any>, selectedPosition: Int?) {
        this.items = items
        timePicker.data = items
        // A null position leaves the wheel where it is.
        if (selectedPosition != null) {
            timePicker.setSelectedItemPosition(selectedPosition)
        }
    }

    override fun showDayItems(items: List<CalendarDayItem>) {
        // Must be read before removeAllViews, since clearing makes it always false; it is false
        // only on the first fill and is passed on to scrollHorizontallyTo.
        val hasInitialItems = dayStackView.childCount > 0
        dayStackView.removeAllViews()
        // The views line up index by index with the items, with null where no context was
        // available, so an item index can be used directly on views.
        val views = items.map { addDayView(it) }
        // If no item is selected, nothing is scrolled.
        items.findFirstIndexInList {
            it.isSelected
        }?.let {
            // A selected item whose view could not be created is skipped.
            if (views[it] != null) {
                dayScrollView.scrollHorizontallyTo(views[it]!!, hasInitialItems)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timePicker.typeface = ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_bold)
        // The wheel shows three rows at a time.
        timePicker.visibleItemCount = 3
        timePicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {}
            override fun onWheelScrolled(offset: Int) {}

            // Only settled selections are forwarded, and scroll events are ignored.
            override fun onWheelSelected(position: Int) {
                selectTimeAt(position)
            }
        })
    }

    override fun setSelectedTime(newValue: String) {
        this.dayTimeSummaryLabel.text = newValue
    }

    @OnClick(R.id.fragment_calendar_selector_stack_date_time_summary_button)
    fun save() {
        // The haptic pulse fires before the presenter confirms the selection.
        hapticFeedback.performLongPressFeedback()
        requirePresenter().confirmSelection()
    }
}
