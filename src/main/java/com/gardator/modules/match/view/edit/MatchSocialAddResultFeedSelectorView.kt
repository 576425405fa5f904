/*
 * A clickable row that inflates feed_selector_view into itself, shows a feed name through
 * capitalized() and reports taps through selectCallback. set stores the feed's index and name and
 * derives the view's tag from the name.
 */
package com.gardator.modules.match.view.edit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.gardator.foundation.extension.capitalized
import com.gardator.modules.match.R

class MatchSocialAddResultFeedSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val view: View
    private val textView: TextView

    var feedIndex: Int = 0
    var feedName: String = ""
    var selectCallback: (() -> Unit)? = null

    init {
        view = inflate()
        textView = view.findViewById(R.id.feed_selector_view_text_view)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Clicks do nothing until selectCallback is assigned.
        setOnClickListener {
            selectCallback?.invoke()
        }
    }

    fun set(feedIndex: Int, feedName: String) {
        this.feedIndex = feedIndex
        this.feedName = feedName
        // The tag is the feed name plus a suffix, so "friends" gives "friends_tag".
        tag = "${feedName}_tag"
        textView.text = feedName.capitalized()
    }

    private fun inflate() : View {
        // Attaches the layout to this view as its root and returns that root.
        return View.inflate(context, R.layout.feed_selector_view, this)
    }
}
