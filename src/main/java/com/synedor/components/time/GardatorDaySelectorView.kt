/*
 * Binds one day cell from a GardatorDaySelectorItem. It formats the item's date three ways in the
 * item's time zone, shows or hides the separator and the selection marker, and switches each
 * label's text appearance by selection state. Child views are found lazily on first use and then
 * cached. A click goes through the companion's handleItemClick to the item's onSelect, and in edit
 * mode the style switch is skipped.
 */
package com.synedor.components.time

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gardator.foundation.extension.capitalized
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.formatDate
import com.synedor.extensions.setHidden

/**
 * Day cell bound from a GardatorDaySelectorItem. Its children are looked up by id, so the
 * inflated layout must contain day_of_week_label, day_of_month_label, month_label, separator_view
 * and selected_view.
 */
class GardatorDaySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<GardatorDaySelectorItem> {

	/**
	 * The companion serves as this view's ConfigurableViewProvider, built from the class object,
	 * and also holds the click handler that setItem wires up.
	 */
	companion object : ConfigurableViewProvider<GardatorDaySelectorItem, GardatorDaySelectorView>(GardatorDaySelectorView::class.java) {
		/**
		 * The view argument is ignored, and a null onSelect makes the click do nothing.
		 */
		private fun handleItemClick(item: GardatorDaySelectorItem, @Suppress("UNUSED_PARAMETER") view: View) {
			item.onSelect?.invoke()
		}
	}

    /**
     * Each lookup runs once, on first access, and the result is reused on every later bind.
     */
    private val dayOfWeekLabel: TextView by lazy { createDayOfWeekLabel() }
    private val dayOfMonthLabel: TextView by lazy { createDayOfMonthLabel() }
    private val monthLabel: TextView by lazy { createMonthLabel() }
    private val separatorView: View by lazy { createSeparatorView() }
    private val selectedView: View by lazy { createSelectedView() }

    private fun createDayOfWeekLabel(): TextView = this.findViewById(R.id.day_of_week_label)

    private fun createDayOfMonthLabel(): TextView = this.findViewById(R.id.day_of_month_label)

    private fun createMonthLabel(): TextView = this.findViewById(R.id.month_label)

    private fun createSeparatorView(): View = this.findViewById(R.id.separator_view)

    private fun createSelectedView(): View = this.findViewById(R.id.selected_view)

    override fun setItem(item: GardatorDaySelectorItem) {
        // The listener is replaced on every bind, so a reused cell always reports the item it was
        // last given.
        setOnClickListener { handleItemClick(item, it) }
        // The day of week is uppercased and the month is capitalized, while the day of month is
        // shown as formatted.
        dayOfWeekLabel.text = item.date
            .formatDate(item.dayOfWeekFormat, item.timeZone)
            .uppercase()
        dayOfMonthLabel.text = item.date
            .formatDate(item.dayOfMonthFormat, item.timeZone)
        monthLabel.text = item.date
            .formatDate(item.monthFormat, item.timeZone)
            .capitalized()
        separatorView.setHidden(!item.hasSeparator)
        // INVISIBLE rather than GONE keeps the marker's space, so selecting a day does not change
        // the cell's layout.
        selectedView.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE

        // In the layout preview the text and visibility are shown, but the selected and unselected
        // styles are not applied.
        if (isInEditMode) {
            return
        }

        // Each label switches between its base style and the matching _Selected style, following
        // item.selected.
        dayOfWeekLabel.applyTextAppearance(if (item.selected) R.style.DaySelector_DayOfWeek_Selected else R.style.DaySelector_DayOfWeek)
        dayOfMonthLabel.applyTextAppearance(if (item.selected) R.style.DaySelector_DayOfMonth_Selected else R.style.DaySelector_DayOfMonth)
        monthLabel.applyTextAppearance(if (item.selected) R.style.DaySelector_Month_Selected else R.style.DaySelector_Month)
    }
}
