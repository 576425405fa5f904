/*
 * Binds a section header row: a title styled by its enabled flag, a description that may end in a
 * tappable link and, for expandable sections, an expand icon and a separator. Taps on the expand
 * container go to the expand listener, and taps on the link part go to the link listener. Both
 * listeners are read at tap time, so they can be set before or after setItem.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.tenant.databinding.TenantDetailSectionInfoCellBinding
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.StringPart
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setHidden
import com.synedor.extensions.setJoinedParts

class TenantDetailSectionInfoCell(
        private val view: View
) : RecyclerViewCell<TenantDetailSectionInfoItem>(view) {

    private var expandListener: (() -> Unit)? = null
    private var linkListener: (() -> Unit)? = null

    override fun setItem(item: TenantDetailSectionInfoItem) {
        getTitleTextView().text = item.title
        if (item.linkText != null) {
            // The link action calls handleLinkClick instead of linkListener directly, so a
            // listener set later still receives the tap.
            getDescriptionTextView().setJoinedParts(listOf(
                    StringPart.text(item.description, R.style.DescriptionText),
                    StringPart.actionable(item.linkText, R.style.LinkText, action = { handleLinkClick() })))
        } else getDescriptionTextView().text = item.description

        if (item.enabled) getTitleTextView().applyTextAppearance(R.style.TitleText)
        else getTitleTextView().applyTextAppearance(R.style.TitleTextDisabled)
        if (item.expandable) {
            getExpandButton().setHidden(false)
            // A null expanded value shows the collapsed icon.
            getExpandButton().setImageResource(if (item.expanded == true) R.drawable.ic_expanded else R.drawable.ic_collapsed)
            // The separator shows only for a collapsed section without players. For example,
            // expanded false with hasPlayers false shows it, while hasPlayers true hides it.
            getSeparator().setHidden(item.expanded == true || item.hasPlayers)

        } else {
            getExpandButton().setHidden(true)
            getSeparator().setHidden(true)
        }
    }

    fun setExpandListener(listener: (() -> Unit)?) {
        expandListener = listener
    }

    fun setLinkListener(listener: (() -> Unit)?) {
        linkListener = listener
    }

    private fun getTitleTextView(): TextView = binding.valueText
    private fun getDescriptionTextView(): TextView = binding.titleText
    private fun getExpandButton(): ImageView = binding.image

    private fun getExpandContainer(): LinearLayout = binding.linearLayout
    private fun getSeparator(): View = binding.dividerView
    /**
     * This is initialized before the init block, which needs the container from it.
     */
    private val binding: TenantDetailSectionInfoCellBinding = TenantDetailSectionInfoCellBinding.bind(view)


        init {
            getExpandContainer().setOnClickListener { notifyExpandListener() }
    }

    private fun handleLinkClick() {
        linkListener?.invoke()
    }

    private fun notifyExpandListener() {
        expandListener?.invoke()
    }
}
