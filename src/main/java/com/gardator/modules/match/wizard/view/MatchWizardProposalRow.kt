/*
 * Shows one proposal row: a date title, a price and a list of time slots. setItem puts the group
 * title and price into the two labels and hands the group's slots to an adapter attached to the
 * row's RecyclerView. A tapped slot goes through onSlotSelected to selectCallback. The companion
 * object extends ConfigurableViewProvider with this class.
 */
package com.gardator.modules.match.wizard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchWizardProposalRowBinding
import com.gardator.modules.match.wizard.view.cell.MatchWizardProposalTimeItemCell
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

class MatchWizardProposalRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConfigurableView<MatchWizardProposalRowItem> {
    /**
     * Optional listener. While it is null, slot taps are dropped because onSlotSelected calls it
     * with ?.invoke.
     */
    var selectCallback: ((MatchWizardResultsProposalSlot) -> Unit)? = null

    /**
     * Bound lazily on first access, which happens in setItem, so the inflated child views exist by
     * the time bind looks them up.
     */
    private val binding by lazy {
        MatchWizardProposalRowBinding.bind(this)
    }

    private val dateLabel: TextView
        get() = binding.firstTextView

    private val priceLabel: TextView
        get() = binding.secondTextView

    /**
     * Each row has one adapter, and it is reused on every setItem call.
     */
    private val proposalTimesAdapter: RecyclerViewAdapter<MatchWizardResultsProposalSlot, MatchWizardProposalTimeItemCell> =
        RecyclerViewAdapter(MatchWizardProposalTimeItemCell::class.java, R.layout.match_wizard_proposal_time_item_cell)

    private val proposalTimesRecyclerView: RecyclerView
        get() = binding.recyclerView

    private fun onSlotSelected(slot: MatchWizardResultsProposalSlot) {
        selectCallback?.invoke(slot)
    }

    override fun setItem(item: MatchWizardProposalRowItem) {
        dateLabel.text = item.items.title
        // price is nullable; a null value leaves the label with empty text.
        priceLabel.text = item.price
        proposalTimesAdapter.apply {
            // The listener, the recycler view and the items are set again on every call, so a
            // reused row shows only the latest group's slots.
            itemClickListener = ::onSlotSelected
            recyclerView = proposalTimesRecyclerView
            items = item.items.items
        }
    }

    companion object : ConfigurableViewProvider<MatchWizardProposalRowItem, MatchWizardProposalRow>(
        MatchWizardProposalRow::class.java
    )
}
