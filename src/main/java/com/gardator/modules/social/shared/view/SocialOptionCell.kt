/*
 * Renders one selectable option row in a list. setItem writes the title and description text,
 * picks the title color from the option type and shows the separator; bindWithSeparator then
 * applies a caller-chosen separator visibility. The three views are looked up once in init from a
 * single lazily created view binding and kept in fields for every later bind.
 */
package com.gardator.modules.social.shared.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialOptionCellBinding
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.model.SocialOptionReportType
import com.gardator.modules.social.shared.model.SocialOptionType
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class SocialOptionCell(view: View) : RecyclerViewCell<SocialOptionItem>(view) {
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var separatorView: View? = null


    init {
        // The lazy delegate runs bindView only on the first resolveBinding call, so the three
        // lookups below share one binding.
        val binding = lazy { bindView(view) }
        titleView = binding.resolveBinding()?.optionSubtitle
        descriptionView = binding.resolveBinding()?.optionTitle
        separatorView = binding.resolveBinding()?.optionDivider
    }

    private fun bindView(view: View): SocialOptionCellBinding = SocialOptionCellBinding.bind(view)

    private fun Lazy<SocialOptionCellBinding>.resolveBinding(): SocialOptionCellBinding {
        return this.value
    }

    // Delete and report options get their own text color
    private fun applyTitleColor(type: SocialOptionType?) {
        // A color is set in both branches so a reused cell never keeps the previous item's color;
        // a null type falls to the plain color.
        if (type == SocialOptionType.delete ||
                type == SocialOptionType.report(SocialOptionReportType.report)) {
            titleView?.setTextColor(Context.getColorCompat(R.color.destructiveOptionText))
        }
        else {
            titleView?.setTextColor(Context.getColorCompat(R.color.optionText))
        }
    }

    override fun setItem(item: SocialOptionItem) {
        currentItem = item

        applyTitleColor(item.type)
        separatorView?.setHidden(false)

        titleView?.text = item.title
        descriptionView?.text = item.description
        descriptionView?.setHidden(item.description.isNullOrEmpty())
        descriptionView?.requestLayout()
    }

    /**
     * Passing true for hideSeparator hides the divider. This call comes after setItem because
     * setItem always shows the divider.
     */
    fun bindWithSeparator(item: SocialOptionItem, hideSeparator: Boolean) {
        setItem(item)
        setSeparatorVisible(hideSeparator)
    }

    fun setSeparatorVisible(hideSeparator: Boolean) {
        separatorView?.setHidden(hideSeparator)
    }
}
