package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardProposalsTitleCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardProposalsInfoItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

/**
 * Title block above the wizard proposals, with a title line and a subtitle line.
 */
class MatchWizardProposalsTitleCell(private val view: View) : RecyclerViewCell<MatchWizardProposalsInfoItem>(view) {

    private var titleView: TextView? = null

    private var subtitleView: TextView? = null

    private val binding: MatchWizardProposalsTitleCellBinding? by lazy {
        MatchWizardProposalsTitleCellBinding.bind(view)
    }

    init {
        // The title goes to secondTextView and the subtitle to firstTextView. Keep this mapping in
        // step with the layout.
        titleView = binding?.secondTextView
        subtitleView = binding?.firstTextView
    }

    override fun configure(item: MatchWizardProposalsInfoItem) {
        titleView?.text = item.title
        subtitleView?.text = item.subtitle
    }
}
