/*
 * Fills a header row for option lists with an optional icon, a title and a description. The views
 * are found once in init through one lazily created binding, and setItem only writes data into
 * them.
 */
package com.gardator.modules.social.shared.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialOptionHeaderCellBinding
import com.gardator.modules.social.shared.model.SocialOptionHeaderItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class SocialOptionHeaderCell(view: View) : RecyclerViewCell<SocialOptionHeaderItem>(view) {
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var iconView: ImageView? = null

    init {
        val binding = lazy { bindView(view) }

        iconView = binding.resolveBinding()?.optionHeaderImageView
        titleView = binding.resolveBinding()?.optionHeaderSubtitleTextView
        subtitleView = binding.resolveBinding()?.optionHeaderTitleTextView
    }

    private fun bindView(view: View): SocialOptionHeaderCellBinding = SocialOptionHeaderCellBinding.bind(view)

    private fun Lazy<SocialOptionHeaderCellBinding>.resolveBinding(): SocialOptionHeaderCellBinding {
        return this.value
    }

    override fun setItem(item: SocialOptionHeaderItem) {
        // The icon view is hidden when the item has no icon. The image resource is replaced only
        // when an icon exists, so a reused cell keeps its old image, but hidden.
        iconView?.setHidden(item.icon == null)
        item.icon?.let {
            iconView?.setImageResource(it)
        }
        titleView?.text = item.title
        subtitleView?.text = item.description
    }
}
