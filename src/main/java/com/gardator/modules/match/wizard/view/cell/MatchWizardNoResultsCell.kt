/*
 * Shows a no-results message in a RecyclerView row by writing the item's message into a bound text
 * view.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardNoResultsCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardNoResultsItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchWizardNoResultsCell(itemView: View) : RecyclerViewCell<MatchWizardNoResultsItem>(itemView) {

    private val rootView = itemView
    private val binding by lazy { MatchWizardNoResultsCellBinding.bind(rootView) }

    /**
     * Although binding is lazy, reading it here binds the view as soon as the cell is constructed.
     */
    private var textView: TextView? = binding.textView

    override fun setItem(item: MatchWizardNoResultsItem) {
        textView?.setText(item.message)
    }
}
