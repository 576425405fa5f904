package com.synedor.components.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages are views the paginable adapter already holds; a page is added to the pager when first
 * shown and kept there.
 */
class GardatorPagerAdapter(private val adapter: IGardatorPaginableAdapter) : PagerAdapter() {

    override fun getCount(): Int = adapter.getCount()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = adapter.getPageView(position)
        if (page.parent !== container) {
            (page.parent as? ViewGroup)?.removeView(page)
            container.addView(page)
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {}
}
