/*
 * Shows a single message string, which setItem writes into the bound message label. The cell keeps
 * no other state.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchPublicListNoResultsCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchPublicListNoResultsCell(view: View) : RecyclerViewCell<String>(view) {

    private val binding by lazy { MatchPublicListNoResultsCellBinding.bind(view) }

    /**
     * JvmField exposes the label to Java callers as a plain field.
     */
    @JvmField var messageLabel: TextView? = null

    init {
        this.messageLabel = this.binding?.matchListAssistantMessageTextView
    }

    // RecyclerViewCell

    override fun setItem(item: String) {
        this.messageLabel?.text = item
    }
}
