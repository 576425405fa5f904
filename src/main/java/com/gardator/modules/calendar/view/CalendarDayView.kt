/*
 * Renders one CalendarDayItem as a tappable day cell. setItem stores the item and fills the day,
 * date and month labels. It shows or hides the selection marker, and switches text style and alpha
 * between selected and unselected states. The separator is hidden whenever the item carries data.
 * A tap passes the stored item to selectCallback, which the owning fragment sets after creating
 * the view through the companion provider.
 */
package com.gardator.modules.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden

class CalendarDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<CalendarDayItem> {

    /**
     * Set by the owner; while it is null, taps are dropped.
     */
    var selectCallback: ((CalendarDayItem) -> Unit)? = null

    private var item: CalendarDayItem? = null

    @BindView(R.id.view_calendar_day_day_number_label)
    lateinit var dayOfMonthLabel: TextView

    @BindView(R.id.view_calendar_day_day_label)
    lateinit var dayOfWeekLabel: TextView

    @BindView(R.id.view_calendar_day_month_label)
    lateinit var monthLabel: TextView

    @BindView(R.id.view_calendar_day_selected)
    lateinit var selectedView: View

    @BindView(R.id.view_calendar_day_bottom_separator)
    lateinit var separatorView: View

    override fun setItem(item: CalendarDayItem) {
        this.item = item
        
        dayOfWeekLabel.text = item.dayOfWeek
        dayOfMonthLabel.text = item.dayOfMonth
        monthLabel.text = item.month

        // The separator is shown only when data is null.
        separatorView.setHidden(item.data != null)

        // INVISIBLE rather than GONE keeps the marker's space, so the cell size does not change
        // between states.
        selectedView.visibility = if (item.isSelected == false) View.INVISIBLE else View.VISIBLE

        dayOfWeekLabel.applyTextAppearance(if (item.isSelected) R.style.SyneDorTextAppearance_Headline2_Tint else R.style.SyneDorTextAppearance_Headline2)
        dayOfMonthLabel.applyTextAppearance(if (item.isSelected) R.style.SyneDorTextAppearance_Headline1_Tint else R.style.SyneDorTextAppearance_Headline1)

        // Alpha level 1 is used when selected and 4 otherwise, and the month label gets the same
        // values on the next lines.
        dayOfWeekLabel.setAlphaLevel(if (item.isSelected) 1 else 4)
        dayOfMonthLabel.setAlphaLevel(if (item.isSelected) 1 else 4)
        monthLabel.setAlphaLevel(if (item.isSelected == false) 4 else 1)
    }

    @OnClick(R.id.view_calendar_day_container)
    fun onClick() {
        // Does nothing until setItem has set an item.
        selectCallback?.invoke(item ?: return)
    }

    /**
     * Supplies createView, which CalendarDayTimeSelectorFragment uses to inflate and configure
     * each day cell.
     */
    companion object: ConfigurableViewProvider<CalendarDayItem, CalendarDayView>(CalendarDayView::class.java)
}
