/*
 * Binds a blocked-account entry to a recycler row. The user view gets the account's id, name and
 * photo, and the name text gets the name. The secondary button is shown and shimmers while the
 * item is loading, and is hidden otherwise. The binding is created once in init, and its setter
 * wires the primary button to clickCallback, which the owner may assign later. The view properties
 * read through the binding each time they are accessed.
 */
package com.gardator.modules.social.profile.view.cell

import android.view.View
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialProfileBlockedAccountsListCellBinding
import com.gardator.modules.social.profile.view.SocialProfileBlockedAccount
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.startShimmerRecursively
import com.synedor.extensions.stopShimmerRecursively

class SocialProfileBlockedAccountsListCell(view: View) : RecyclerViewCell<SocialProfileBlockedAccount>(view) {

    // Views

    private val titleView: TextView
        get() = binding?.nameText as TextView
    private val actionButton: View
        get() = binding?.secondaryButton as View
    private val userView: GardatorUserView
        get() = binding?.userView as GardatorUserView

    /**
     * The setter ignores null, so an existing binding and its listener stay in place. A non-null
     * value is stored before the click listener is attached.
     */
    private var binding: SocialProfileBlockedAccountsListCellBinding? = null
        set(value) {
            if (value == null) {
                return
            }

            field = value

            // The listener looks up clickCallback at click time, so a callback assigned after
            // construction still fires. A null callback makes the click do nothing.
            value.primaryButton.setOnClickListener {
                this.invokeClickCallback()
            }
        }

    init {
        binding = SocialProfileBlockedAccountsListCellBinding.bind(view)
    }

    // Public variables

    var clickCallback: (() -> Unit)? = null

    // Private functions

    private fun invokeClickCallback() {
        this.clickCallback?.invoke()
    }

    // Override functions

    override fun setItem(value: SocialProfileBlockedAccount) {
        userView.bind(
            id = value.id,
            name =  value.name,
            image = value.photo
        )
        titleView.text = value.name

        // Both branches set visibility and shimmer together, so a recycled row never keeps the
        // previous item's loading state.
        if (value.isLoading) {
            actionButton.setHidden(false)
            actionButton.startShimmerRecursively()
        } else {
            actionButton.setHidden(true)
            actionButton.stopShimmerRecursively()
        }
    }

}
