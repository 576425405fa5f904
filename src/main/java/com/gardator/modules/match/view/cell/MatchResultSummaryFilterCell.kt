/*
 * Shows one filter option in a recycler list, binding its name and count labels once in init and
 * filling them from the item in setItem.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView

import com.gardator.modules.match.databinding.MatchResultSummaryFilterCellBinding
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchResultSummaryFilterCell(view: View) : RecyclerViewCell<MatchResultSummaryFilterItem>(view) {
    @JvmField var nameLabel: TextView? = null
    @JvmField var amountLabel: TextView? = null

    init {
        val binding: MatchResultSummaryFilterCellBinding? by lazy { MatchResultSummaryFilterCellBinding.bind(view) }
        nameLabel = binding?.nameTextView
        amountLabel = binding?.amountTextView
    }

    override fun setItem(item: MatchResultSummaryFilterItem) {
        nameLabel?.setText(item.name)
        // If amount is an Int, passing it straight to setText would pick the resource-id overload;
        // toString() shows the number itself.
        amountLabel?.setText(item.amount.toString())
    }
}
