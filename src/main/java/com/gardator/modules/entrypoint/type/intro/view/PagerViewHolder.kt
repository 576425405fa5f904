/*
 * Holds one pager page and fills its title, description and image from a slide's resource ids. The
 * view binding is created once per holder, so rebinding a recycled holder only sets these three
 * views.
 */
package com.gardator.modules.entrypoint.type.intro.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.paywall.databinding.PaywallIntroSnippetSlideBinding

class PagerViewHolder(
    root: View,
) : RecyclerView.ViewHolder(root) {
    private val binding = PaywallIntroSnippetSlideBinding.bind(root)

    fun bind(slide: PaywallIntroSlide) =
        with(binding) {
            titleView.setText(slide.headerRes)
            descriptionView.setText(slide.descriptionRes)
            imageView.setImageResource(slide.imageRes)
        }
}
