/*
 * Binds one match-result row in a recycler list. The init block pulls the five text views out of
 * the view binding once. setItem copies the item's day, month, name and description into them,
 * then styles the status label by which status case the item carries. A reused cell gets text,
 * colour and alpha set again for every handled status, so styling from an earlier item does not
 * carry over in those cases.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchResultSummaryCellBinding
import com.gardator.modules.match.model.MatchResultSummaryCellState
import com.gardator.modules.match.model.MatchResultSummaryListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.Context

class MatchResultSummaryCell(val view: View) : RecyclerViewCell<MatchResultSummaryListItem>(view) {
    @JvmField var dayLabel: TextView? = null
    @JvmField var monthLabel: TextView? = null
    @JvmField var nameLabel: TextView? = null
    @JvmField var descriptionLabel: TextView? = null
    @JvmField var statusLabel: TextView? = null

    init {
        // The lazy delegate defers the bind call until the first read on the next line, and every
        // later read in this block reuses that same binding instead of binding the view again.
        val binding: MatchResultSummaryCellBinding? by lazy { MatchResultSummaryCellBinding.bind(view) }
        dayLabel = binding?.matchResultCellDayTextView
        monthLabel = binding?.matchResultCellMonthTextView
        nameLabel = binding?.matchResultCellNameTextView
        descriptionLabel = binding?.matchResultCellDescriptionTextView
        statusLabel = binding?.matchResultCellStatusTextView
    }

    override fun setItem(item: MatchResultSummaryListItem) {
        dayLabel?.setText(item.day)
        monthLabel?.setText(item.month)
        nameLabel?.setText(item.name)
        descriptionLabel?.setText(item.description)


        // Won, lost and rejected use alpha_level_1, with emerald for won and candy for the other
        // two; drawn, pending and invalid share secondary_energy with alpha_level_4; each branch
        // takes its text from the status object.
        when (item.status) {
            is MatchResultSummaryCellState.won -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.emerald))
                // The alpha comes from a dimension resource, so whatever float is stored there is
                // applied directly as the label's opacity.
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_1))
            }
            is MatchResultSummaryCellState.lost -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.candy))
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_1))
            }
            is MatchResultSummaryCellState.drawn -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy))
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_4))
            }
            is MatchResultSummaryCellState.rejected -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.candy))
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_1))
            }
            is MatchResultSummaryCellState.pending -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy))
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_4))
            }
            is MatchResultSummaryCellState.invalid -> {
                statusLabel?.setText(item.status.text)
                statusLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy))
                statusLabel?.setAlpha(Context.getDimension(R.dimen.alpha_level_4))
            }
        }
    }
}
