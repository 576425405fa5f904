/*
 * Lets the user choose which time ranges of a selected date to save, via morning, afternoon and
 * evening switches plus an all-day switch that overrides them. On creation it fills labels and the
 * earlier selection from the presenter before attaching listeners. Every switch change then
 * recomputes whether the save button is enabled. Save sends the chosen ranges to the presenter's
 * saveRanges. The presenter answers through renderState, either dismissing the view or forcing the
 * button state. Closing and dismissing both go through the activity's back dispatcher.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantAvailabilityNotificationFragmentBinding
import com.gardator.modules.tenant.model.TenantAvailabilityNotificationState
import com.gardator.modules.tenant.presenter.AvailabilityNotificationRange
import com.gardator.modules.tenant.presenter.TenantAvailabilityNotificationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

internal class TenantAvailabilityNotificationFragment: PresenterFragment<TenantAvailabilityNotificationPresenter>(
    R.layout.tenant_availability_notification_fragment
), ITenantAvailabilityNotificationView {
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * Set in onCreateView; each view accessor below reads through it, so using them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TenantAvailabilityNotificationFragmentBinding

    /**
     * Getters rather than stored views, so each read goes to the current binding.
     */
    private val dateText: TextView get() = binding.firstRowText

    private val morningHoursText: TextView get() = binding.fifthRowText

    private val morningSwitch: Switch get() = binding.fifthRowSwitch

    private val afternoonHoursText: TextView get() = binding.titleText

    private val afternoonSwitch: Switch get() = binding.titleSwitch

    private val eveningHoursText: TextView get() = binding.thirdRowText

    private val eveningSwitch: Switch get() = binding.thirdRowSwitch

    private val allDaySwitch: Switch get() = binding.subtitleSwitch

    private val saveButton: Button get() = binding.actionButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds only when the superclass returned a view; with null, Android doesn't call
        // onViewCreated, so nothing here reads the unset binding.
        if (view != null) {
            binding = TenantAvailabilityNotificationFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the listeners below are attached, so its programmatic isChecked changes fire
        // none of them. That is why it calls updateRangeSwitches itself.
        bindState()

        binding.infoButton.setOnClickListener { close() }

        morningSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
        afternoonSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
        eveningSwitch.setOnCheckedChangeListener { _, _ -> updateSaveButton() }
        // Toggling all day enables or disables the three range switches and then refreshes the
        // save button.
        allDaySwitch.setOnCheckedChangeListener { _, _ -> updateRangeSwitches() }
        saveButton.setOnClickListener {
            // Ranges are read from the switches at click time, not cached.
            requirePresenter().saveRanges(getSelectedRanges())
        }
    }

    /**
     * enableButton overrides hasSelection only until the next switch change recomputes the button
     * state.
     */
    override fun renderState(state: TenantAvailabilityNotificationState) {
        when (state) {
            is TenantAvailabilityNotificationState.dismissView -> {
                dismiss()
            }

            is TenantAvailabilityNotificationState.enableButton -> {
                updateSaveButton(state.enable)
            }
        }
    }

    private fun bindState() {
        dateText.text = requirePresenter().getSelectedDateLabel()
        morningHoursText.text = requirePresenter().formatRangeTime(AvailabilityNotificationRange.Morning)
        morningSwitch.isChecked = false
        afternoonHoursText.text = requirePresenter().formatRangeTime(AvailabilityNotificationRange.Afternoon)
        afternoonSwitch.isChecked = false
        eveningHoursText.text = requirePresenter().formatRangeTime(AvailabilityNotificationRange.Evening)
        eveningSwitch.isChecked = false
        allDaySwitch.isChecked = false
        restoreSelection()
        updateRangeSwitches()
    }

    /**
     * Clears every switch again, then mirrors the presenter's saved ranges. For example, saved
     * [Morning, Evening] checks those two. A list as long as the enum's entries checks only all
     * day and leaves the range switches off. Only the length is compared, so a list with repeats
     * of that length also counts as all day.
     */
    private fun restoreSelection() {
        morningSwitch.isChecked = false
        afternoonSwitch.isChecked = false
        eveningSwitch.isChecked = false
        allDaySwitch.isChecked = false

        val selectedRanges = requirePresenter().getSelectedRanges()
        if (selectedRanges.size == AvailabilityNotificationRange.entries.size) {
            allDaySwitch.isChecked = true
            return
        }

        selectedRanges.forEach { range ->
            when (range) {
                AvailabilityNotificationRange.Morning -> morningSwitch.isChecked = true
                AvailabilityNotificationRange.Afternoon -> afternoonSwitch.isChecked = true
                AvailabilityNotificationRange.Evening -> eveningSwitch.isChecked = true
            }
        }
    }

    private fun getSelectedRanges(): List<AvailabilityNotificationRange> {

        val ranges = mutableListOf<AvailabilityNotificationRange>()

        // All day wins: when it is on, every enum entry is returned whatever the range switches
        // show. Otherwise checked ranges are added in Morning, Afternoon, Evening order, giving an
        // empty list when none are on.
        if (allDaySwitch.isChecked) {
            ranges += AvailabilityNotificationRange.entries
            return ranges
        } else {
            if (morningSwitch.isChecked) {
                ranges += AvailabilityNotificationRange.Morning
            }

            if (afternoonSwitch.isChecked) {
                ranges += AvailabilityNotificationRange.Afternoon
            }

            if (eveningSwitch.isChecked) {
                ranges += AvailabilityNotificationRange.Evening
            }
        }

        return ranges
    }

    /**
     * Public and also run from bindState, so enablement and the save button match the switches
     * after restoring a selection.
     */
    fun updateRangeSwitches() {
        val isAllDayChecked = allDaySwitch.isChecked
        setRangeSwitchesEnabled(!isAllDayChecked)
        updateSaveButton()
    }

    private fun setRangeSwitchesEnabled(enable: Boolean) {
        morningSwitch.isEnabled = enable
        afternoonSwitch.isEnabled = enable
        eveningSwitch.isEnabled = enable
    }

    /**
     * A null argument means derive from hasSelection; a given value is applied as is.
     */
    private fun updateSaveButton(enable: Boolean? = null) {
        saveButton.isEnabled = enable ?: hasSelection()
    }

    /**
     * Also true when the presenter reports an existing notification. Then saving stays enabled
     * with every switch off, and getSelectedRanges sends an empty list.
     */
    fun hasSelection(): Boolean {
        return morningSwitch.isChecked || 
            afternoonSwitch.isChecked || 
            eveningSwitch.isChecked || 
            allDaySwitch.isChecked || 
            requirePresenter().hasNotification()
    }

    fun close() {
        dismiss()
    }

    /**
     * Goes back through the activity's back dispatcher instead of removing the fragment directly;
     * with no attached activity the safe calls do nothing.
     */
    private fun dismiss() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
