/*
 * Draws the header of one results section: a title, an optional subtitle, an optional divider and
 * an expand/collapse arrow button. setItem keeps the item so the button handler, wired once at
 * construction, can send that item's section type to the listener given through setClickListener.
 */
package com.gardator.modules.match.wizard.view.cell

import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchWizardResultsSectionCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardResultsSectionInfoItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setDrawable
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

internal class MatchWizardResultsSectionCell(rootView: View) : RecyclerViewCell<MatchWizardResultsSectionInfoItem>(rootView) {

    private val binding by lazy { MatchWizardResultsSectionCellBinding.bind(rootView) }

    private var container: View? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var actionButton: ImageButton? = null

    private var item: MatchWizardResultsSectionInfoItem? = null
    private var clickListener: ((MatchWizardResultsViewSection) -> Unit)? = null

    init {
        container = binding.sectionSeparator
        titleText = binding.sectionTitle
        subtitleText = binding.sectionSubtitle
        actionButton = binding.sectionActionButton
        actionButton?.setOnClickListener(::onActionClick)
    }

    /**
     * Taps before the first setItem are dropped; after that the most recently bound item's type is
     * sent.
     */
    private fun onActionClick(view: View) {
        val currentItem = item ?: return
        clickListener?.invoke(currentItem.type)
    }

    override fun setItem(item: MatchWizardResultsSectionInfoItem) {
        this.item = item
        container?.setHidden(!item.showDivider)

        // Disabled sections use the secondary text style for the title.
        val titleTextAppearanceRes = if (item.isEnabled) R.style.subheading2 else R.style.subheading2SecondaryText
        titleText?.applyTextAppearance(titleTextAppearanceRes)
        titleText?.setText(item.title)
        subtitleText?.setText(item.subtitle)
        subtitleText?.setHidden(item.subtitle == null)

        // The button shows only when the section is both collapsable and enabled; for example
        // collapsable but disabled hides it, so no click can arrive.
        actionButton?.setHidden(!(item.isCollapsable && item.isEnabled))
        // The arrow points down when expanded and right when collapsed; the icon is set even while
        // the button is hidden.
        actionButton?.setDrawable(if (item.isExpanded) Context.getDrawableCompat(R.drawable.icon_arrow_arrow_down) else Context.getDrawableCompat(R.drawable.icon_arrow_arrow_right))
    }

    fun setClickListener(clickListener: ((MatchWizardResultsViewSection) -> Unit)?) {
        this.clickListener = clickListener
    }
}
