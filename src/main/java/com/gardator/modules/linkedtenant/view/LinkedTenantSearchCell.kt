/*
 * Search-list cell that adds a link button to the LinkedTenantListCell base. The button is shown
 * only for items that are not yet linked, and tapping it passes the bound item to a listener.
 */
package com.gardator.modules.linkedtenant.view

import android.view.View
import android.widget.Button
import butterknife.BindView
import butterknife.OnClick
import com.gardator.modules.linkedtenant.model.LinkedTenantItem

class LinkedTenantSearchCell(view: View) : LinkedTenantListCell(view) {

    @BindView(2131364061)
    lateinit var linkButton: Button

    private var onLinkClickListener: ((LinkedTenantItem) -> Unit)? = null

    @OnClick(2131364061)
    fun linkTenant() {
        // Does nothing if no item is bound or no listener is set.
        currentItem?.let { item ->
            onLinkClickListener?.let { it(item) }
        }
    }

    override fun setItem(item: LinkedTenantItem) {
        super.setItem(item)
        linkButton.visibility = if (item.isLinked) View.GONE else View.VISIBLE
    }

    fun setOnLinkClickListener(listener: ((LinkedTenantItem) -> Unit)?) {
        onLinkClickListener = listener
    }
}
