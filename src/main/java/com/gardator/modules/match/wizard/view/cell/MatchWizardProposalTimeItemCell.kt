/*
 * Shows one proposal slot as two text lines, the slot's time in the first view and its duration in
 * the second; a recycled cell simply overwrites the previous slot's text on each setItem.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardProposalTimeCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalSlot
import com.synedor.components.recyclerview.cells.RecyclerViewCell

internal class MatchWizardProposalTimeItemCell(private val rootView: View) : RecyclerViewCell<MatchWizardResultsProposalSlot>(rootView) {

    private val binding by lazy {
        MatchWizardProposalTimeCellBinding.bind(rootView)
    }

    private var itemTimeView: TextView? = null
    private var itemDurationView: TextView? = null

    /**
     * Reading binding here forces the lazy bind during construction, so setItem only sets text.
     */
    init {
        itemTimeView = binding.firstTextView

        itemDurationView = binding.secondTextView
    }
    override fun setItem(item: MatchWizardResultsProposalSlot) {
        itemTimeView?.setText(item.time)
        itemDurationView?.setText(item.duration)
    }
}
