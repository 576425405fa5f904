/*
 * Shows one selectable tenant row with its name, a picture loaded from a URL with a venue
 * placeholder, and a radio icon for its selection state. The whole row is clickable from
 * construction; a tap passes the base cell's currentItem to the listener, and nothing is sent
 * while that is null.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardTenantCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

internal class MatchWizardTenantCell(private val rootView: View): RecyclerViewCell<MatchWizardConfiguratorTenantItem>(rootView) {

    private val binding by lazy {
        MatchWizardTenantCellBinding.bind(rootView)
    }

    private var avatarImage: ImageView? = null
    private var nameText: TextView? = null
    private var shadowView: View? = null
    private var statusIcon: ImageView? = null
    private var divider: View? = null
    /**
     * Untyped, so a receiver has to check the class of the value it gets.
     */
    private var clickListener: ((Any?) -> Unit)? = null

    init {
        avatarImage = binding.tenantImage
        nameText = binding.tenantName
        shadowView = binding.imageContainer
        statusIcon = binding.tenantSelectedIcon
        divider = binding.tenantSeparator
        binding.tenantWrapper.setOnClickListener(::onRowClick)
    }

    private fun onRowClick(view: View) {
        notifySelected()
    }

    private fun notifySelected() {
        clickListener?.invoke(currentItem ?: return)
    }

    override fun setItem(item: MatchWizardConfiguratorTenantItem) {
        // The shadow is reapplied on every bind, so each recycled row ends up with the same small
        // shadow.
        shadowView?.applyShadow(ShadowStyle.SMALL)
        nameText?.setText(item.name)
        avatarImage?.setImageFromUrlWithPlaceholderRes(item.picture, R.drawable.ic_venue)

        statusIcon?.setImageResourceOrClear(if (item.selected) R.drawable.ic_radio_on else R.drawable.ic_radio_off)
        // The separator is hidden under the selected row and shown under every other row.
        divider?.setHidden(item.selected)
    }

    fun setClickListener(clickListener: ((Any?) -> Unit)?) {
        this.clickListener = clickListener
    }
}
