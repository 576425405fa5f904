/*
 * Scroll helpers for scroll views and RecyclerViews. They scroll after the next layout, centre a
 * child in a horizontal scroll view, scroll the nearest NestedScrollView ancestor, nudge a scroll
 * view when a child's layout changes, and cap a list's height.
 */
package com.synedor.extensions

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

fun ScrollView.scrollAfterLayoutBy(x: Int = 0, y: Int = 0, animated: Boolean = false) {
    // Waiting for the next global layout lets the offset apply to content that has already been
    // laid out.
    onNextGlobalLayout {

        fun scrollByAnimated(x: Int, y: Int) {
            if (animated) smoothScrollBy(x, y)
            else scrollBy(x, y)
        }

        scrollByAnimated(x, y)
    }
}

fun HorizontalScrollView.scrollHorizontallyTo(view: View, animated: Boolean) {
    doWhenLaidOut {

        fun scrollToCenterView(view: View, scrollView: HorizontalScrollView) {
            val child = view
            val rect = Rect()
            try {
                child.getDrawingRect(rect)

                scrollView.offsetDescendantRectToMyCoords(child, rect)
            } catch (e: Throwable) {
                return
            }
            // rect holds the child's bounds in the scroll view's coordinates, and this X puts the
            // child's centre at the viewport's centre. Example: left 800, width 200, viewport 400
            // gives 800 - 200 + 100 = 700.
            val scrollDelta = rect.left - scrollView.width / 2 + rect.width() / 2
            scrollView.scrollToX(scrollDelta, animated)
        }

        scrollToCenterView(view, this)
    }
}

fun RecyclerView.scrollNestedParentTo(x: Int, y: Int): Boolean {
    var parent: ViewParent? = parent
    // Only the nearest NestedScrollView ancestor is scrolled, to absolute x and y; false means
    // there is none.
    while (parent != null) {
        if (parent is NestedScrollView) {
            parent.scrollTo(x, y)
            return true
        }
        parent = parent.parent
    }
    return false
}

fun ScrollView.smoothScrollOnLayout(view: View, deltaX: Int = 0, deltaY: Int = 60) {
    // Views that are not visible never get a listener.
    if (view.visibility != View.VISIBLE) {
        return
    }
    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int,
            right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so the check runs on the next layout change only.
            view.removeOnLayoutChangeListener(this)
            val scrollBounds = Rect()
            getDrawingRect(scrollBounds)
            // Scrolls by the fixed delta, not to the view, when the view's new top or bottom falls
            // outside the visible rect; with the defaults that is 60 px down.
            if (scrollBounds.top > top || scrollBounds.bottom < bottom) {
                smoothScrollBy(deltaX, deltaY)
            }
        }
    })
}

fun HorizontalScrollView.scrollToX(x: Int, animated: Boolean) {
    if (animated)
        // The animation starts from the current scrollX; the instant path also sets scrollY to 0.
        ObjectAnimator.ofInt(this, "scrollX", x).start()
    else
        scrollTo(x, 0)
}

/**
 * Caps the list at maxHeight, so the rows beyond it scroll inside the list.
 */
fun RecyclerView.scrollOffset(maxHeight: Int) {
    // Reassigning layoutParams makes the view request a new layout with the new height.
    layoutParams = layoutParams.apply { height = maxHeight }
}
