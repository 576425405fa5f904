/*
 * Inflates a closable sheet whose title, action label and optional subtitle come from styled XML
 * attributes. Tapping the close button or the subtitle collapses the content. Tapping the action
 * runs actionPressed first and then collapses.
 */
package com.synedor.components.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.synedor.R
import com.synedor.extensions.setHidden

class AlertSheet(context: Context, attrs: AttributeSet?, defStyleAttr: Int): RelativeLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val contentLayout: ConstraintLayout
    private val closeButton: ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val actionButton: TextView

    init {
        val root = inflate(context, R.layout.z, this)
        contentLayout = root.findViewById(R.id.r)
        closeButton = root.findViewById(R.id.w)
        titleView = root.findViewById(R.id.h)
        subtitleView = root.findViewById(R.id.o)
        actionButton = root.findViewById(R.id.a)
        closeButton.setOnClickListener { onCloseClick(it) }
        subtitleView.setOnClickListener { onSubtitleClick(it) }
        actionButton.setOnClickListener { onActionClick(it) }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.a, defStyleAttr, 0)
        titleView.text = typedArray.getString(R.styleable.a_d)
        actionButton.text = typedArray.getString(R.styleable.a_b)
        // The subtitle is un-hidden only when its attribute is set; otherwise it keeps its
        // inflated visibility.
        typedArray.getString(R.styleable.a_c)?.let {
            subtitleView.setHidden(false)
            subtitleView.text = it
        }
        // Returns the TypedArray to its pool once all three values are read.
        typedArray.recycle()
    }

    var actionPressed: (() -> Unit)? = null

    private fun onCloseClick(view: View) {
        collapse()
    }

    private fun onSubtitleClick(view: View) {
        collapse()
    }

    private fun onActionClick(view: View) {
        performAction()
    }

    private fun performAction() {
        actionPressed?.invoke()
        collapse()
    }

    private fun collapse() {
        // Begun before the height change, so the transition animates the content shrinking to zero
        // height instead of jumping.
        TransitionManager.beginDelayedTransition(this)
        contentLayout.layoutParams.apply {
            this as LayoutParams
            height = 0
            contentLayout.layoutParams = this
        }
    }

}
