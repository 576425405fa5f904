/*
 * Shows an info row with a title and an optional message. configure hides the message label when
 * the message is null, and setItem ignores its Unit item, so content arrives only through
 * configure.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchPublicListInfoCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class MatchPublicListInfoCell(view: View) : RecyclerViewCell<Unit>(view) {

    private val binding by lazy { MatchPublicListInfoCellBinding.bind(view) }

    @JvmField var titleLabel: TextView? = null
    @JvmField var messageLabel: TextView? = null

    init {
        this.titleLabel = this.binding?.matchCellInfoTitleTextView
        this.messageLabel = this.binding?.matchCellInfoMessageTextView
    }

    fun configure(title: String, message: String?) {
        this.titleLabel?.text = title

        this.messageLabel?.text = message
        // An empty string still shows the label; only null hides it.
        this.messageLabel?.setHidden(message == null)
    }

    // RecyclerViewCell

    override fun setItem(item: Unit) {}
}
