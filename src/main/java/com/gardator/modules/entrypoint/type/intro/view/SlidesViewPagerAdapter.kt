/*
 * Feeds the intro slides to the ViewPager2 as one page per slide, creating PagerViewHolder
 * instances from the slide layout and binding the slide at each position. The list is fixed at
 * construction, so showing a different slide list needs a new adapter.
 */
package com.gardator.modules.entrypoint.type.intro.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.paywall.R

class SlidesViewPagerAdapter(
    private val slides: List<PaywallIntroSlide>,
) : RecyclerView.Adapter<PagerViewHolder>() {
    override fun getItemCount(): Int = slides.size

    override fun onBindViewHolder(
        holder: PagerViewHolder,
        position: Int,
    ) = holder.bind(slide = slides[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PagerViewHolder =
        PagerViewHolder(
            root = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.d, parent, false),
        )
}
