/*
 * A clickable label for one league round. It shows its zero-based index as a one-based title and
 * fires selectCallback on click without passing the index. set also stores the index in the view
 * tag, so code holding only the view can read the round back from it.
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

class LeagueRoundView : LinearLayout {
    
    private val rootView = View.inflate(context, R.layout.m, this)
    private val titleView = rootView.findViewById<TextView>(R.id.R1)
    
    private var roundIndex = 0
    
    var selectCallback: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        // Gives the view wrap-content params before any parent assigns its own.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        setOnClickListener {
            selectCallback?.invoke()
        }
    }

    fun set(roundIndex: Int) {
        this.roundIndex = roundIndex
        // The tag mirrors roundIndex as an Int, the only place outside this class where the index
        // can be read.
        tag = roundIndex

        val stringNumber = (roundIndex + 1).toString()
        titleView.text = com.synedor.utils.Context.getFormattedString(R.string.a0, stringNumber)
        
        // Color, appearance and alpha level are reapplied on every set, so each bind leaves the
        // label in this one fixed look.
        titleView.setTextColor(com.synedor.utils.Context.getColorCompat(com.synedor.R.color.b))
        titleView.applyTextAppearance(com.synedor.R.style.h)
        titleView.setAlphaLevel(2)
    }
}
