/*
 * Text view that renders a timetable item as one HTML line made of a day phrase plus the start and
 * end times. bind builds the phrase from the number of days: a single day stands alone, two days
 * go through string Q and three or more go through string R, each given the first and last day. It
 * then applies style h and fills string S with the phrase and both formatted times.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.gardator.modules.league.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.formatTime
import com.synedor.extensions.setHtmlText

class LeagueDayLabel : AppCompatTextView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun bind(item: LeagueDetailTimetableViewItem) {
        // An empty days list returns here and leaves any earlier text and style in place.
        val startDay = item.days.firstOrNull() ?: return
        val endDay = item.days.lastOrNull() ?: return

        val days =
            when (item.days.size) {
                1 -> startDay.formattedDay()
                2 -> com.synedor.utils.Context.getFormattedString(R.string.Q, startDay.formattedDay(), endDay.formattedDay())
                else -> com.synedor.utils.Context.getFormattedString(R.string.R, startDay.formattedDay(), endDay.formattedDay())
            }

        applyTextAppearance(com.synedor.R.style.h)

        setHtmlText(
            com.synedor.utils.Context.getFormattedString(
                R.string.S,
                days,
                item.start.formatTime(),
                item.end.formatTime(),
            )
        )
    }
}
