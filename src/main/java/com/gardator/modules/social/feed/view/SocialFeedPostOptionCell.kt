/*
 * Binds one post option row: setItem stores the item, colours the title by option type, resets and
 * then conditionally hides the separator, and fills the title and description. The view references
 * come from the binding once, when the cell is built, and the description collapses when it has no
 * text.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedPostOptionCellBinding
import com.gardator.modules.social.feed.model.SocialFeedPostOptionItem
import com.gardator.modules.social.feed.model.SocialFeedPostOptionReportType
import com.gardator.modules.social.feed.model.SocialFeedPostOptionType
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class SocialFeedPostOptionCell(view: View) : RecyclerViewCell<SocialFeedPostOptionItem>(view) {
    private val binding: SocialFeedPostOptionCellBinding? by lazy {
        SocialFeedPostOptionCellBinding.bind(view)
    }

    /**
     * Reading the lazy binding here forces it during construction, so these references stay fixed
     * for the cell's lifetime.
     */
    private var titleTextView: TextView? = binding?.socialFeedPostOptionCellTitleTextView
    private var descTextView: TextView? = binding?.socialFeedPostOptionCellDescriptionTextView
    private var separatorView: View? = binding?.socialFeedPostOptionCellSeparatorView
    var postItem: SocialFeedPostOptionItem? = null
    var onDidSelectOption: ((item: SocialFeedPostOptionItem) -> Unit)? = null

    override fun setItem(item: SocialFeedPostOptionItem) {
        this.postItem = item
        applyTitleColor(item.type)

        //Separator
        separatorView?.setHidden(false)
        // Showing the separator first lets a cell last bound to a hiding type show it again for
        // other types.
        hideSeparator(item)

        titleTextView?.text = item.title
        descTextView?.text = item.description
        descTextView?.setHidden(item.description.isNullOrEmpty())
        descTextView?.requestLayout()
    }

    private fun hideSeparator(item: SocialFeedPostOptionItem) {
        // Delete and both report variants hide the separator; for example, report(other) loses its
        // separator yet keeps the default title colour.
        if (item.type == SocialFeedPostOptionType.delete || item.type == SocialFeedPostOptionType.report(SocialFeedPostOptionReportType.report) || item.type == SocialFeedPostOptionType.report(SocialFeedPostOptionReportType.other)) {
            separatorView?.setHidden(true)
        }
    }

    private fun applyTitleColor(type: SocialFeedPostOptionType?) {
        titleTextView?.let {
            when (type) {
                // Only delete and report(report) get the red-pink title; every other type, null
                // included, uses cold_anthracite.
                SocialFeedPostOptionType.delete, SocialFeedPostOptionType.report(SocialFeedPostOptionReportType.report) -> {
                    it.setTextColor(Context.getColorCompat(R.color.social_red_pink))
                }
                else -> {
                    it.setTextColor(Context.getColorCompat(R.color.cold_anthracite))
                }
            }
        }
    }
}
