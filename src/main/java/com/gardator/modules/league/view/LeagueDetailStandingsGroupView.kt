/*
 * Draws one group's standings inside a FrameLayout: the group name, a team column, a horizontally
 * scrollable stats table and a legend of stat acronyms with their meanings. The team column and
 * the stats table are both fed from one sorted list. setItem does all the binding and attaches a
 * scroll listener, which passes the horizontal offset to handleScroll. handleScroll then calls
 * slideOut or slideIn, which animate the standings container between 0 and -52dp. The animating
 * and slidOut flags stop a slide from starting while another runs, and stop the same slide from
 * running twice in a row.
 */
package com.gardator.modules.league.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.league.R
import com.gardator.modules.league.model.LeagueGroupStandingsItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamStatsItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.getString

import kotlin.math.abs

internal class LeagueDetailStandingsGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ConfigurableView<LeagueGroupStandingsItem> {

    companion object : ConfigurableViewProvider<LeagueGroupStandingsItem, LeagueDetailStandingsGroupView>(
        LeagueDetailStandingsGroupView::class.java
    )

    /**
     * Set by the animator callbacks. It is true while a slide runs and blocks any other slide.
     */
    private var animating = false
    /**
     * True once the container has slid left. slideOut runs only while it is false, and slideIn
     * only while it is true.
     */
    private var slidOut = false
    private var teamStats: List<LeagueGroupStandingsTeamStatsItem> = listOf()
    /**
     * The team column and the stats table each have their own adapter. Both receive lists in the
     * same order, so their rows line up.
     */
    private val teamAdapter =
        RecyclerViewAdapter(LeagueGroupStandingsTeamCell::class.java, R.layout.k)

    private val statsAdapter =
        RecyclerViewAdapter(LeagueGroupStandingsCell::class.java, R.layout.j)

    /**
     * Returns the sorted list last set by setItem. Assigning it replaces teamStats but does not
     * update either adapter.
     */
    var items: List<LeagueGroupStandingsTeamStatsItem>
        get() {
            return teamStats
        }
        set(value) {
            teamStats = value
        }

    private fun getGroupNameLabel(): TextView? = this.findViewById(R.id.e)

    private fun getLegendContainer(): LinearLayout? = this.findViewById(R.id.V1)

    private fun getScrollView(): HorizontalScrollView? = this.findViewById(R.id.H2)

    private fun getStandingsContainer(): ConstraintLayout? = this.findViewById(R.id.N2)

    private fun getStatsTable(): RecyclerView? = this.findViewById(R.id.O2)

    private fun getTeamTable(): RecyclerView? = this.findViewById(R.id.R2)

    /**
     * Compared with the HorizontalScrollView's scrollX, so the value is in pixels.
     */
    private val scrollThreshold = 100

    /**
     * mapOf keeps insertion order, so the legend lists entries in this order. A repeated acronym
     * would keep only its last meaning and give one row.
     */
    private val legendEntries: Map<String, String> = mapOf(
        getString(R.string.L0) to getString(R.string.r0),
        getString(R.string.z0) to getString(R.string.o0),
        getString(R.string.B0) to getString(R.string.q0),
        getString(R.string.A0) to getString(R.string.p0),
        getString(R.string.y0) to getString(R.string.n0),
        getString(R.string.E0) to getString(R.string.u0),
        getString(R.string.D0) to getString(R.string.t0),
        getString(R.string.C0) to getString(R.string.s0),
        getString(R.string.x0) to getString(R.string.m0),
        getString(R.string.w0) to getString(R.string.l0),
        getString(R.string.v0) to getString(R.string.k0),
    )

    // Slides the standings table out or back in once the horizontal scroll passes the threshold
    private fun handleScroll(distanceX: Int, isScrollingLeft: Boolean) {
        // distanceX is the absolute scroll offset, not a step. Scrolling right to 150 can slide
        // out, and moving back to 120 can slide in, but a move back that stays below 100 triggers
        // nothing.
        if (isScrollingLeft) {
            if (abs(distanceX) > scrollThreshold) {
                this.slideOut()
            }
        } else {
            if (abs(distanceX) > scrollThreshold) {
                this.slideIn()
            }
        }
    }

    private fun slideOut() {
        if (!this.animating && !this.slidOut) {
            // Moves the container's translationX from 0 to -52dp over 200 ms.
            ObjectAnimator.ofFloat(
                getStandingsContainer(),
                "translationX",
                0f,
                -52.dpToPxInt().toFloat()
            ).setDuration(200)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            this@LeagueDetailStandingsGroupView.animating = true
                            this@LeagueDetailStandingsGroupView.slidOut = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // animating is cleared only when the animation ends, so the next slide
                            // can start once this one finishes.
                            this@LeagueDetailStandingsGroupView.animating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
        }
    }

    private fun slideIn() {
        // Mirrors slideOut. It runs only after a slide out and moves the container from -52dp back
        // to 0.
        if (!this.animating && this.slidOut) {
            ObjectAnimator.ofFloat(
                getStandingsContainer(),
                "translationX",
                -52.dpToPxInt().toFloat(),
                0f
            ).setDuration(200)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                            this@LeagueDetailStandingsGroupView.animating = true
                            this@LeagueDetailStandingsGroupView.slidOut = false
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            this@LeagueDetailStandingsGroupView.animating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                    start()
                }
        }
    }

    private fun populateLegend() {
        // Clearing first keeps repeated setItem calls from stacking legend rows.
        getLegendContainer()?.removeAllViews()
        // isLastItem is true only for the final map entry, for example index 10 when the map holds
        // eleven entries.
        legendEntries.entries.forEachIndexed { index, mutableEntry ->
            LeagueStandingsLegendCell(context).also { cell ->
                cell.bind(
                    acronym = mutableEntry.key,
                    meaning = mutableEntry.value,
                    isLastItem = index == (legendEntries.entries.size - 1)
                )
                getLegendContainer()?.addView(cell)
            }
        }
        getLegendContainer()?.requestLayout()
    }

    override fun setItem(item: LeagueGroupStandingsItem) {
        getGroupNameLabel()?.text = item.name
        // Sorted by teamPosition so both tables show teams in standing order. sortedBy is stable,
        // so teams with equal positions keep their incoming order.
        teamStats = item.classificationTeams.sortedBy {
            it.team.teamPosition
        }
        teamAdapter.recyclerView = getTeamTable()
        statsAdapter.recyclerView = getStatsTable()
        // The team column gets only each entry's team, while the stats table gets the whole
        // entries, in the same order.
        teamAdapter.items = teamStats.map { it.team }
        statsAdapter.items = teamStats
        getScrollView()?.let { scrollView ->
            scrollView.viewTreeObserver.addOnScrollChangedListener(object :
                ViewTreeObserver.OnScrollChangedListener {

                // This listener's own record of the previous offset, used to tell the direction of
                // the scroll.
                private var lastScrollX = 0
                override fun onScrollChanged() {
                    // Despite its name, scrollY holds the horizontal offset.
                    val scrollY = scrollView.scrollX
                    // A growing scrollX counts as scrolling left; for example, moving from 40 to
                    // 130 is treated as scrolling left.
                    val isScrollingLeft = scrollY > lastScrollX

                    // At offset 0 nothing happens, and lastScrollX keeps its previous value.
                    if (scrollY == 0) return
                    this@LeagueDetailStandingsGroupView.handleScroll(
                        distanceX = scrollY,
                        isScrollingLeft = isScrollingLeft
                    )

                    lastScrollX = scrollY
                }
            })
        }
        // The legend is rebuilt on every setItem, from the same fixed entries.
        populateLegend()
    }

}
