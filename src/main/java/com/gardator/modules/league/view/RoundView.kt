/*
 * Provides a clickable round label that inflates round_view into itself and shows a one-based
 * round number. A parent calls set to assign the index and can set selectCallback to hear taps.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.league.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setAlphaLevel
import com.synedor.utils.getFormattedString

class RoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var roundIndex = 0
    var selectCallback: (() -> Unit)? = null

    /**
     * Inflating with this view as root attaches the layout, so the returned view is this RoundView
     * and roundLabel is looked up inside it.
     */
    private val rootView = inflateLayout()

    private val roundLabel = rootView.findViewById<TextView>(R.id.round_text_view)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A tap with no callback set does nothing.
        this.setOnClickListener { invoke() }
    }

    //region CALLBACKS
    private fun invoke() {
        selectCallback?.invoke()
    }
    //endregion

    private fun inflateLayout() = View.inflate(context, R.layout.round_view, this@RoundView)

    fun set(roundIndex: Int) {
        this.roundIndex = roundIndex
        this.tag = roundIndex
        // The label is one-based, so index 0 shows as round "1", while roundIndex and tag keep the
        // zero-based value.
        roundLabel.text = getFormattedString(R.string.league_detail_round_title, (roundIndex + 1).toString())
        roundLabel.applyTextAppearance(com.synedor.R.style.round_title_text_appearance)
        roundLabel.setAlphaLevel(2)
    }

}
