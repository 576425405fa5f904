/*
 * A selectable tab for one match day. set stores a zero-based index and shows it one-based in the
 * title, a click reports the stored index through selectCallback, and setAsSelected swaps the
 * background and text color between the selected and idle looks. The view keeps no selection
 * state; the caller decides which tab to mark.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.league.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.toPixels

class LeagueMatchDayView : LinearLayout {
    
    private var dayIndex = 0
    
    private val rootView = View.inflate(context, R.layout.l, this)
    private val titleView = rootView.findViewById<TextView>(R.id.P1)
    
    /**
     * Receives the zero-based index, so the tab titled with day 3 reports 2.
     */
    var selectCallback: ((Int) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        setOnClickListener { 
            selectCallback?.invoke(dayIndex)
        }
    }

    fun set(matchDayIndex: Int) {
        this.dayIndex = matchDayIndex
        
        // The index is shifted by one for display: index 0 formats as "1".
        val matchDay = (matchDayIndex + 1).toString()
        titleView.text = com.synedor.utils.Context.getFormattedString(R.string.Z, matchDay)
        
        // Only tabs after the first get a start margin of 16 converted to pixels, spacing them
        // along the row. For index 0 the margin is left as it is.
        if (matchDayIndex > 0) setMarginStart(16.toPixels(resources))
    }
    
    fun setAsSelected(active: Boolean) {
        if (active) {
            background = com.synedor.utils.Context.getDrawableCompat(R.drawable.f)
            titleView.applyTextAppearance(com.synedor.R.style.k)
            titleView.setTextColor(com.synedor.utils.Context.getColorCompat(com.synedor.R.color.K))
        } else {
            background = com.synedor.utils.Context.getDrawableCompat(R.drawable.e)
            titleView.setTextColor(com.synedor.utils.Context.getColorCompat(com.synedor.R.color.b))
            titleView.applyTextAppearance(com.synedor.R.style.k)
        }
    }
}
