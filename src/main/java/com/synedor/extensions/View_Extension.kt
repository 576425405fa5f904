/*
 * Extension functions for Android views: chained scale animations built from ViewPropertyAnimator
 * end actions, rotation, fading with deferred visibility changes, and size, margin, padding and
 * window-position setters. Each size, margin or padding setter either assigns the value at once or
 * steps it through a ValueAnimator. Margin and size helpers write the changed params back through
 * layoutParams so that a new layout pass is requested. They do nothing when the params are absent
 * or of another type. Shimmer control walks the view tree, and the layout and pre-draw listeners
 * remove themselves after their first callback.
 */
package com.synedor.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.synedor.R
import com.synedor.components.shimmer.GardatorShimmerFrameLayout
import com.synedor.utils.Context

/**
 * Runs four steps back to back by nesting each one as the end action of the step before. Scale
 * goes 1→1.25 and back to 1 over duration*375 ms each, then 1→1.15 and back over duration*250 ms
 * each, then closingAnimation runs. With the default 0.4 that is 150+150+100+100 = 500 ms. The
 * runnables are declared in reverse so that each can capture the next one.
 */
fun View.performPulseAnimation(duration: Double = 0.4, closingAnimation: Runnable? = null) {
    val r4 = Runnable { this.scaleNormalQuick(duration, closingAnimation) }
    val r3 = Runnable { this.scaleUpQuick(duration, r4) }
    val r2 = Runnable { this.scaleNormalSlow(duration, r3) }
    val r1 = Runnable { this.scaleUpSlow(duration, r2) }

    r1.run()
}
/**
 * A quick press: shrinks the view a little, then scales it back to normal.
 */
fun View.scaleDownQuick(duration: Double = 0.4) {
    this.animate()
        .scaleX(0.85f)
        .scaleY(0.85f)
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration((duration * 250).toLong())
        .withEndAction { this.scaleNormalQuick(duration, null) }
        .start()
}
/**
 * This is the final step of both the pulse and the press. When endAction is null, nothing follows
 * it.
 */
private fun View.scaleNormalQuick(duration: Double, endAction: Runnable?) {
    this.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration((duration * 250).toLong())
        .withEndAction(endAction)
        .start()
}
private fun View.scaleUpQuick(duration: Double, endAction: Runnable) {
    this.animate()
        .scaleX(1.15f)
        .scaleY(1.15f)
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration((duration * 250).toLong())
        .withEndAction(endAction)
        .start()
}
private fun View.scaleNormalSlow(duration: Double, endAction: Runnable) {
    this.animate().scaleX(1f)
        .scaleY(1f)
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration((duration * 375).toLong())
        .withEndAction(endAction)
        .start()
}
private fun View.scaleUpSlow(duration: Double, endAction: Runnable) {
    this.animate().scaleX(1.25f)
        .scaleY(1.25f)
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration((duration * 375).toLong())
        .withEndAction(endAction)
        .start()
}
/**
 * Rotates about the view's centre using the legacy Animation system, so cancelAnimation clears it.
 * repeatCount counts extra plays, so repetitions = 2 spins three times, and null repeats without
 * end. The default 1.0 gives 1000 ms per turn.
 */
fun View.startSpinning(repetitions: Int? = null, duration: Double = 1.0) {
    val rotate = RotateAnimation(
        0f,
        360f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f).apply {
        this.duration = (duration * 1000).toLong()
        this.repeatCount = repetitions ?: RotateAnimation.INFINITE
        this.interpolator = LinearInterpolator()
    }

    this.startAnimation(rotate)
}
fun Float.pxToDp(): Float {
    // Divides by the system density, not the view's density: 30 px at density 3.0 gives 10 dp.
    return this / Resources.getSystem().displayMetrics.density
}
fun View.cancelAnimation() {
    this.clearAnimation()
}
fun View.findViewsById(vararg ids: Int): List<View> {
    // The result keeps the order of ids, with one lookup per id in this view's subtree.
    return List(ids.size) { index -> this.findViewById(ids[index]) }
}
fun View.removeFromParent() {
    (this.parent as? ViewGroup)?.removeView(this)
}
fun View.setAlphaLevel(value: Int?) {
    // Levels 1 to 5 read alpha values from dimension resources through the app's Context helper.
    // Null or any other number resets the view to fully opaque 1f.
    alpha = when (value) {
        1 -> Context.getDimension(R.dimen.alpha_level_1)
        2 -> Context.getDimension(R.dimen.alpha_level_2)
        3 -> Context.getDimension(R.dimen.alpha_level_3)
        4 -> Context.getDimension(R.dimen.alpha_level_4)
        5 -> Context.getDimension(R.dimen.alpha_level_5)
        else -> 1f
    }
}
/**
 * When animated, steps from fromHeight (the last measured height by default) to height over the
 * platform's default ValueAnimator duration. Otherwise the height is set at once. With no layout
 * params, nothing changes.
 */
fun View.setHeight(height: Int, fromHeight: Int = measuredHeight, animated: Boolean = false) {
    if (animated) {
        val valueAnimator = ValueAnimator.ofInt(fromHeight, height)
        valueAnimator.addUpdateListener { applyAnimatedHeight(valueAnimator) }
        valueAnimator.start()
    } else {
        layoutParams?.apply {
            this.height = height
            // Reassigning the params is what makes the view request a new layout.
            layoutParams = this
        }
    }
}
private fun View.applyAnimatedHeight(valueAnimator: ValueAnimator) {
    (valueAnimator.animatedValue as? Int)?.let {
        layoutParams?.apply {
            this.height = it
            layoutParams = this
        }
        requestLayout()
    }
}
fun View.setHidden(value: Boolean) {
    visibility = if (value) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
fun View.setMarginBottom(value: Int) {
    // Only MarginLayoutParams carry margins, so any other param type leaves the view unchanged.
    // The end, start and top margin setters below follow the same pattern.
    layoutParams?.let { layoutParams ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = value
            setLayoutParams(layoutParams)
        }
    }
}
fun View.animateMarginBottom(marginBottom: Int,
                             animated: Boolean,
                             updateCallback: (() -> Unit)? = null,
                             onEnd: (() -> Unit)? = null) {
    // Animates from the current bottom margin. updateCallback runs on every frame and onEnd runs
    // once when the animator ends. The non-animated path calls neither callback.
    if (animated) {
        val valueAnimator = ValueAnimator.ofInt(getMarginBottom(), marginBottom)
        valueAnimator.addUpdateListener { applyAnimatedMarginBottom(updateCallback, valueAnimator) }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onEnd?.invoke()
            }
        })
        valueAnimator.start()
    } else {
        setMarginBottom(marginBottom)
    }
}
private fun View.applyAnimatedMarginBottom(updateCallback: (() -> Unit)?, valueAnimator: ValueAnimator) {
    (valueAnimator.animatedValue as? Int)?.let {
        setMarginBottom(it)
        requestLayout()
    }
    updateCallback?.invoke()
}
fun View.getMarginBottom(): Int {
    // Returns 0 when the params are missing or carry no margins, so an animation on such a view
    // starts at 0.
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
}
fun View.setMarginEnd(value: Int) {
    layoutParams?.let { layoutParams ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginEnd = value
            setLayoutParams(layoutParams)
        }
    }
}
fun View.getMarginEnd(): Int {
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
}
fun View.setMarginStart(value: Int) {
    layoutParams?.let { layoutParams ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = value
            setLayoutParams(layoutParams)
        }
    }
}
fun View.getMarginStart(): Int {
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
}
fun View.setMarginTop(value: Int) {
    layoutParams?.let { layoutParams ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = value
            setLayoutParams(layoutParams)
        }
    }
}
/**
 * Each setter keeps the other three sides. They use absolute left and right, not start and end.
 */
fun View.setPaddingBottom(value: Int) = setPadding(paddingLeft, paddingTop, paddingRight, value)
fun View.setPaddingLeft(value: Int) = setPadding(value, paddingTop, paddingRight, paddingBottom)
fun View.setPaddingRight(value: Int) = setPadding(paddingLeft, paddingTop, value, paddingBottom)
fun View.setPaddingTop(value: Int) = setPadding(paddingLeft, value, paddingRight, paddingBottom)
fun View.applyThemeBackground(resId: Int) {
    // Reads the background attribute from the style resource resId. Index 0 refers to the single
    // attribute requested here.
    val attrs = intArrayOf(android.R.attr.background)
    val background = attrs[0]

    context.obtainStyledAttributes(resId, attrs).apply {
        if (background == android.R.attr.background) {
            getDrawable(0)?.let {
                this@applyThemeBackground.background = it
            }
        }
        // The TypedArray must be recycled after it has been read.
        recycle()
    }
}
fun View.setWeight(value: Float) {
    (layoutParams as? LinearLayout.LayoutParams)?.let {
        it.weight = value
        layoutParams = it
    }
}
fun View.setWidth(width: Int, animated: Boolean = false) {
    if (animated) {
        // Unlike setHeight, the start value is always the last measured width.
        val valueAnimator = ValueAnimator.ofInt(measuredWidth, width)
        valueAnimator.addUpdateListener { applyAnimatedWidth(valueAnimator) }
        valueAnimator.start()
    } else {
        layoutParams?.apply {
            this.width = width
            layoutParams = this
        }
    }
}
private fun View.applyAnimatedWidth(valueAnimator: ValueAnimator) {
    (valueAnimator.animatedValue as? Int)?.let {
        layoutParams?.apply {
            this.width = it
            layoutParams = this
        }
        requestLayout()
    }
}
fun View.getWindowX(): Float {
    // Gives the position in the window, which includes the offsets of all ancestors, unlike x and
    // y, which are relative to the parent.
    val location = intArrayOf(0, 0)
    this.getLocationInWindow(location)
    return location[0].toFloat()
}
fun View.getWindowY(): Float {
    val location = intArrayOf(0, 0)
    this.getLocationInWindow(location)
    return location[1].toFloat()
}
fun View.setWindowY(value: Float) {
    val rootView = (parent as? ViewGroup) ?: return
    // Converts a window coordinate into the parent's frame: a parent at window Y 200 and a value
    // of 500 give y = 300. Without a ViewGroup parent the call does nothing.
    y = value - rootView.getWindowY()
}
/**
 * Moves the view to a window coordinate like setWindowY, optionally animated; the callbacks run
 * at the start and end either way.
 */
fun View.animateWindowY(value: Int, animated: Boolean = false, onAnimationStart: (() -> Unit)? = null, onAnimationEnd: (() -> Unit)? = null) {
    // Returns before either callback runs when the parent is not a ViewGroup.
    val targetY = value - ((parent as? ViewGroup)?.getWindowY() ?: return)
    if (animated) {
        animate().y(targetY).withStartAction { onAnimationStart?.invoke() }.withEndAction { onAnimationEnd?.invoke() }.start()
    } else {
        onAnimationStart?.invoke()
        y = targetY
        onAnimationEnd?.invoke()
    }
}
fun View.fadeIn(animated: Boolean = true, alpha: Float = 1.0f) {
    if (animated) {
        fadeVisibility(View.VISIBLE, alpha)
    } else {
        this.alpha = alpha
        visibility = View.VISIBLE
    }
}
fun View.fadeVisibility(visibility: Int, alpha: Float = 1.0f) {
    // Clears any legacy Animation, such as the rotation from startSpinning, before fading.
    cancelAnimation()
    if (visibility == View.VISIBLE) {
        // A view that was not visible starts from alpha 0 so that it fades up. A view that is
        // already visible fades from its current alpha.
        if (this.visibility != View.VISIBLE) {
            this.alpha = 0f
            this.visibility = View.VISIBLE
        }
        animate().alpha(alpha)
    } else {
        // Any non-visible target is applied only after alpha reaches 0, so the fade stays on
        // screen until it finishes.
        animate().alpha(0f).withEndAction { applyVisibility(visibility) }
    }
}
private fun View.applyVisibility(visibility: Int) {
    this.visibility = visibility
}
@Suppress("unused")
fun Float.dpToPxValue(): Float = this.dpToPx()
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
/**
 * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
 */
fun Int.dpToPxInt(): Int = Math.round(Resources.getSystem().displayMetrics.density * this)
fun ViewGroup.getChildViews(): List<View> {
    // Takes a snapshot of the children in index order at call time.
    return (0 until this.childCount).map { this.getChildAt(it) }
}
/**
 * Stops descending at the first shimmer layout it meets, so shimmer layouts nested inside it are
 * not reached.
 */
fun View.startShimmerRecursively() {
    when (this) {
        is GardatorShimmerFrameLayout -> this.startShimmer()
        is ViewGroup -> this.getChildViews()
            .forEach { it.startShimmerRecursively() }
    }
}
fun View.stopShimmerRecursively() {
    when (this) {
        is GardatorShimmerFrameLayout -> this.stopShimmer()
        is ViewGroup -> this.getChildViews()
            .forEach { it.stopShimmerRecursively() }
    }
}
/**
 * By default hides to INVISIBLE, which keeps the view's space, rather than GONE as setHidden does.
 */
fun View.setVisibilityAnimated(animated: Boolean = true, visibility: Int = View.INVISIBLE) {
    if (animated) fadeVisibility(visibility)
    else this.visibility = visibility
}
/**
 * Both INVISIBLE and GONE count as hidden.
 */
fun View.isHidden(): Boolean = this.visibility != View.VISIBLE
/**
 * Runs the callback at once when no layout is pending. Otherwise it waits for the next global
 * layout pass.
 */
fun View.doWhenLaidOut(callback: () -> Unit) = if (!isLayoutRequested) callback()
else onNextGlobalLayout { callback() }
// Removes the listener after the first global layout, so the callback runs only once.
fun View.onNextGlobalLayout(callback: () -> Unit) = viewTreeObserver.addOnGlobalLayoutListener(
    object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    }
)
fun View.onNextPreDraw(callback: () -> Unit) = viewTreeObserver.addOnPreDrawListener(
    object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            callback()
            // Returning true lets the pending frame draw.
            return true
        }
    }
)
