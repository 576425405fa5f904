/*
 * A FrameLayout with an ImageView filling it and a TextView pinned bottom-centre. configure sets
 * the image's scale type, its drawable resource and the label text, and can be called again to
 * change them.
 */
package com.synedor.components.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

/**
 * Background view: shows the given image, scaled by [ScaleType], with the sponsor label over it.
 */
class GardatorVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * fill crops the image to cover the whole view, centred; fit scales it to lie wholly inside,
     * centred, leaving empty bands where the aspect ratios differ.
     */
    enum class ScaleType(val imageScaleType: ImageView.ScaleType) {
        fill(ImageView.ScaleType.CENTER_CROP),
        fit(ImageView.ScaleType.FIT_CENTER)
    }

    private val imageView = ImageView(context)
    private val sponsorLabelView = TextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    init {
        // The image is added before the label, so the label is drawn on top of it.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(sponsorLabelView)
    }

    fun configure(context: LifecycleOwner, scaleType: ScaleType, sponsorLabel: String?, imageResId: Int) {
        imageView.scaleType = scaleType.imageScaleType
        imageView.setImageResource(imageResId)
        sponsorLabelView.text = sponsorLabel
    }
}
