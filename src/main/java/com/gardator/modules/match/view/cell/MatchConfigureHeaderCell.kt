/*
 * Shows a title row for the configure screen with a cross button and a back button, and both
 * buttons run onCloseAction through performClose. setItem sets the title and uses the item's
 * header type to choose which button stays visible.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchConfigureHeaderCellBinding
import com.gardator.modules.match.model.MatchConfigureHeaderItem
import com.gardator.modules.match.model.MatchConfigureHeaderType
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class MatchConfigureHeaderCell(view: View) : RecyclerViewCell<MatchConfigureHeaderItem>(view) {

    var onCloseAction: (() -> Unit)? = null

    private val titleView: TextView? by lazy {
        binding?.textView
    }

    private val crossButton: ImageButton? by lazy {
        binding?.imageButton
    }

    private val backButton: ImageButton? by lazy {
        binding?.secondImageButton
    }

    /**
     * This is first used when init reads crossButton, so bind(view) runs during construction,
     * before any setItem.
     */
    private val binding: MatchConfigureHeaderCellBinding? by lazy {
        MatchConfigureHeaderCellBinding.bind(view)
    }

    init {
        // The two buttons share one close path, so the owner only has to set onCloseAction.
        crossButton?.setOnClickListener(::onCrossClicked)

        backButton?.setOnClickListener(::onBackClicked)
    }

    private fun onCrossClicked(view: View) {
        performClose()
    }

    private fun onBackClicked(view: View) {
        performClose()
    }

    /**
     * This is public so the owner can trigger the same close path as a button tap. It does nothing
     * while onCloseAction is null.
     */
    fun performClose() {
        onCloseAction?.invoke()
    }

    override fun setItem(item: MatchConfigureHeaderItem) {
        titleView?.setText(item.title)

        // A button is hidden exactly when item.type equals the other button's type. Any other type
        // passes false to both calls.
        crossButton?.setHidden(item.type == MatchConfigureHeaderType.back)

        backButton?.setHidden(item.type == MatchConfigureHeaderType.cross)
    }
}
