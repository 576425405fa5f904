/*
 * Binds the header row of the post options list, copying the item's title and description into two
 * text views taken from the view binding.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialFeedPostOptionHeaderCellBinding
import com.gardator.modules.social.feed.model.SocialFeedPostOptionHeaderItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class SocialFeedPostOptionHeaderCell(view: View) : RecyclerViewCell<SocialFeedPostOptionHeaderItem>(view) {
    private val binding: SocialFeedPostOptionHeaderCellBinding? by lazy {
        SocialFeedPostOptionHeaderCellBinding.bind(view)
    }

    /**
     * Filled once at construction from the lazy binding; unlike the option cell, this one never
     * hides the description, even when it is empty.
     */
    private var titleTextView: TextView? = binding?.socialFeedPostOptionHeaderCellTitleTextView
    private var descTextView: TextView? = binding?.socialFeedPostOptionHeaderCellDescriptionTextView

    override fun setItem(item: SocialFeedPostOptionHeaderItem) {
        titleTextView?.text = item.title
        descTextView?.text = item.description
    }
}
