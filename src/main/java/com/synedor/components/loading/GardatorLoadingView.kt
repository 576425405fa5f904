package com.synedor.components.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.synedor.R
import com.synedor.extensions.applyThemeBackground

/**
 * Full-size view with a centered spinner, placed in a layout rather than shown as a dialog like
 * GardatorLoadingScreen.
 */
class GardatorLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :FrameLayout(context,attrs,defStyleAttr){
    init {
        // Background is taken from R.style.W.
        applyThemeBackground(R.style.W)
        val progressView = ProgressBar(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(progressView)

    }
}
