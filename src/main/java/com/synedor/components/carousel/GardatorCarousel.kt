/*
 * Shows pages from a weakly held GardatorCarouselDelegate in a ViewPager, with a row of bullet
 * views in pageControl marking the current page, and advances the pager on a main-thread timer.
 * Setting delegate builds a CarouselPagerAdapter, whose setter hands it to the ViewPager and calls
 * refreshPages to reload the count and rebuild the bullets. The carousel listens to its own pager:
 * scrolling and selection re-tint the bullets, while dragging or settling pauses autoplay until
 * the pager is idle again. Page indices wrap by modulo page count because the adapter reports an
 * endless count.
 */
package com.synedor.components.carousel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.synedor.R
import com.synedor.extensions.getChildViews
import com.synedor.extensions.toPixels
import java.lang.ref.WeakReference
import com.synedor.utils.Context as UtilsContext

class GardatorCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    var adapter: CarouselPagerAdapter? = null
        set(value) {
            field = value

            viewPager.adapter = value

            // refreshPages runs after the pager gets the adapter, so the adapter's count and
            // changeSet are current before the bullets are built.
            refreshPages()
        }

    // region Pager Elements
    val pageControl: ViewGroup by lazy {
        // Both views are looked up by id on first use, so children with page_control and
        // view_pager ids must already be in this layout's hierarchy.
        findViewById<ViewGroup>(R.id.page_control)
    }

    val viewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.view_pager)
    }
    // endregion

    var delegate: WeakReference<GardatorCarouselDelegate?>? = null
        set(value) {
            field = value

            // A null delegate only stores null; the existing adapter, listener and timer stay as
            // they are.
            value?.let {
                adapter = CarouselPagerAdapter(value, this)
                viewPager.addOnPageChangeListener(this)

                startAutoplay()
            }
        }

    // Autoplay properties
    var autoplayInterval = 4000L
    var autoplayTimer = Handler(Looper.getMainLooper())
    private val autoplayTask: Runnable by lazy {
        // The task holds the carousel weakly, so a pending post does not keep it alive; once the
        // carousel is gone, the task stops rescheduling.
        val weakSelf = WeakReference(this)

        Runnable {
            weakSelf.get()?.let { self ->
                self.advancePage()
                // Reposts itself after each run, every 4000 ms by default, which forms the
                // autoplay loop.
                self.autoplayTimer.postDelayed(self.autoplayTask, self.autoplayInterval)
            }
        }
    }

    private fun addPageIndicator(isActive: Boolean) {
        val bullet = View(context)

        // Each bullet is 8 by 8 with a margin of 4 on every side, all converted with toPixels.
        val width = 8.toPixels(resources)
        val height = 8.toPixels(resources)
        val layoutParams = LayoutParams(width, height)

        layoutParams.setMargins(
            4.toPixels(resources),
            4.toPixels(resources),
            4.toPixels(resources),
            4.toPixels(resources)
        )

        bullet.layoutParams = layoutParams

        bullet.setBackgroundResource(R.drawable.page_indicator)
        // Active and inactive bullets differ only in alpha, read from dimension resources.
        val alpha =
            if (isActive) UtilsContext.getDimension(R.dimen.page_indicator_active_alpha) else UtilsContext.getDimension(R.dimen.page_indicator_inactive_alpha)

        bullet.alpha = alpha

        pageControl.addView(bullet)
    }

    private fun updatePageIndicators() {
        val currentPage = viewPager.currentItem

        pageControl.getChildViews().forEachIndexed { index, view ->
            val pageCount = delegate?.get()?.getPageCount(this) ?: 0
            // The pageCount > 0 check guards the modulo; for example, currentItem 10 with 4 pages
            // lights bullet 2.
            val alpha =
                if (pageCount > 0 && index == (currentPage % pageCount)) UtilsContext.getDimension(R.dimen.page_indicator_active_alpha) else UtilsContext.getDimension(
                    R.dimen.page_indicator_inactive_alpha
                )
            view.alpha = alpha
        }
    }

    // region Pager Callbacks
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        updatePageIndicators()
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // Autoplay restarts from a full interval once a scroll ends, and is paused while the
            // user drags or the pager animates.
            ViewPager.SCROLL_STATE_IDLE -> {
                startAutoplay()
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
                stopAutoplay()
            }
            ViewPager.SCROLL_STATE_SETTLING -> {
                stopAutoplay()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        updatePageIndicators()
    }
    // endregion

    fun refreshPages() {
        // The adapter is notified first so its pageCount is reread before the bullets are rebuilt
        // from the delegate's count.
        adapter?.notifyDataSetChanged()

        pageControl.removeAllViews()

        delegate?.get()?.let { delegate ->
            val pageCount = delegate.getPageCount(this)

            (0 until pageCount).forEach { index ->
                addPageIndicator(index == viewPager.currentItem % pageCount)
            }
        }
    }

    fun advancePage() {
        // Always moves forward by one; with two or more pages, the endless adapter count makes
        // this wrap back to the first page.
        viewPager.currentItem += 1
    }

    fun startAutoplay() {
        delegate?.get()?.let {  delegate ->
            val pageCount = delegate.getPageCount(this)

            // Zero or one page never autoplays, which matches the adapter looping only with two or
            // more pages.
            if (pageCount <= 1) return

            // Removing first keeps at most one pending autoplay run, however often this is called.
            autoplayTimer.removeCallbacks(autoplayTask)
            autoplayTimer.postDelayed(autoplayTask, autoplayInterval)
        }
    }

    fun stopAutoplay() {
        autoplayTimer.removeCallbacks(autoplayTask)
    }
}
