/*
 * Binds a MatchConfigureButtonItem to the secondary animated button of a RecyclerView row. The
 * click listener is attached once in init and calls onClickAction when it is set. setItem copies
 * the text and enabled state on each bind.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import com.gardator.modules.match.databinding.MatchConfigureSecondaryButtonCellBinding
import com.gardator.modules.match.model.MatchConfigureButtonItem
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchConfigureSecondaryButtonCell(view: View) :
    RecyclerViewCell<MatchConfigureButtonItem>(view) {

    var onClickAction: (() -> Unit)? = null

    private val button: GardatorAnimatedButton? by lazy {
        binding?.secondaryButton
    }

    private val binding: MatchConfigureSecondaryButtonCellBinding? by lazy {
        MatchConfigureSecondaryButtonCellBinding.bind(view)
    }

    init {
        button?.setOnClickListener(::onButtonClicked)
    }

    private fun onButtonClicked(view: View) {
        this.onClickAction?.invoke()
    }

    override fun setItem(item: MatchConfigureButtonItem) {
        button?.text = item.text
        button?.isEnabled = item.isEnabled
        // A disabled item never animates, whatever its isLoading flag says, so a disabled button
        // cannot show the loading state.
        if (item.isEnabled) {
            button?.isAnimating = item.isLoading
        } else {
            button?.isAnimating = false
        }
    }
}
