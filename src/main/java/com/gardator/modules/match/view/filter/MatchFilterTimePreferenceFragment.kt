/*
 * Edits a match time preference made of a set of weekdays and a time range, then hands it to the
 * presenter to save or remove. setBinding wires the switch, save and remove listeners once the
 * view is inflated, and onViewCreated then sets the selector's bounds, the day labels and the
 * button styles. The presenter pushes state in through updatePreference, which replaces
 * selectedDays, locks or unlocks the day buttons and sets the switch and the range. Tapping a day
 * toggles it in selectedDays and restyles it. save sends selectedDays with either a full-day range
 * or the selector's range.
 */
package com.gardator.modules.match.view.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch

import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchFilterTimePreferenceFragmentBinding
import com.gardator.modules.match.extension.defaultWeekendTimeRange
import com.gardator.modules.match.extension.defaultWeekTimeRange
import com.gardator.modules.match.presenter.MatchFilterTimePreferencePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.time.GardatorTimeRangeSelector
import com.synedor.extensions.setHidden
import com.synedor.extensions.applyTextAppearance

class MatchFilterTimePreferenceFragment :
    PresenterFragment<MatchFilterTimePreferencePresenter>(R.layout.match_filter_time_preference_fragment),
    IMatchFilterTimePreferenceView {
    private var binding: MatchFilterTimePreferenceFragmentBinding? = null
    /**
     * Each getter reads the current binding and casts it. While binding is null the cast throws,
     * so these getters work only after setBinding has run.
     */
    private val loadingView: View get() = binding?.loadingView as View
    private val anyTimeSwitch: Switch get() = binding?.matchFilterTimePreferenceAnyTimeSwitch as Switch
    private val anyTimeEnabledView: View get() = binding?.matchFilterTimeAnyTimeEnabledView as View
    private val timeRangeSelectorView: GardatorTimeRangeSelector get() = binding?.matchFilterTimePreferenceTimeRangeSelectorView as GardatorTimeRangeSelector
    private val mondayButton: Button get() = binding?.matchFilterTimePreferenceMondayButton as Button
    private val tuesdayButton: Button get() = binding?.matchFilterTimePreferenceTuesdayButton as Button
    private val wednesdayButton: Button get() = binding?.matchFilterTimePreferenceWednesdayButton as Button
    private val thursdayButton: Button get() = binding?.matchFilterTimePreferenceThursdayButton as Button
    private val fridayButton: Button get() = binding?.matchFilterTimePreferenceFridayButton as Button
    private val saturdayButton: Button get() = binding?.matchFilterTimePreferenceSaturdayButton as Button
    private val sundayButton: Button get() = binding?.matchFilterTimePreferenceSundayButton as Button
    /**
     * This pattern goes to DayOfWeek.formattedDay to make every day button's label in
     * configureDays.
     */
    val weekDayFormat = "EEEEE"
    private val removePreferenceButton: Button get() = binding?.matchFilterTimePreferenceRemovePreferenceButton as Button
    /**
     * Built from the current view's button instances on each access. selectDay ignores any button
     * that is not a key here.
     */
    private val weekButtonsMap: Map<Button, DayOfWeek>
        get() = mapOf(
            mondayButton to DayOfWeek.monday,
            tuesdayButton to DayOfWeek.tuesday,
            wednesdayButton to DayOfWeek.wednesday,
            thursdayButton to DayOfWeek.thursday,
            fridayButton to DayOfWeek.friday,
            saturdayButton to DayOfWeek.saturday,
            sundayButton to DayOfWeek.sunday,
        )
    /**
     * This list is toggled by selectDayButton and replaced as a whole by updatePreference. save
     * passes this same list object to the presenter.
     */
    var selectedDays = mutableListOf<DayOfWeek>()

    private fun setBinding(binding: MatchFilterTimePreferenceFragmentBinding) {
        this.binding = binding
        anyTimeSwitch.setOnCheckedChangeListener { _, _ ->
            switchAnyTime()
        }
        // The save button is reached with a safe call, so a binding that has no save button simply
        // gets no save listener.
        binding.matchFilterTimePreferenceSaveButton?.setOnClickListener {
            save()
        }
        removePreferenceButton.setOnClickListener {
            removePreference()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the superclass returns no view, no binding is set and every getter above throws when
        // it is first used.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            setBinding(MatchFilterTimePreferenceFragmentBinding.bind(it))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configureButtonsState styles the buttons from whatever selectedDays holds at this point.
        // The list is empty unless updatePreference has already run.
        timeRangeSelectorView.configure(Time.first(), Time.last())
        configureDays()
        configureButtonsState()
    }

    private fun switchAnyTime() {
        anyTimeEnabledView.setHidden(!anyTimeSwitch.isChecked)
    }

    private fun save() {
        // When the any-time switch is on, the selector's range is ignored and a full day is saved.
        val timeRange = if (anyTimeSwitch.isChecked)
            TimeRange.fullDay()
        else
            timeRangeSelectorView.selectedTimeRange
        presenter.savePreference(selectedDays, timeRange)
    }

    private fun removePreference() {
        presenter.removePreference()
    }

    /**
     * Buttons that are not keys of weekButtonsMap are ignored.
     */
    fun selectDay(sender: Button) {
        weekButtonsMap[sender]?.let { day ->
            selectDayButton(sender, day)
        }
    }

    private fun configureDays() {
        weekButtonsMap.entries.forEach { (button, dayOfWeek) ->
            button.text = dayOfWeek.formattedDay(weekDayFormat)
        }
    }

    private fun configureButtonsState() {
        weekButtonsMap.entries.forEach { (button, dayOfWeek) ->
            checkButtonState(button, dayOfWeek)
        }
    }

    private fun selectDayButton(button: Button, dayOfWeek: DayOfWeek) {
        // This line toggles the day. removeAt returns the removed day, which is not null, so the
        // elvis branch runs only when indexOfOrNull gives no index. For example, [monday] with
        // monday tapped becomes [], and with tuesday tapped it becomes [monday, tuesday].
        selectedDays.indexOfOrNull(dayOfWeek)?.let { selectedDays.removeAt(it) } ?: selectedDays.add(dayOfWeek)
        checkButtonState(button = button, dayOfWeek = dayOfWeek)
    }

    private fun checkButtonState(button: Button, dayOfWeek: DayOfWeek) {
        button.applyTextAppearance(if (selectedDays.contains(dayOfWeek)) R.style.gardator_time_grid_view_button_selected else R.style.gardator_time_grid_view_button_enabled)
    }

    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun updatePreference(
        selectedDays: List<DayOfWeek>,
        disabledDays: List<DayOfWeek>,
        timeRange: TimeRange,
        allowsRemove: Boolean
    ) {
        // The incoming list is copied, so later toggles do not change the list the presenter
        // passed in.
        this.selectedDays = selectedDays.toMutableList()
        configureButtonsState()
        weekButtonsMap.forEach { (button, dayOfWeek) ->
            button.isEnabled = !disabledDays.contains(dayOfWeek)
            // If even one day is disabled, every day button loses its click listener, including
            // the enabled ones, and the selection cannot be edited here.
            if (disabledDays.isEmpty()) {
                button.setOnClickListener { selectDay(button) }
            } else {
                button.setOnClickListener(null)
            }
        }
        timeRangeSelectorView.setSelectedTimeRange(timeRange, false)
        // When the preference is a whole day, the selector is moved to a default range so it shows
        // a usable range behind the switch. The first selected day chooses the default: a weekend
        // day gives the weekend default, and any other day or an empty list gives the weekday
        // default.
        if (timeRange.isWholeDay()) {
            timeRangeSelectorView.setSelectedTimeRange(
                selectedDays.firstOrNull()?.let {
                    if (it.isWeekend()) TimeRange.defaultWeekendTimeRange else TimeRange.defaultWeekTimeRange
                } ?: TimeRange.defaultWeekTimeRange
            )
        }
        // Setting isChecked here can fire the switch listener. The next line sets the same
        // visibility directly, so the result does not depend on whether the listener fired.
        anyTimeSwitch.isChecked = timeRange.isWholeDay()
        anyTimeEnabledView.setHidden(!timeRange.isWholeDay())
        removePreferenceButton.setHidden(!allowsRemove)
    }
}
