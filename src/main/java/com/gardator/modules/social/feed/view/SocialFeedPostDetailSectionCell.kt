/*
 * Section header cell that puts the section's title into its title text view and ignores the rest
 * of the section data.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.social.R
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.headers.CustomSectionTableViewHeader

class SocialFeedPostDetailSectionCell<I>(view: View) : CustomSectionTableViewHeader<I>(view) {
    /**
     * Looked up on first access, so the view is searched only once per cell.
     */
    val titleTextView: TextView by lazy {
        view.findViewById(R.id.social_feed_post_detail_section_title_text_view)
    }

    override fun setItem(item: SectionData<out I>) {
        titleTextView.text = item.title
    }
}
