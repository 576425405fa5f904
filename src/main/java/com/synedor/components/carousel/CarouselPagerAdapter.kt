/*
 * Supplies a ViewPager with pages from a GardatorCarouselDelegate. When there are two or more
 * pages, it fakes an endless loop by reporting Int.MAX_VALUE positions and mapping each one to
 * position modulo page count. Each PageObject records the changeSet it was built under, and
 * notifyDataSetChanged bumps that counter so older objects are treated as stale.
 * notifyDataSetChanged must run before any page is instantiated, because pageCount starts at zero.
 */
package com.synedor.components.carousel

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.lang.ref.WeakReference

class CarouselPagerAdapter(
    private val delegateRef: WeakReference<GardatorCarouselDelegate?>,
    private val carousel: GardatorCarousel
) : PagerAdapter() {
    /**
     * Pairs a page's view with its wrapped index and the changeSet that was current when it was
     * built.
     */
    data class PageObject(
        val index: Int,
        val view: View?,
        val changeSet: Int
    )

    private val pageObjects = arrayListOf<PageObject>()

    private var changeSet: Int = 0
    private var pageCount: Int = 0

    override fun getCount(): Int {
        // Two or more pages report an effectively endless count so swiping never reaches an end,
        // while 0 or 1 pages use the real count.
        return if (pageCount > 1) {
            Int.MAX_VALUE
        } else {
            pageCount
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        if (obj is PageObject) {
            // Objects built before the last notifyDataSetChanged never match, even if they hold
            // the same view.
            return obj.view == view && obj.changeSet == changeSet
        }

        return false
    }

    private fun createPage(position: Int): PageObject {
        val delegate = delegateRef.get()
        // Maps the virtual position back to a real page; for example, position 7 with 3 pages
        // gives index 1.
        val index = position % pageCount
        val child = delegate?.getPageView(carousel, index)

        val pageObject = PageObject(index, child, changeSet)

        // A PageObject is cached for reuse only when there are more than two pages; otherwise each
        // instantiation asks the delegate again.
        if (pageCount > 2) {
            pageObjects.add(pageObject)
        }

        return pageObject
    }

    private fun findPageObject(position: Int): PageObject? {
        return pageObjects.firstOrNull {
            it.index == position % pageCount && it.changeSet == changeSet
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageObject = findPageObject(position) ?: createPage(position)

        // A cached view may still sit in a container, so it is detached before being added.
        pageObject.view?.run {
            (parent as? ViewGroup)?.removeView(this)

            container.addView(this)
        }
        return pageObject
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj !is PageObject) return

        obj.view?.run {
            container.removeView(this)
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // Stale objects return POSITION_NONE so the ViewPager discards them.
        return if (obj is PageObject && obj.changeSet == changeSet) {
            obj.index
        } else {
            POSITION_NONE
        }
    }

    override fun notifyDataSetChanged() {
        pageObjects.clear()

        val delegate = delegateRef.get()

        pageCount = delegate?.getPageCount(carousel) ?: 0
        // This is incremented before super.notifyDataSetChanged so the pager's recheck of
        // getItemPosition sees every old object as stale.
        changeSet++

        super.notifyDataSetChanged()
    }
}
