/*
 * A ViewPager that runs every touch event through one direction check before the base class paging
 * sees it. Both onInterceptTouchEvent and onTouchEvent ask isSwipeAllowed, and a false answer
 * drops the event so no page drag starts or continues. The check stores the DOWN position in
 * startX and compares each later MOVE against it, so a DOWN must come before the moves it judges.
 */
package com.synedor.components.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipableViewpager: ViewPager {
    var allowedSwipeDirection: SwipeDirection = SwipeDirection.ALL

    /**
     * Updated only on ACTION_DOWN while the mode is LEFT or RIGHT, because ALL and NONE return
     * earlier.
     */
    private var startX: Float = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun isSwipeAllowed(event: MotionEvent?) : Boolean {
        if (event == null) {
            return false
        }

        if (allowedSwipeDirection == SwipeDirection.ALL) {
            return  true;
        }

        if (allowedSwipeDirection == SwipeDirection.NONE) {
            return false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            return true

        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            try {
                val diffX = event.x - startX
                // A positive diffX is a rightward finger move. For example, a DOWN at x=100 and a
                // MOVE at x=140 give 40, which is rejected in RIGHT mode, so each mode blocks the
                // direction it names.
                if (diffX > 0 && allowedSwipeDirection == SwipeDirection.RIGHT) {
                    // swipe from left to right detected
                    return false
                } else if (diffX < 0 && allowedSwipeDirection == SwipeDirection.LEFT) {
                    // swipe from right to left detected
                    return false
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // UP, CANCEL, zero movement and moves in the permitted direction all pass through to the
        // base class.
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (isSwipeAllowed(event)) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isSwipeAllowed(event)) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
