/*
 * Binds a header row in the memberships list. The row has a title and, depending on the item's
 * mode, either a description text or an expiration-message frame, plus a leading offset that
 * appears only on the first header. setItem is the only entry point: it sets visibility and the
 * root view's bottom margin from Mode, then writes both texts.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gardator.modules.tenant.databinding.TenantDetailMembershipsTableHeaderViewBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginBottom

class TenantDetailMembershipsTableHeaderView(private val rootView: View) : RecyclerViewCell<MembershipsHeaderData>(rootView) {

    private var item: MembershipsHeaderData? = null

    /**
     * Selects which secondary element the header shows, and fixes the bottom margin applied below
     * the root view.
     */
    enum class Mode {
        titleOnly,
        titleAndDescription,
        titleAndWarning;

        /**
         * Passed unchanged to setMarginBottom in setItem: titleAndDescription gives 32, while
         * titleOnly and titleAndWarning give 16.
         */
        val marginBottom: Int
            get() = when(this) {
                titleOnly, titleAndWarning -> 16
                titleAndDescription -> 32
            }
    }

    private val binding = TenantDetailMembershipsTableHeaderViewBinding.bind(rootView)

    /**
     * The title goes into the binding's valueText view and the description into its titleText
     * view; the two frames hold the offset and the expiration message.
     */
    private val offsetView: FrameLayout get() = binding.frameSecond
    private val titleView: TextView get() = binding.valueText
    private val descriptionView: TextView get() = binding.titleText
    private val expirationMessageView: FrameLayout get() = binding.frameFirst

    override fun setItem(item: MembershipsHeaderData) {
        this.item = item
        // The offset frame is visible only when item.isFirst is true.
        offsetView.setHidden(!item.isFirst)

        when (item.mode) {
            Mode.titleOnly -> {
                descriptionView.setHidden(true)
                expirationMessageView.setHidden(true)
            }
            Mode.titleAndDescription -> {
                descriptionView.setHidden(false)
                expirationMessageView.setHidden(true)
            }
            Mode.titleAndWarning -> {
                descriptionView.setHidden(true)
                expirationMessageView.setHidden(false)
            }
        }

        rootView.setMarginBottom(item.mode.marginBottom)
        titleView.text = item.title
        // The description text is written in every mode, even when its view is hidden, so the view
        // always holds the latest item's text.
        descriptionView.text = item.description
    }
}
