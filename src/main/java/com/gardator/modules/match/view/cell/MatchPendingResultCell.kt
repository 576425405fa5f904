/*
 * Fills a pending-result row of a match list by copying the day, month, name and description
 * strings of the item into four labels.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView

import com.gardator.modules.match.databinding.MatchPendingResultCellBinding
import com.gardator.modules.match.model.MatchPendingResultItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchPendingResultCell(view: View) :
    RecyclerViewCell<MatchPendingResultItem>(view) {

    @JvmField var dayLabel: TextView? = null
    @JvmField var monthLabel: TextView? = null
    @JvmField var nameLabel: TextView? = null
    @JvmField var descriptionLabel: TextView? = null

    /**
     * The binding is created on the first read below; the four labels are taken from it, and the
     * binding itself is not kept.
     */
    init {
        val binding by lazy {
            MatchPendingResultCellBinding.bind(view)
        }
        dayLabel = binding.matchPendingResultCellDayTextView
        monthLabel = binding.matchPendingResultCellMonthTextView
        nameLabel = binding.matchPendingResultCellNameTextView
        descriptionLabel = binding.matchPendingResultCellDescriptionTextView
    }

    /**
     * Each bind overwrites all four texts, so a recycled row keeps nothing of its previous item.
     */
    override fun setItem(item: MatchPendingResultItem) {
        dayLabel?.text = item.day
        monthLabel?.text = item.month
        nameLabel?.text = item.name
        descriptionLabel?.text = item.description
    }
}
