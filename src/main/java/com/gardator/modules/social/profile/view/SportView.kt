/*
 * Shows one sport name inside an inflated dropdown row layout and reports clicks to its owner. set
 * records the sport's index and name, tags the view and styles the text, and a click anywhere on
 * the view invokes selectCallback.
 */
package com.gardator.modules.social.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.social.R
import com.synedor.extensions.setAlphaLevel

class SportView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val view: View
    var sportIndex: Int = 0
    var sportName: String? = ""
    lateinit private var textView: TextView
    var selectCallback: (() -> Unit)? = null

    init {
        view = inflate()
        // This lookup must follow inflation, which attaches the layout as a child of this view.
        textView = view.findViewById(R.id.sport_dropdown_view_text_view)
        setOnClickListener { selectCallback?.invoke() }
    }

    private fun inflate(): View {
        return View.inflate(context, R.layout.sport_dropdown_view, this)
    }

    fun set(sportIndex: Int, sportName: String?) {
        this.sportIndex = sportIndex
        this.sportName = sportName
        // A null sportName yields the tag "null_tag".
        tag = sportName + "_tag"
        textView.text = sportName
        textView.setTextAppearance(R.style.text_regular)
        textView.setAlphaLevel(2)
    }

}
