/*
 * A CircleImageView that reads border width, border color and background color from styled
 * attributes when constructed. The background color is sent to the circle fill rather than the
 * view background. A border shader is set on the parent's private border paint, which is fetched
 * by reflection the first time it is needed.
 */
package com.synedor.components.image

import android.content.Context
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.synedor.R
import de.hdodenhof.circleimageview.CircleImageView

public open class GardatorCircularImageView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyle: Int = 0) : CircleImageView(context, attrs, defStyle) {
    private val borderPaint by lazy {
        loadBorderPaint(this)
    }

    init {
        val typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.f, defStyle, 0)

        // The dimension is a float that the override below truncates to int, so 2.7 becomes 2.
        setBorderWidth(typedArray?.getDimension(R.styleable.f_i, 0f) ?: 0f)
        setBorderColor(typedArray?.getColor(R.styleable.f_h, 0) ?: 0)
        setBackgroundColor(typedArray?.getColor(R.styleable.f_g, 0) ?: 0)

        typedArray?.recycle()
    }

    // Reads the border paint from the parent class's private field
    private fun loadBorderPaint(target: GardatorCircularImageView): Paint {
        try {
            val provider = CircleImageView::class.java as Class<*>
            // Fails if the parent class has no field with this exact name.
            val field = provider.getDeclaredField("mBorderPaint")
            field.isAccessible = true

            return field.get(target) as Paint
        } catch (t: Throwable) {
            throw  t
        }
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // The color fills the circle only, not the rectangular view area.
        setCircleBackgroundColor(backgroundColor)
    }

    public fun setBorderColorShader(shader: Shader) {
        borderPaint.shader = shader

        // The paint changed without a setter call, so a redraw must be requested explicitly.
        invalidate()
    }

    public fun setBorderWidth(borderWidth: Float) {
        super.setBorderWidth(borderWidth.toInt())
    }
}
