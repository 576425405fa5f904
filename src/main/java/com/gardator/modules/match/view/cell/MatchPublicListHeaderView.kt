/*
 * Builds a list header cell with a title, a collapse arrow and, when expanded, a horizontally
 * scrolling row of time labels created in code. configure rebuilds that row on every call: the
 * available times, then the "more times" view, then the other times. The visibility of the other
 * times follows otherTimesShown through configureOtherTimes. Taps on the header and on a time
 * label are passed out through selectCallback and toggleTimeCallback, and a tapped label is first
 * scrolled toward the centre. The scroll offset and otherTimesShown are saved and restored per
 * title through the holder state listener.
 */
package com.gardator.modules.match.view.cell

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchPublicListHeaderViewBinding
import com.synedor.components.recyclerview.cells.IRecyclerViewHolderStateListener
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getChildViews
import com.synedor.extensions.hide
import com.synedor.extensions.onLaidOut
import com.synedor.extensions.performRotationAnimation
import com.synedor.extensions.scrollXTo
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.show

class MatchPublicListHeaderView(val view: View): RecyclerViewCell<String>(view), IRecyclerViewHolderStateListener {

    private val binding by lazy { MatchPublicListHeaderViewBinding.bind(view) }

    private var titleLabel: TextView? = null
    private var collapsableView: ImageView? = null
    private var timesScrollView: HorizontalScrollView? = null
    private var timesStackView: ViewGroup? = null
    private var moreTimesButton: ImageButton? = null
    private var moreTimesView: View? = null

    var selectCallback: (() -> Unit)? = null
    var toggleTimeCallback: ((time: String) -> Unit)? = null

    /**
     * Decides whether children after the "more times" view are visible. Its button flips it,
     * collapsing resets it to false, and it is saved with the cell state.
     */
    var otherTimesShown: Boolean = false

    init {
        this.titleLabel = this.binding?.matchPublicListHeaderTitleTextView
        this.collapsableView = this.binding?.matchPublicListHeaderCollapsableImageView

        this.timesScrollView = this.binding?.matchPublicListHeaderTimesScrollView
        this.timesStackView = this.binding?.matchPublicListHeaderTimesStack

        this.moreTimesButton = this.binding?.matchPublicListHeaderOtherTimesButton
        this.moreTimesView = this.binding?.matchPublicListHeaderOtherTimesView

        this.binding?.matchPublicListHeaderView?.setOnClickListener {
            this.selectCallback?.invoke()
        }
        this.moreTimesButton?.setOnClickListener {
            // The flag is flipped before configureOtherTimes reads it, so one tap shows or hides
            // the trailing times with animation.
            this.otherTimesShown = !this.otherTimesShown
            this.configureOtherTimes(true)
        }
    }

    // RecyclerViewCell

    override fun setItem(item: String) {
        this.titleLabel?.text = item
    }

    fun configure(title: String, collapsed: Boolean, availableTimes: List<String>, otherTimes: List<String>, selectedTime: String?) {

        this.configure(title)

        this.collapsableView?.setImageResource(
            if (collapsed) R.drawable.ic_asset_arrow_collapsed else R.drawable.ic_asset_arrow_expanded
        )

        // Labels are discarded and recreated on every configure, so none from a previously bound
        // item remain; moreTimesView is put back below only when otherTimes is not empty.
        this.timesStackView?.removeAllViews()

        if (collapsed) {
            this.timesStackView?.visibility = View.GONE
            // Resetting here means that expanding again starts with the other times hidden.
            this.otherTimesShown = false

        } else {
            this.timesStackView?.visibility = View.VISIBLE

            availableTimes.forEach {
                val timeView = this.createTimeView(
                    time = it,
                    selected = it == selectedTime,
                    available = true
                )
                timesStackView?.addView(timeView)
                // The margin is set after addView, so the label already has the layout params the
                // stack gave it.
                timeView.setMarginEnd(8.dpToPxInt())
            }
            if (otherTimes.isNotEmpty()) {
                timesStackView?.addView(moreTimesView)
                moreTimesView?.setMarginEnd(8.dpToPxInt())
                otherTimes.forEach {
                    val timeView = this.createTimeView(
                        time = it,
                        selected = it == selectedTime,
                        available = false
                    )
                    timesStackView?.addView(timeView)
                    timeView.setMarginEnd(8.dpToPxInt())
                }
                // Applied without animation, so the freshly added other times match the current
                // flag at once.
                this.configureOtherTimes(false)
            }
        }
    }

    // IRecyclerViewHolderStateListener

    override fun getInstanceStateIdentity(): String? {
        // The title text keys the saved state; a null label gives the string "null" through
        // Kotlin's nullable toString.
        return this.titleLabel?.text.toString()
    }

    override fun onSaveInstanceState(state: Bundle) {
        this.timesScrollView?.let {
            // The scroll offset is written only when the scroll view is bound.
            state.putInt("scroll.x", it.scrollX)
        }
        state.putBoolean("otherTimesShown", this.otherTimesShown)
    }

    override fun onRestoreInstanceState(state: Bundle) {

        // Missing keys read back as false and 0, the Bundle defaults.
        this.otherTimesShown = state.getBoolean("otherTimesShown")
        this.configureOtherTimes(false)

        val scrollX = state.getInt("scroll.x")
        // The scroll waits for layout, because before it the stack has no width for the offset to
        // reach.
        this.timesStackView?.onLaidOut {
            this.timesScrollView?.scrollTo(scrollX, 0)
        }
    }

    // Private methods

    private fun configureOtherTimes(animated: Boolean) {

        // Nothing to do while the "more times" view is not in the stack
        val startTimeIndex = timesStackView?.getChildViews()?.indexOfOrNull(this.moreTimesView) ?: return

        // Only children after the "more times" view change. With available A, B, the more view at
        // index 2 and other times C, D, indices 3 and 4 are shown or hidden.
        timesStackView?.getChildViews()?.forEachIndexed { index, view ->
            if (index > startTimeIndex) {
                if (this.otherTimesShown) {
                    view.show(animated = animated)
                } else {
                    view.hide(animated, View.GONE)
                }
            }
        }

        this.moreTimesButton?.setImageResource(
            if (this.otherTimesShown) R.drawable.ico_hide_assets else R.drawable.ico_add_assets
        )

        if (animated) {
            this.moreTimesButton?.performRotationAnimation(0, 0.3)
        }
    }

    private fun createTimeView(time: String, selected: Boolean, available: Boolean): View {

        val timeView = TextView(this.view.context).apply {
            width = 60.dpToPxInt()
            height = 48.dpToPxInt()
            // Selected is checked first, so a selected other time gets the selected style, not the
            // disabled one.
            this.applyTextAppearance(
                if (selected) {
                    R.style.gardator_time_grid_view_button_selected
                } else if (available) {
                    R.style.gardator_time_grid_view_button_enabled
                } else {
                    R.style.gardator_time_grid_view_button_disabled
                }
            )
            text = time
            gravity = Gravity.CENTER
            setOnClickListener {
                // The scroll runs before the callback, and other times get the same listener as
                // available ones.
                this@MatchPublicListHeaderView.scrollToView(time, animated = true)
                this@MatchPublicListHeaderView.toggleTimeCallback?.invoke(time)
            }
        }
        return timeView
    }

    private fun scrollToView(selectedTime: String?, animated: Boolean) {

        val horizontalScrollView = this.timesScrollView ?: return
        val stackView = this.timesStackView ?: return

        // The first label whose text equals the time wins, so a duplicate time always scrolls to
        // its first copy, and children that are not TextViews never match.
        val selectedView: View = stackView.getChildViews()?.firstOrNull { (it as? TextView)?.text == selectedTime } ?: return

        // Centres the label: a label at x=300 with width 120 in a 400-wide scroll view gives
        // 300+60-200=160.
        val deltaOffset: Int = (selectedView.x + (selectedView.width / 2) - (horizontalScrollView.width / 2)).toInt()
        horizontalScrollView.scrollXTo(deltaOffset, animated = animated)
    }
}
