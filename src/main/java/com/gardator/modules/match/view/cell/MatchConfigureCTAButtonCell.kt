/*
 * Binds a MatchConfigureButtonItem to an animated call-to-action button in a RecyclerView row and
 * passes its clicks on to onClickAction. The click listener is attached once at construction,
 * while setItem refreshes the text, enabled state and loading animation on every bind.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import com.gardator.modules.match.databinding.MatchConfigureCtaButtonCellBinding
import com.gardator.modules.match.model.MatchConfigureButtonItem
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchConfigureCTAButtonCell(view: View) :
    RecyclerViewCell<MatchConfigureButtonItem>(view) {

    var onClickAction: (() -> Unit)? = null

    private val button: GardatorAnimatedButton? by lazy {
        binding?.ctaButton
    }

    private val binding: MatchConfigureCtaButtonCellBinding? by lazy {
        MatchConfigureCtaButtonCellBinding.bind(view)
    }

    init {
        // Reading button here forces both lazy properties, so the view is bound during
        // construction and the listener is set once for the cell's lifetime.
        button?.setOnClickListener(::onButtonClicked)
    }

    private fun onButtonClicked(view: View) {
        this.onClickAction?.invoke()
    }

    override fun setItem(item: MatchConfigureButtonItem) {
        button?.text = item.text
        button?.requestLayout()
        button?.isEnabled = item.isEnabled

        // The loading animation runs only for enabled items, so a disabled item with isLoading
        // true still gets isAnimating false.
        if (item.isEnabled) {
            button?.isAnimating = item.isLoading
        } else {
            button?.isAnimating = false
            button?.isEnabled = item.isEnabled
        }
    }
}
