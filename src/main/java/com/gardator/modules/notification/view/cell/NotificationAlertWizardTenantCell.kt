/*
 * Binds one tenant row of the notification alert wizard list. setItem fills the name, the avatar
 * and the selection state from the item. A tap on the content area goes through handleClick and
 * dispatchItemClick to the listener set by setOnItemClickListener, together with the cell's
 * current item. The view fields are looked up once, when the cell is built.
 */
package com.gardator.modules.notification.view.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.notification.databinding.NotificationAlertWizardTenantCellBinding
import com.gardator.modules.notification.view.NotificationAlertWizardTenantItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class NotificationAlertWizardTenantCell(view: View) :
    RecyclerViewCell<NotificationAlertWizardTenantItem>(view) {

    private val binding by lazy {
        NotificationAlertWizardTenantCellBinding.bind(view)
    }

    private var onItemClickListener: ((NotificationAlertWizardTenantItem) -> Unit)? = null
    /**
     * Reading binding here forces the lazy bind while the cell is being constructed, so the view
     * fields below all come from the same binding.
     */
    private var cardView: View? = binding?.avatarFrame
    private var imageView: ImageView? = binding?.avatarImage
    private var titleView: TextView? = binding?.nameText
    private var statusIcon: ImageView? = binding?.statusImage
    private var badgeView: View? = binding?.divider

    init {
        binding?.contentLayout?.setOnClickListener { handleClick(it) }
    }

    override fun setItem(item: NotificationAlertWizardTenantItem) {
        cardView?.applyShadow(ShadowStyle.SMALL)
        titleView?.text = item.name
        imageView?.setImageFromUrlWithPlaceholderRes(
            address = item.picture,
            placeholder = R.drawable.placeholder_avatar
        )
        // Selection drives two views. A selected item shows ic_selected and hides the divider. An
        // unselected item shows ic_unselected and leaves the divider visible.
        statusIcon?.setImageResourceOrClear(if (item.selected) R.drawable.ic_selected else R.drawable.ic_unselected)
        badgeView?.setHidden(item.selected)
    }

    private fun handleClick(view: View) {
        dispatchItemClick()
    }

    private fun dispatchItemClick() {
        // With no bound item the tap is dropped, and a null listener drops it as well.
        val item = currentItem ?: return
        onItemClickListener?.invoke(item)
    }

    fun setOnItemClickListener(listener: ((NotificationAlertWizardTenantItem) -> Unit)?) {
        this.onItemClickListener = listener
    }

}
