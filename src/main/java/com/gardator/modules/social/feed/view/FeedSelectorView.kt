/*
 * Clickable, wrap-content selector that shows one feed's capitalized name and reports taps through
 * selectCallback; bind stores the feed's index and name so callers can read them later.
 */
package com.gardator.modules.social.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.social.R

class FeedSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root attaches the layout to this view and returns this view, so
     * it must run before titleView is looked up below.
     */
    private val rootView: View = inflateLayout()

    private val titleView: TextView = rootView.findViewById(R.id.title)

    /**
     * Takes no arguments, so a handler that needs the clicked feed reads feedIndex or feedName
     * from this view.
     */
    var selectCallback: (()->Unit)? = null

    var feedIndex: Int = 0

    var feedName = ""

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener {
            handleClick()
        }
    }

    private fun handleClick() {
        selectCallback?.invoke()
    }

    private fun inflateLayout(): View {
        val view = inflate(context, R.layout.feed_selector_view, this)
        return view
    }

    /**
     * Sets the tag to the name plus "_tag", so bind(0, "trending") gives the tag "trending_tag".
     */
    fun bind(feedIndex: Int, feedName: String) {
        this.feedIndex = feedIndex
        this.feedName = feedName
        this.tag = "${feedName}_tag"
        titleView.text = feedName.capitalized()
    }

}
