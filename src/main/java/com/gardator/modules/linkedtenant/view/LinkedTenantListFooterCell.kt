/*
 * Footer row holding the link-account action. It binds its views in the constructor and forwards a
 * click to the listener the adapter set, ignoring clicks when none is set.
 */
package com.gardator.modules.linkedtenant.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

class LinkedTenantListFooterCell(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // region Members

    private var onLinkAccount: (() -> Unit)? = null

    // endregion

    // region Init

    init {
        ButterKnife.bind(this, itemView)
    }

    // endregion

    // region Actions

    @OnClick(2131363029)
    fun linkAccount() {
        val onLinkAccount = onLinkAccount ?: return
        onLinkAccount()
    }

    // endregion

    // region Public

    fun setLinkAccountListener(onLinkAccount: (() -> Unit)?) {
        this.onLinkAccount = onLinkAccount
    }

    // endregion
}
