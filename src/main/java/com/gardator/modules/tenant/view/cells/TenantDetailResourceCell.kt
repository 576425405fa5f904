/*
 * Binds one TenantDetailResource to a row showing its name, its selected and other properties, and
 * an expand or collapse icon, and reports taps on the row to a listener. setItem stores the item
 * in currentItem, which setLastItem and the click handler both read. setLastItem must therefore
 * run after setItem to see the current expanded state.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gardator.modules.tenant.databinding.TenantDetailResourceCellBinding
import com.gardator.modules.tenant.model.TenantDetailResource
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.isHidden
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setStrikeThrough

class TenantDetailResourceCell(
        private val view: View
) : RecyclerViewCell<TenantDetailResource>(view) {

    private var resourceClickListener: ((TenantDetailResource) -> Unit)? = null

    override fun setItem(item: TenantDetailResource) {
        this.currentItem = item
        // A resource with no time slots counts as unavailable, so its name is struck through and
        // dimmed to alpha level 4.
        val available = item.timeSlots.isNotEmpty()
        getNameTextView().text = item.name
        getNameTextView().setStrikeThrough(!available)
        getNameTextView().setAlphaLevel(if (available) 1 else 4)
        val selectedPropertiesText = item.selectedProperties.joinToString(" | ")
        getSelectedPropertiesTextView().text = selectedPropertiesText
        val otherPropertiesText = item.otherProperties.joinToString(" | ")
        // The prefix makes the two views read as one list only when both have entries. For
        // example, selected [A, B] and other [C] give "A | B" and " | C", while an empty selected
        // list gives just "C".
        if (item.selectedProperties.isNotEmpty() && item.otherProperties.isNotEmpty()) {
            getOtherPropertiesTextView().text = " | $otherPropertiesText"
        } else getOtherPropertiesTextView().text = otherPropertiesText
        // An expanded resource hides the small separator; a collapsed one shows it until
        // setLastItem may hide it again.
        if (item.expanded) {
            getCollapsableImageView().setImageResourceOrClear(R.drawable.ic_expanded)
            getSmallSeparator().setHidden(true)
        } else {
            getCollapsableImageView().setImageResourceOrClear(R.drawable.ic_collapsed)
            getSmallSeparator().setHidden(false)
        }
    }

    private fun getNameTextView(): TextView = binding.titleText
    private fun getSelectedPropertiesTextView(): TextView = binding.detailText
    private fun getOtherPropertiesTextView(): TextView = binding.subtitleText
    private fun getCollapsableImageView(): ImageView = binding.image

    private fun getContainer(): RelativeLayout = binding.container
    private fun getLongSeparator(): View = binding.dividerView
    private fun getSmallSeparator(): View = binding.bottomDivider
    /**
     * This is declared before the init block so it is already bound when init registers the click
     * listener, because property initializers and init blocks run in source order.
     */
    private val binding: TenantDetailResourceCellBinding = TenantDetailResourceCellBinding.bind(view)

    fun setLastItem(last: Boolean) {
        // The long separator is only shown on the last resource while it is collapsed
        getLongSeparator().setHidden(!last || currentItem?.expanded == true)
        // Only one divider is drawn: when the long one shows, the small one is hidden, and
        // otherwise the choice made in setItem stands.
        if (!getLongSeparator().isHidden()) {
            getSmallSeparator().setHidden(true)
        }
    }

    fun setResourceClickListener(listener: ((TenantDetailResource) -> Unit)?) {
        resourceClickListener = listener
    }

    init {
        getContainer().setOnClickListener { notifyResourceSelected() }
    }

    private fun notifyResourceSelected() {
        // Taps that arrive before any setItem call are ignored.
        val resource = currentItem ?: return
        resourceClickListener?.invoke(resource)
    }
}
