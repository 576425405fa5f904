/*
 * One row of the standings legend that pairs an acronym with its meaning. bind fills both texts
 * and hides the divider on the last row, so no line trails the list.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.modules.league.R
import com.synedor.extensions.setHidden

internal class LeagueStandingsLegendCell : ConstraintLayout {
    
    /**
     * Inflating with this as the root attaches the layout's views beneath this ConstraintLayout,
     * which is why findViewById on the result finds them.
     */
    private val rootView: View = View.inflate(context, R.layout.n, this)
    
    private val acronymView: TextView = rootView.findViewById(R.id.U1)
    private val meaningView: TextView = rootView.findViewById(R.id.W1)
    private val dividerView: View = rootView.findViewById(R.id.X1)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun bind(acronym: String, meaning: String, isLastItem: Boolean) {
        acronymView.text = acronym
        meaningView.text = meaning
        dividerView.setHidden(isLastItem)
    }
}
