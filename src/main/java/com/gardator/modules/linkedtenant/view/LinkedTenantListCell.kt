/*
 * Renders one linked tenant row. setItem fills the name, address, distance and image, and shows
 * the unlink button only for tenants the user has linked. A tap on that button hands the cell's
 * current item to the listener the adapter set. The tap does nothing when either the item or the
 * listener is missing.
 */
package com.gardator.modules.linkedtenant.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

open class LinkedTenantListCell(itemView: View) : RecyclerViewCell<LinkedTenantItem>(itemView) {

    // region Members

    private var unlinkListener: ((LinkedTenantItem) -> Unit)? = null

    // endregion

    // region Outlets

    @BindView(2131362059)
    internal lateinit var backgroundImageView: ImageView

    @BindView(2131363435)
    internal lateinit var nameTextView: TextView

    @BindView(2131363030)
    internal lateinit var addressTextView: TextView

    @BindView(2131362503)
    internal lateinit var distanceTextView: TextView

    @BindView(2131364063)
    internal lateinit var unlinkButton: Button

    // endregion

    // region Actions

    @OnClick(2131364063)
    fun unlinkTenant() {
        val item = currentItem ?: return
        val unlinkListener = unlinkListener ?: return

        unlinkListener(item)
    }

    // endregion

    // region RecyclerViewCell

    override fun setItem(item: LinkedTenantItem) {
        nameTextView.text = item.name
        addressTextView.text = item.address
        distanceTextView.text = item.distance
        backgroundImageView.setImageFromUrlWithPlaceholderRes(item.image, R.drawable.assets_arena_placeholder)
        // GONE rather than INVISIBLE, so rows for unlinked tenants reserve no space for the
        // button.
        unlinkButton.visibility = if (item.isLinked) View.VISIBLE else View.GONE
    }

    // endregion

    // region Public

    fun setUnlinkListener(unlinkListener: ((LinkedTenantItem) -> Unit)?) {
        this.unlinkListener = unlinkListener
    }

    // endregion
}
