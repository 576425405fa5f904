/*
 * Draws a circular level gauge: a 270° track arc, with a gradient arc over it whose sweep follows
 * the progress, and an icon, a user view and a text view centered inside it at the same size,
 * overlapping. The size setting drives stroke widths, text appearance, minimum size and child
 * dimensions through updateLayout. onSizeChanged places the arc square and rebuilds the gradient.
 * setProgress stores the target value and, when animated, runs a ValueAnimator whose updates only
 * trigger redraws; onDraw reads the animated value while that animator runs.
 */
package com.synedor.components.level

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.synedor.R
import com.synedor.components.image.GardatorCircularImageView
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setImageResourceOrClear
import kotlin.math.absoluteValue
import kotlin.math.min

class GardatorLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    enum class Size { small, medium, large }

    var size: Size = Size.medium
        set(value) {
            field = value
            updateLayout()
            // Calling onSizeChanged with unchanged dimensions recomputes arcBounds for the new arc
            // size, since the framework only calls it when the pixel size of the view changes.
            onSizeChanged(width, height, width, height)
            invalidate()
        }

    /**
     * Each color setter rebuilds the paints, because a LinearGradient fixes its colors when it is
     * created.
     */
    private var innerColor: Int = R.color.i
        set(value) {
            field = value
            updateColors()
            invalidate()
        }

    private var outerStartColor: Int = R.color.t
        set(value) {
            field = value
            updateColors()
            invalidate()
        }

    private var outerEndColor: Int = R.color.y
        set(value) {
            field = value
            updateColors()
            invalidate()
        }

    var icon: Int? = null
        set(value) {
            field = value
            iconView.setImageResourceOrClear(value)
        }

    /**
     * Progress is drawn as a fraction of the 270° arc, so 0.5 sweeps 135°, and null hides both
     * arcs; it changes only through setProgress.
     */
    var progress: Double? = null
        private set

    var text: String? = null
        set(value) {
            field = value
            textView.text = value
        }

    var textStyle: Int = R.style.k
        set(value) {
            field = value
            textView.applyTextAppearance(value)
        }

    // Views
    private val textView: TextView
    private val iconView: GardatorCircularImageView
    val userView: GardatorUserView

    // Paint
    private val innerPaint: Paint
    private val outerPaint: Paint

    /**
     * Holds the last animation started by setProgress; onDraw uses its value only while it is
     * running.
     */
    private var animator: ValueAnimator? = null
    /**
     * Pixel square where both arcs are drawn; onSizeChanged sets it and updateColors reads it for
     * the gradient width.
     */
    private var arcBounds: RectF

    /**
     * The children and paints must exist before updateLayout runs, because it resizes the children
     * and sets the stroke widths.
     */
    init {

        // Text
        textView = TextView(context).apply {
            applyTextAppearance(textStyle)
            gravity = Gravity.CENTER
            // The child side is the arc size minus the padding, e.g. medium gives 50 − 8 = 42 dp,
            // so the content sits inside the stroke.
            layoutParams = LayoutParams(
                (getArcSize() - getImagePadding()).dpToPxInt(),
                (getArcSize() - getImagePadding()).dpToPxInt()
            )
            addView(this)
        }

        // Image
        iconView = GardatorCircularImageView(context).apply {
            layoutParams = LayoutParams(
                (getArcSize() - getImagePadding()).dpToPxInt(),
                (getArcSize() - getImagePadding()).dpToPxInt()
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            addView(this)
        }

        // User
        userView = GardatorUserView(context).apply {
            layoutParams = LayoutParams(
                (getArcSize() - getImagePadding()).dpToPxInt(),
                (getArcSize() - getImagePadding()).dpToPxInt()
            )
            addView(this)
        }

        // Inner Paint
        innerPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }

        // Outer Paint
        outerPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }

        arcBounds = RectF(0f, 0f, 0f, 0f)
        updateLayout()
        // ViewGroups skip onDraw by default, and this turns the arc drawing on.
        setWillNotDraw(false)
        updateColors()
        // onSizeChanged shifts the arc down by half of this same 5 dp.
        setPadding(0, 5.dpToPxInt(), 0, 0)
    }

    /**
     * Applies the text appearance and stroke width for the size and resizes all three children to
     * one square, so it overrides any style set earlier through textStyle.
     */
    private fun updateLayout() {
        when (size) {
            Size.small -> {
                textView.applyTextAppearance(R.style.n)
                innerPaint.strokeWidth = 3.dpToPxInt().toFloat()
                outerPaint.strokeWidth = 3.dpToPxInt().toFloat()
            }

            Size.medium -> {
                textView.applyTextAppearance(R.style.k)
                innerPaint.strokeWidth = 4.dpToPxInt().toFloat()
                outerPaint.strokeWidth = 4.dpToPxInt().toFloat()
            }

            Size.large -> {
                textView.applyTextAppearance(R.style.y)
                innerPaint.strokeWidth = 8.dpToPxInt().toFloat()
                outerPaint.strokeWidth = 8.dpToPxInt().toFloat()
            }
        }
        // The minimum size is the default size, e.g. 60 dp for medium, which is slightly larger
        // than its 50 dp arc.
        setMinimumWidth(getDefaultSize().dpToPxInt())
        setMinimumHeight(getDefaultSize().dpToPxInt())

        val dimension = (getArcSize() - getImagePadding()).dpToPxInt()

        iconView.layoutParams?.width = dimension
        iconView.layoutParams?.height = dimension
        iconView.requestLayout()

        userView.layoutParams?.width = dimension
        userView.layoutParams?.height = dimension
        userView.requestLayout()

        textView.layoutParams?.width = dimension
        textView.layoutParams?.height = dimension
        textView.requestLayout()


        gravity = Gravity.CENTER
        requestLayout()
    }

    private fun updateColors() {
        innerPaint.color = com.synedor.utils.Context.getColorCompat(innerColor)
        // The gradient runs horizontally from x = 0 to the right edge of the arc and clamps beyond
        // it, so it has to be rebuilt whenever arcBounds changes.
        outerPaint.shader = LinearGradient(
            0f, 0f, arcBounds.right, 0f, com.synedor.utils.Context.getColorCompat(outerStartColor),
            com.synedor.utils.Context.getColorCompat(outerEndColor), Shader.TileMode.CLAMP
        )
    }

    /**
     * Uses an exact size as given and caps the desired size at an at-most limit (desired 120 px
     * with a 100 px limit gives 100); any other mode gets the desired size.
     */
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(desiredSize, size)
            else -> desiredSize
        }
    }

    /**
     * A null previous value animates from 0.0, and null progress hides the arcs at once without
     * animating.
     */
    fun setProgress(progress: Double?, animated: Boolean) {
        // Equal values return early, so repeated calls don't restart an animation.
        if (this.progress == progress) return
        val previous = this.progress ?: 0.0
        this.progress = progress
        invalidate()

        if (progress == null) return
        if (animated) {
            animator = ValueAnimator.ofFloat(previous.toFloat(), progress.toFloat()).apply {
                // Duration grows with distance: going from 0.2 to 0.8 takes 500 + 500 × 0.6 = 800
                // ms.
                duration = (500f + (500f * (previous - progress).absoluteValue)).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                // The listener only invalidates; onDraw pulls animatedValue itself.
                addUpdateListener(::invalidateOnUpdate)
                start()
            }
        } else {
            // Cancelling makes onDraw fall back to the stored progress straight away.
            animator?.cancel()
            animator = null
        }
    }

    private fun invalidateOnUpdate(animator: ValueAnimator) {
        invalidate()
    }

    /**
     * Diameter of the arc square in dp for each size.
     */
    private fun getArcSize(): Int {
        return when (size) {
            Size.small -> 35
            Size.medium -> 50
            Size.large -> 160
        }
    }

    private fun getDefaultSize(): Int {
        return when (size) {
            Size.small -> 40
            Size.medium -> 60
            Size.large -> 170
        }
    }

    /**
     * Inset in dp between the arc and the children for each size.
     */
    private fun getImagePadding(): Int {
        return when (size) {
            Size.small -> 4
            Size.medium -> 8
            Size.large -> 24
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        progress?.let {
            // The full track starts at 135°, lower left, with angles running clockwise from 3
            // o'clock, and sweeps 270° to 45°, which leaves the bottom quarter open.
            canvas.drawArc(arcBounds, 135f, 270f, false, innerPaint)
            // While animating, draw the animated value instead of the target progress
            val progress = (animator?.takeIf(ValueAnimator::isRunning)?.animatedValue as? Float)?.toDouble() ?: it
            // The outer arc shares the start angle, so it fills the track clockwise; a progress of
            // 0.25 sweeps 67.5°.
            canvas.drawArc(
                arcBounds, 135f, (270f * progress).toFloat(), false, outerPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures the RelativeLayout children first, and its result is then replaced by the
        // gauge's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredSize = getDefaultSize().dpToPxInt()
        val width = measureDimension(desiredSize, widthMeasureSpec)
        val height = measureDimension(desiredSize, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Centers the arc square horizontally: a 60 dp wide view with a 50 dp arc gets left = 5
        // dp.
        val left = (w - getArcSize().dpToPxInt().toFloat()) / 2f
        // Top is centered the same way and pushed down by half the 5 dp top padding; that half
        // uses integer division on pixels, so 5 px becomes 2.
        val top = ((h) - getArcSize().dpToPxInt().toFloat()) / 2f +
                5.dpToPxInt() / 2
        val right = left + getArcSize().dpToPxInt().toFloat()
        val bottom = top + getArcSize().dpToPxInt().toFloat()

        arcBounds = RectF(left, top, right, bottom)
        // The gradient depends on arcBounds.right, so it is rebuilt here after the bounds move.
        updateColors()

        super.onSizeChanged(w, h, oldw, oldh)
    }
}
