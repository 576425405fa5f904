/*
 * Lays out two time selectors side by side, "from" and "to", separated by a 70dp gap. Both are
 * inflated from time_selector during construction. selectedTimeRange combines the two wheels'
 * current times and falls back to the fromTime and toTime properties when either wheel has none.
 */
package com.synedor.components.time

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.synedor.R
import com.synedor.extensions.dpToPxInt

class GardatorTimeRangeSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * lateinit: reading selectedTimeRange before this and toTime are assigned throws if the
     * fallback is needed.
     */
    lateinit var fromTime: Time

    lateinit var toTime: Time

    lateinit var fromSelector: GardatorTimeSelector

    lateinit var toSelector: GardatorTimeSelector

    var onSelect: ((TimeRange) -> Unit)? = null

    var minutesInterval: Int = 30

    /**
     * Both wheels must have a value. For example, from=09:00 with to=null returns
     * TimeRange(this.fromTime, this.toTime) and drops the 09:00.
     */
    val selectedTimeRange: TimeRange
        get() {
            val fromTime = fromSelector.selectedTime
            val toTime = toSelector.selectedTime
            return if (fromTime != null && toTime != null) {
                TimeRange(from = fromTime, to = toTime)
            } else TimeRange(from = this.fromTime, to = this.toTime)
        }

    init {
        orientation = LinearLayout.HORIZONTAL
        inflateSelectors()
    }

    /**
     * Both selectors use MATCH_PARENT width with weight 1, so LinearLayout gives each (W - 70dp)/2
     * of the width W.
     */
    private fun inflateSelectors() {
        val layout = R.layout.time_selector
        // The root of time_selector must be a GardatorTimeSelector or this cast throws. With no
        // parent passed, layout params are set by hand.
        val fromSelector = inflate(context, layout, null) as GardatorTimeSelector
        this.fromSelector = fromSelector
        fromSelector.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply { weight = 1f }
        addView(fromSelector)

        val separator = View(context).apply {
            // A height of 0 means the separator only adds horizontal space.
            layoutParams = LayoutParams(70.dpToPxInt(), 0)
        }
        addView(separator)

        val toSelector = inflate(context, layout, null) as GardatorTimeSelector
        this.toSelector = toSelector
        toSelector.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply { weight = 1f }
        addView(toSelector)
    }
}
