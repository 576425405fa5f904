/*
 * Shows a two-page introduction in a ViewPager. The pager's adapter takes its page views from this
 * fragment's bound layout. A button moves to the next page, and on the last page it tells the
 * presenter that the tour is complete. A page-change listener keeps currentPage in step with the
 * pager, highlights the indicator dot for the selected page, and changes the button label from
 * next to finish.
 */
package com.gardator.modules.ranking.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.ranking.presenter.RankingTourPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.viewpager.IGardatorPaginableAdapter
import com.synedor.components.viewpager.GardatorPagerAdapter
import com.synedor.utils.Context

class RankingTourFragment : PresenterFragment<RankingTourPresenter>
    (R.layout.ranking_tour_fragment), IRankingTourView, IGardatorPaginableAdapter
{

    // onPageScrolled updates this value, so during a swipe it holds the left visible page; next()
    // reads it to decide what to do.
    var currentPage: Int = 0

    @BindView(R.id.welcomePage) lateinit var welcomePage: ViewGroup
    @BindView(R.id.rankingsPage) lateinit var rankingsPage: ViewGroup
    @BindView(R.id.viewPager) lateinit var viewPager: ViewPager
    @BindView(R.id.nextButton) lateinit var nextButton: Button

    private val pageIds: IntArray by lazy { intArrayOf(R.id.dot1, R.id.dot2) }

    override fun getNavigationAnimation() = NavigationAnimation.present

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
    }

    // This count must match getPageView and pageIds, which both handle only two pages.
    override fun getCount(): Int = 2

    override fun getPageView(position: Int): ViewGroup {
        return when(position) {
            0 -> welcomePage
            else -> rankingsPage
        }
    }

    @OnClick
    internal fun next() {
        // From page 0 this moves to page 1. From page 1, nextPage is 2, so the tour completes
        // instead of the pager moving.
        when(val nextPage = currentPage + 1) {
            in 2..Int.MAX_VALUE -> {
                presenter.completeTour()
            }
            else -> {
                viewPager.currentItem = nextPage
            }
        }
    }

    private fun setupViewPager() {
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                val activity = activity
                // Every dot is faded first, and then only the dot for the selected page is made
                // fully opaque.
                for (i in pageIds) {
                    activity?.findViewById<View>(i)?.alpha = Context.getDimension(R.dimen.scrollable_dots_faded_item_alpha)
                }

                if (position < pageIds.size) {
                    activity?.findViewById<View>(pageIds[position])?.alpha = 1f
                }

                nextButton.text = Context.getString2(
                    if (position == 0) {
                        R.string.step_by_step_explanation_view_cta_next
                    } else {
                        R.string.step_by_step_explanation_view_cta_finish
                    })
            }
        })

        viewPager.adapter = GardatorPagerAdapter(this)
    }
}
