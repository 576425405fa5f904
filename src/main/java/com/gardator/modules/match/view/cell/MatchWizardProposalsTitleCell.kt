/*
 * Shows the title and subtitle of a MatchWizardProposalsInfoItem in a RecyclerView header row.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardProposalsTitleCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardProposalsInfoItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchWizardProposalsTitleCell(private val view: View) : RecyclerViewCell<MatchWizardProposalsInfoItem>(view) {

    private var titleView: TextView? = null

    private var subtitleView: TextView? = null

    private val binding: MatchWizardProposalsTitleCellBinding? by lazy {
        MatchWizardProposalsTitleCellBinding.bind(view)
    }

    /**
     * Both text views are looked up once at construction, which also triggers the lazy bind, so
     * setItem only has to assign text on each rebind.
     */
    init {
        titleView = binding?.proposalsTitle
        subtitleView = binding?.proposalsSubtitle
    }

    override fun setItem(item: MatchWizardProposalsInfoItem) {
        titleView?.text = item.title
        subtitleView?.text = item.subtitle
    }
}
