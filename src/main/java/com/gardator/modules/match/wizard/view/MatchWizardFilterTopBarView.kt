/*
 * Builds a horizontal bar of filter chips from a MatchWizardTopBarViewModel and passes taps on to
 * optional callbacks set by the owner. The sport, tenants and date chips are made once in init and
 * reused. Each render clears the container and adds them back: unset filters first in light style,
 * then set filters in dark style, then one removable chip per gender and per additional property.
 * Date chip text comes from describeDatesAndTimes, which joins formatDates and
 * summarizeTimeRanges. A render may also open one tooltip anchored under the tenants chip.
 */
package com.gardator.modules.match.wizard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.common_utils.model.InfoTooltip
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.R
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipIconImage
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import com.synedor.components.tooltip.GardatorTooltip
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTime
import com.synedor.extensions.setDrawable
import com.synedor.extensions.setHidden
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Date

class MatchWizardFilterTopBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both tooltip methods share this field, and nothing here clears it. Once either tooltip has
     * been created, every later call to either method returns early for the life of this view.
     */
    private var tooltip: GardatorTooltip? = null

    private val sportChip: GardatorChip
    private val tenantsChip: GardatorChip
    private val dateChip: GardatorChip
    private val filterIcon: ImageView
    private val chipContainer: LinearLayout
    private val clearButton: TextView
    private val divider: View

    /**
     * The callbacks are nullable and called with ?., so a tap before the owner assigns one does
     * nothing.
     */
    var sportPressed: (() -> Unit)? = null
    var tenantsPressed: (() -> Unit)? = null
    var datePressed: (() -> Unit)? = null
    var tooltipClubsShown: (() -> Unit)? = null
    var tooltipGenderShown: (() -> Unit)? = null
    /**
     * Receives the propertyKey and propertyOptionKey of the tapped additional-property chip, in
     * that order.
     */
    var removeAdditionalProperty: ((key: String, value: String) -> Unit)? = null
    var removeGender: ((gender: MatchWizardConfiguratorGenderItem) -> Unit)? = null
    var filterPressed: (() -> Unit)? = null
    var clearPressed: (() -> Unit)? = null

    init {
        sportChip = GardatorChip(context).apply {
            configure(
                R.string.ponadeltoque_match_wizard_chip_sport,
                null,
                ChipStyle.light,
                ChipIcon.back(ChipIconImage.arrow)
            )
        }
        tenantsChip = GardatorChip(context).apply {
            configure(
                R.string.ponadeltoque_match_wizard_chip_dates,
                null,
                ChipStyle.light,
                ChipIcon.back(ChipIconImage.arrow)
            )
        }
        dateChip = GardatorChip(context).apply {
            configure(
                R.string.ponadeltoque_match_wizard_chip_tenants,
                null,
                ChipStyle.light,
                ChipIcon.back(ChipIconImage.arrow)
            )
        }

        // Passing this as root attaches the inflated layout to the FrameLayout, so the lookups
        // below find children inside it.
        val view = inflate(context, R.layout.ponadeltoque_match_wizard_filter_topbar, this)
        filterIcon = view.findViewById(R.id.ponadeltoque_match_wizard_filter_icon)
        chipContainer = view.findViewById(R.id.ponadeltoque_match_wizard_chip_container)
        clearButton = view.findViewById(R.id.ponadeltoque_match_wizard_clear_button)
        divider = view.findViewById(R.id.ponadeltoque_match_wizard_filter_divider)

        filterIcon.setOnClickListener { filterPressed?.invoke() }
        clearButton.setOnClickListener { clearPressed?.invoke() }

        // The handlers read the public callback at tap time, so reassigning sportPressed and the
        // others later takes effect without reconfiguring the chips.
        sportChip.configure(onPressed = ::onSportPressed)
        tenantsChip.configure(onPressed = ::onTenantsPressed)
        dateChip.configure(onPressed = ::onDatePressed)

        chipContainer.addView(sportChip)
        chipContainer.addView(tenantsChip)
        chipContainer.addView(dateChip)
    }

    /**
     * The when is exhaustive over FilterTypes and returns the same chip instance for a type every
     * time, so render re-adds existing views rather than new ones.
     */
    private fun chipFor(filterType: FilterTypes) = when (filterType) {
        FilterTypes.dates -> dateChip
        FilterTypes.tenants -> tenantsChip
        FilterTypes.sport -> sportChip
    }

    private fun onSportPressed() {
        sportPressed?.invoke()
    }

    private fun onTenantsPressed() {
        tenantsPressed?.invoke()
    }

    private fun onDatePressed() {
        datePressed?.invoke()
    }

    /**
     * For tenants the count goes into a formatted string; for example, three tenants passes "3".
     * Sport shows the chosen sport, or the default label when it is null.
     */
    private fun summaryFor(filter: FilterTypes, filterData: MatchWizardTopBarViewModel): String {
        return when (filter) {
            FilterTypes.sport -> filterData.sport ?: getString(R.string.ponadeltoque_match_wizard_chip_sport)
            FilterTypes.dates -> if (filterData.dates.size > 0) {
                describeDatesAndTimes(filterData.dates, filterData.timeRanges)
            } else {
                getString(R.string.ponadeltoque_match_wizard_chip_dates)
            }
            FilterTypes.tenants -> if (filterData.tenants.size > 0) getFormattedString(
                R.string.ponadeltoque_match_wizard_chip_tenants_multiple,
                filterData.tenants.size.toString()
            ) else getString(R.string.ponadeltoque_match_wizard_chip_tenants)
        }
    }

    private fun showDistanceTooltip() {
        if (tooltip != null) {
            return
        }

        tooltip = GardatorTooltip.createFromContext(context)
        val config = InfoTooltip(title = null, description = getString(R.string.ponadeltoque_match_wizard_from_text), tooltipName = "distanceTooltip", autoShow = false)
        tooltip?.bindTooltip(config, GardatorTooltip.ArrowDirection.Top)

        // post defers showing until after the current layout pass, since render has just re-added
        // the anchor chip.
        tenantsChip.post {
            tooltip?.showAt(tenantsChip, autoShow = false)
        }
    }

    private fun showClubsTooltip() {
        if (tooltip != null) {
            return
        }

        tooltip = GardatorTooltip.createFromContext(context)
        val config = InfoTooltip(title = null, description = getString(R.string.ponadeltoque_match_wizard_clubs_tooltip), tooltipName = "selectClubsTooltip", autoShow = false)
        tooltip?.bindTooltip(config, GardatorTooltip.ArrowDirection.Top)

        tenantsChip.post {
            tooltip?.showAt(tenantsChip, autoShow = false)
            // tooltipClubsShown fires only inside the posted block, after showAt, not when the
            // tooltip is bound.
            tooltipClubsShown?.invoke()
        }
    }

    /**
     * Dates are sorted first, so the weekday names, day numbers and months line up. Month names go
     * through distinct before joining, while the other two keep one entry per date. For example,
     * 30 March and 1 April give day numbers "30-01" and months "Mar-Apr".
     */
    private fun formatDates(dates: List<Date>): String {
        val sortedDates = dates.sorted()

        val days = sortedDates.map {
            it.formatDate("EEE").capitalized()
        }.joinWithSeparator("-")

        val onlyDays = sortedDates.map {
            it.formatDate("dd")
        }.joinWithSeparator("-")

        val months = sortedDates.map {
            it.formatDate("MMM").capitalized()
        }.distinct().joinWithSeparator("-")

        return "$days, $onlyDays $months"
    }

    /**
     * Only hours are compared, so a single range from 6:30 to 12:00 still counts as morning. A
     * whole-day range gives an empty string, which tells describeDatesAndTimes to add no suffix.
     * Any other count of ranges lists the start times joined by "/".
     */
    private fun summarizeTimeRanges(timeRanges: List<TimeRange>): String {
        val timeRange = timeRanges.firstOrNull()

        return if (timeRanges.size == 1 && timeRange != null) {
            when {
                timeRange.isWholeDay() -> ""
                timeRange.from.hour == 6 && timeRange.to.hour == 12 -> getString(R.string.ponadeltoque_match_wizard_chip_dates_morning)
                    .lowercase()
                timeRange.from.hour == 12 && timeRange.to.hour == 18 -> getString(R.string.ponadeltoque_match_wizard_chip_dates_afternoon)
                    .lowercase()
                timeRange.from.hour == 18 && timeRange.to.hour == 24 -> getString(R.string.ponadeltoque_match_wizard_chip_dates_evening)
                    .lowercase()
                else -> timeRange.from.formatTime()
            }
        } else {
            timeRanges.map { range -> range.from.formatTime() }
                .joinWithSeparator("/")
        }
    }

    private fun describeDatesAndTimes(
        dates: List<Date>,
        timeRanges: List<TimeRange>
    ): String {
        // An empty list falls back to the default label. Through summaryFor this is only reached
        // with a non-empty list.
        val date = dates.firstOrNull()
            ?: return getString(R.string.ponadeltoque_match_wizard_chip_dates)

        // One date uses the full pattern, which may show a relative day. Two or more use the
        // compact form from formatDates.
        val datesString = if (dates.size == 1) {
            date.formatDateOrRelativeDay("EEEE dd MMM")
        } else {
            formatDates(dates)
        }

        val timeRangesString = summarizeTimeRanges(timeRanges)
        // The comma and space are added only when the time summary is not empty.
        return "${datesString}${if (timeRangesString.isNotEmpty()) ", $timeRangesString" else ""}"
    }

    fun render(filterData: MatchWizardTopBarViewModel) {
        val unselectedFilters = mutableListOf<FilterTypes>()
        val selectedFilters = mutableListOf<FilterTypes>()

        // The icon swaps between on and off drawables depending on whether more filters are
        // applied. It is hidden entirely when the button is not offered.
        if (filterData.showMoreFiltersButton) {
            filterIcon.setHidden(false)
            filterIcon.setDrawable(
                com.synedor.utils.Context.getDrawableCompat(
                    if (filterData.moreFiltersApplied) {
                        com.synedor.R.drawable.ic_additional_filters_on
                    } else {
                        com.synedor.R.drawable.ic_additional_filters_off
                    }
                )
            )
        } else {
            filterIcon.setHidden(true)
        }

        // A filter counts as unset when sport is null or its list is empty. The order sport,
        // tenants, dates fixes the chip order within each group.
        if (filterData.sport == null) {
            unselectedFilters.add(FilterTypes.sport)
        } else {
            selectedFilters.add(FilterTypes.sport)
        }

        if (filterData.tenants.isEmpty()) {
            unselectedFilters.add(FilterTypes.tenants)
        } else {
            selectedFilters.add(FilterTypes.tenants)
        }

        if (filterData.dates.isEmpty()) {
            unselectedFilters.add(FilterTypes.dates)
        } else {
            selectedFilters.add(FilterTypes.dates)
        }

        // This removal is required because the same chip instances are added again below. Android
        // throws IllegalStateException when a view that still has a parent is added.
        chipContainer.removeAllViews()

        // Several unset filters including the sport are merged into the sport chip
        if (unselectedFilters.size > 1 && unselectedFilters.contains(FilterTypes.sport)) {
            // Example: sport null, dates empty and tenants set give the sport chip the text
            // "<sport label> | <dates label>", followed by a dark tenants chip.
            sportChip.configure(
                null,
                unselectedFilters.map { summaryFor(it, filterData) }.joinWithSeparator(" | "),
                ChipStyle.light,
                ChipIcon.back(ChipIconImage.arrow)
            )
            chipContainer.addView(sportChip)
            // Clear is hidden only in this merged case. It is shown otherwise, including when
            // every filter is set.
            clearButton.setHidden(true)
        } else {
            // This branch covers zero or one unset filter, or several unset filters that do not
            // include sport. Each gets its own light chip.
            unselectedFilters.forEach {
                val chip = chipFor(it)
                chip.configure(
                    null,
                    summaryFor(it, filterData),
                    ChipStyle.light,
                    ChipIcon.back(ChipIconImage.arrow)
                )
                chipContainer.addView(chip)
            }
            clearButton.setHidden(false)
        }
        // Set filters always follow the unset ones and use the dark style.
        selectedFilters.forEach {
            val chip = chipFor(it)
            chip.configure(
                null,
                summaryFor(it, filterData),
                ChipStyle.dark,
                ChipIcon.back(ChipIconImage.arrow)
            )
            chipContainer.addView(chip)
        }

        // New chips are made on each render. Tapping one only calls removeGender, and the chip
        // stays until the owner renders again.
        for (gender in filterData.genders) {
            chipContainer.addView(GardatorChip(context).apply {
                configure(
                    null,
                    getString(gender.title),
                    ChipStyle.dark,
                    ChipIcon.back(ChipIconImage.cross),
                    onPressed = {
                        removeGender?.invoke(gender)
                    }
                )
            })
        }

        // As with genders, removal waits for the next render. The callback gets the property and
        // option keys, not the label.
        for (additionalProperty in filterData.additionalProperties) {
            chipContainer.addView(GardatorChip(context).apply {
                configure(
                    null,
                    additionalProperty.label,
                    ChipStyle.dark,
                    ChipIcon.back(ChipIconImage.cross),
                    onPressed = {
                        removeAdditionalProperty?.invoke(additionalProperty.propertyKey, additionalProperty.propertyOptionKey)
                    }
                )
            })
        }

        // If both flags are true, only the distance tooltip appears: it sets the shared field
        // first, and showClubsTooltip then returns early.
        if (filterData.showDistanceTooltip) {
            showDistanceTooltip()
        }

        if (filterData.showClubsTooltip) {
            showClubsTooltip()
        }

        invalidate()
    }
}
