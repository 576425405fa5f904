/*
 * Shows one time-preference row of a match filter list. A whole-day range reads as the any_time
 * string, and any other range reads as its start and end joined by a dash.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView

import com.gardator.foundation.model.Time
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchFilterTimePreferenceCellBinding
import com.gardator.modules.match.model.MatchFilterTimeItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.Context

class MatchFilterTimePreferenceCell(view: View) :
    RecyclerViewCell<MatchFilterTimeItem>(view) {
    @JvmField var timeLabel: TextView? = null

    override fun setItem(item: MatchFilterTimeItem) {
        if (item.timeRange.isWholeDay()) {
            timeLabel?.text =
                Context.getString2(R.string.any_time)
        } else {
            // Hour and minute are each zero-padded to two digits, so a range from 9:05 to 18:30
            // shows as "09:05 - 18:30".
            timeLabel?.text =
                "${formattedTime(item.timeRange.from)} - " +
                        "${formattedTime(item.timeRange.to)}"
        }
    }

    /**
     * The binding is built on its first read just below, and only its title text view is kept in
     * timeLabel.
     */
    init {
        val binding by lazy {
            MatchFilterTimePreferenceCellBinding.bind(view)
        }
        timeLabel = binding.titleTextView
    }

    private fun formattedTime(time: Time): String {
        return "${String.format("%02d", time.hour)}:${String.format("%02d", time.minute)}"
    }
}
