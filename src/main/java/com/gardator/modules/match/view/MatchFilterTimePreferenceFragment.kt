/*
 * Shows a match filter time preference as seven day toggle buttons, a time range selector and an
 * any-time switch, and hands the user's choice to the presenter. The presenter pushes state in
 * through updatePreference, which replaces selectedDays, restyles the buttons and sets the switch
 * and selector. Day taps then toggle entries in selectedDays and restyle only that button. Save
 * sends selectedDays with either a full-day range or the selector's range.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.extension.defaultWeekTimeRange
import com.gardator.modules.match.extension.defaultWeekendTimeRange
import com.gardator.modules.match.presenter.MatchFilterTimePreferencePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.time.GardatorTimeRangeSelector
import com.synedor.extensions.setHidden
import com.synedor.extensions.applyTextAppearance

/**
 * Lets the user pick the week days and the time range of a match filter time preference.
 *
 * PRESENTER: [MatchFilterTimePreferencePresenter]
 */
class MatchFilterTimePreferenceFragment : PresenterFragment<MatchFilterTimePreferencePresenter>(
		R.layout.match_filter_time_preference_fragment
), IMatchFilterTimePreferenceView {

	@field:BindView(R.id.loading_view) lateinit var loadingView: View
	@field:BindView(R.id.match_filter_time_preference_time_range_selector_view) lateinit var timeRangeSelectorView: GardatorTimeRangeSelector
	@field:BindView(R.id.match_filter_time_preference_monday_button) lateinit var mondayButton: Button
	@field:BindView(R.id.match_filter_time_preference_tuesday_button) lateinit var tuesdayButton: Button
	@field:BindView(R.id.match_filter_time_preference_wednesday_button) lateinit var wednesdayButton: Button
	@field:BindView(R.id.match_filter_time_preference_thursday_button) lateinit var thursdayButton: Button
	@field:BindView(R.id.match_filter_time_preference_friday_button) lateinit var fridayButton: Button
	@field:BindView(R.id.match_filter_time_preference_saturday_button) lateinit var saturdayButton: Button
	@field:BindView(R.id.match_filter_time_preference_sunday_button) lateinit var sundayButton: Button
	@field:BindView(R.id.match_filter_time_preference_any_time_switch) lateinit var anyTimeSwitch: Switch
	@field:BindView(R.id.match_filter_time_any_time_enabled_view) lateinit var anyTimeEnabledView: View
	@field:BindView(R.id.match_filter_time_preference_remove_preference_button) lateinit var removePreferenceButton: Button

	/**
	 * Built on each read because the buttons are bound anew with every view. Reading the map before binding
	 * would hit uninitialised lateinit fields.
	 */
	private val weekButtonsMap: Map<Button, DayOfWeek> get() {
		return mapOf(
				mondayButton to DayOfWeek.monday,
				tuesdayButton to DayOfWeek.tuesday,
				wednesdayButton to DayOfWeek.wednesday,
				thursdayButton to DayOfWeek.thursday,
				fridayButton to DayOfWeek.friday,
				saturdayButton to DayOfWeek.saturday,
				sundayButton to DayOfWeek.sunday
		)
	}

	/**
	 * Pattern passed to DayOfWeek.formattedDay for every button label in configureDays.
	 */
	val weekDayFormat = "EEEEE"

	/**
	 * Days currently toggled on. updatePreference replaces this list and selectDayButton edits it
	 * in place, so button styles must be refreshed after either.
	 */
	var selectedDays: MutableList<DayOfWeek> = mutableListOf()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Bounds the selector from Time.first() to Time.last() before updatePreference sets any
		// range on it.
		timeRangeSelectorView.configure(Time.first(), Time.last())

		configureDays()
		configureButtonsState()
	}

	@OnCheckedChanged(R.id.match_filter_time_preference_any_time_switch)
	internal fun switchAnyTime() {
		anyTimeEnabledView.setHidden(!anyTimeSwitch.isChecked)
	}

	@OnClick(R.id.match_filter_time_preference_save_button)
	internal fun save() {

		// A checked switch overrides the selector, so the saved range is the full day even while
		// the selector still holds a default range.
		val range = when (anyTimeSwitch.isChecked) {
			true -> TimeRange.fullDay()
			else -> timeRangeSelectorView.getSelectedTimeRange()
		}

		presenter.savePreference(selectedDays, range)
	}

	@OnClick(R.id.match_filter_time_preference_remove_preference_button)
	internal fun removePreference() {
		presenter.removePreference()
	}

	/**
	 * Called from the click listeners set in updatePreference. A button missing from
	 * weekButtonsMap is ignored.
	 */
	internal fun selectDay(sender: Button) {

		val week = weekButtonsMap[sender] ?: return
		selectDayButton(sender, week)
	}

	private fun configureDays() {

		weekButtonsMap.forEach {
			it.key.text = it.value.formattedDay(weekDayFormat)
		}
	}

	private fun configureButtonsState() {

		weekButtonsMap.forEach {
			checkButtonState(it.key, it.value)
		}
	}

	private fun selectDayButton(button: Button, dayOfWeek: DayOfWeek) {

		// Toggles the day: a day that is present is removed, otherwise it is added. removeAt
		// returns the removed non-null day, so the elvis branch runs only when indexOfOrNull finds
		// nothing.
		selectedDays.indexOfOrNull(dayOfWeek)?.let {
			selectedDays.removeAt(it)

		} ?: let {
			selectedDays.add(dayOfWeek)
		}

		checkButtonState(button, dayOfWeek)
	}

	private fun checkButtonState(button: Button, dayOfWeek: DayOfWeek) {

		val isSelected = selectedDays.contains(dayOfWeek)

		// Selection shows only through the text appearance. isEnabled is left to updatePreference
		// for disabled days.
		button.applyTextAppearance(when {
			isSelected -> {
				R.style.button_tab_selected
			}
			else -> {
				R.style.button_tab
			}
		})
	}

	override fun setLoading(loading: Boolean) {
		loadingView.setHidden(!loading)
	}

	override fun updatePreference(selectedDays: List<DayOfWeek>, disabledDays: List<DayOfWeek>, timeRange: TimeRange, allowsRemove: Boolean) {

		// Copied, so later toggles edit this copy and not the list passed in.
		this.selectedDays = selectedDays.toMutableList()
		configureButtonsState()

		weekButtonsMap.forEach {

			val button = it.key

			button.isEnabled = disabledDays.contains(it.value).not()

			// Listeners go on all seven buttons only when no day is disabled. A single disabled
			// day clears the listener on every button, so no day can be toggled.
			when (disabledDays.count()) {
				0 ->
					button.setOnClickListener {
						selectDay(button)
					}
				else ->
					button.setOnClickListener(null)
			}
		}

		timeRangeSelectorView.setSelectedTimeRange(timeRange, false)

		// For an any-time preference the selector shows a default range instead: the weekend
		// default if the first selected day is a weekend, otherwise the week default, which also
		// covers an empty selection. The inner timeRange shadows the parameter only inside this
		// block.
		if (timeRange.isFullDay) {

			val timeRange = when (selectedDays.firstOrNull()?.isWeekend()) {
				true -> TimeRange.defaultWeekendTimeRange
				else -> TimeRange.defaultWeekTimeRange
			}

			timeRangeSelectorView.setSelectedTimeRange(timeRange)
		}

		anyTimeSwitch.isChecked = timeRange.isFullDay
		// Set directly as well, because assigning isChecked its current value fires no change
		// callback, and then switchAnyTime would not run.
		anyTimeEnabledView.setHidden(!timeRange.isFullDay)
		removePreferenceButton.setHidden(!allowsRemove)
	}
}
