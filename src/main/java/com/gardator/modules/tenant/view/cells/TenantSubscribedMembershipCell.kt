/*
 * Binds a MembershipViewItem to a shadowed card showing the item name, tenant name and an optional
 * paid-until line. The manage button is visible only when the item is online. Tapping manage
 * forwards the item stored by setItem to the registered listener.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantSubscribedMembershipCellBinding
import com.gardator.modules.tenant.view.MembershipViewItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import com.synedor.utils.getFormattedString

class TenantSubscribedMembershipCell(view: View) : RecyclerViewCell<MembershipViewItem>(view) {

    private val cardContainer: ViewGroup
        get() = TenantSubscribedMembershipCellBinding.bind(itemView).container

    private val descriptionLabel: TextView
        get() = binding.statusText

    private val manageButton: Button
        get() = binding.actionButton

    private val nameLabel: TextView
        get() = binding.priceText

    private val renewLabel: TextView
        get() = binding.nameText

    private var membershipClickListener: ((MembershipViewItem) -> Unit)? = null

    private val rootView = view
    /**
     * Properties and init run in the order they are declared, so binding is set before the init
     * block reads manageButton through it.
     */
    private val binding = TenantSubscribedMembershipCellBinding.bind(view)

    init {
        manageButton.setOnClickListener {
            onManageClicked()
        }
    }

    private fun onManageClicked() {
        // If no item has been set yet, the tap is ignored.
        val item = currentItem ?: return
        membershipClickListener?.invoke(item)
    }

    /**
     * The shadow is applied once, in initialize, rather than on each setItem.
     */
    override fun initialize() {
        super.initialize()
        cardContainer.applyShadow(ShadowStyle.SMALL)
    }

    override fun setItem(item: MembershipViewItem) {
        this.currentItem = item
        nameLabel.text = item.name
        descriptionLabel.text = item.tenantName
        manageButton.setHidden(!item.isOnline)

        // Visibility and text both depend on paidUntil: a null value hides the label and clears
        // its text, and any other value is formatted into the R.string.n0 template.
        renewLabel.setHidden(item.paidUntil == null)
        renewLabel.text = item.paidUntil?.let {
            getFormattedString(R.string.n0, it)
        }
    }

    fun setOnMembershipClickListener(listener: ((MembershipViewItem) -> Unit)?) {
        membershipClickListener = listener
    }
}
