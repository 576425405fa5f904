// Stand-in for SwipeRevealLayout of com.chauthai.swipereveallayout:swipe-reveal-layout (not served).
// A plain layout: the first child lies behind the second; opening slides the second child aside to
// show the first. There is no drag gesture, so opening and closing happen through open/close.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    private var opened = false
    private var lockDrag = false
    private var swipeListener: SwipeListener? = null

    fun isOpened(): Boolean = opened

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun open(animation: Boolean) {
        val main = getChildAt(1) ?: return
        val reveal = getChildAt(0)?.width?.toFloat() ?: 0f
        if (animation) main.animate().translationX(-reveal) else main.translationX = -reveal
        opened = true
        swipeListener?.onSlide(this, 1f)
        swipeListener?.onOpened(this)
    }

    fun close(animation: Boolean) {
        val main = getChildAt(1) ?: return
        if (animation) main.animate().translationX(0f) else main.translationX = 0f
        opened = false
        swipeListener?.onSlide(this, 0f)
        swipeListener?.onClosed(this)
    }
}
