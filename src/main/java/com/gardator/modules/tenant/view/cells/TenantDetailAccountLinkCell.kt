/*
 * Recycler cell that uses a Boolean item to choose between an account-link layout and a linked
 * layout, and passes link button taps to a callback that can be set.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import com.gardator.modules.tenant.databinding.TenantDetailAccountLinkCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class TenantDetailAccountLinkCell(private val view: View) : RecyclerViewCell<Boolean>(view) {

    private var binding = TenantDetailAccountLinkCellBinding.bind(view)

    private fun getAccountLinkView(): View = binding.firstLayout
    private fun getLinkedView(): View = binding.thirdLayout

    override fun setItem(item: Boolean) {
        // The two layouts always get opposite hidden flags, so the item picks which one is shown.
        getAccountLinkView().setHidden(item)
        getLinkedView().setHidden(!item)
        // onClick is read when the button is tapped, so setOnClick can be called before or after
        // setItem; if no callback is set, a tap does nothing.
        binding.linkButton.setOnClickListener { performClick() }
    }

    private var onClick: (() -> Unit)? = null
    fun setOnClick(onClick: (() -> Unit)?) {
        this.onClick = onClick
    }

    fun performClick() {
        onClick?.invoke()
    }
}
