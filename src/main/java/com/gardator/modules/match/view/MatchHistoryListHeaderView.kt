/*
 * Builds, in code, a horizontal header row with a today button, a label and a switch for showing
 * canceled matches. The switch starts at showingCanceled and reports each later change through
 * showingCanceledCallback.
 */
package com.gardator.modules.match.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.gardator.R
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setWeight

/**
 * showingCanceled has no default and comes after defaulted parameters, so Kotlin callers that skip
 * attrs or defStyleAttr must pass it by name.
 */
class MatchHistoryListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, showingCanceled: Boolean, showingCanceledCallback: ((Boolean) -> Unit)? = null): LinearLayout(context, attrs, defStyleAttr) {

    init {
        this.orientation = HORIZONTAL
        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        this.gravity = Gravity.CENTER_VERTICAL

        // Add today button
        Button(context).also {
            it.applyTextAppearance(R.style.button_secondary_dark_gray)
            it.text = com.synedor.utils.Context.getString2(R.string.calendar_today)
        }.also {
            // Added before the margin and weight calls, so the child already carries this layout's
            // LinearLayout params for those calls to adjust.
            this.addView(it)
            it.setMarginStart(16.dpToPxInt())
            // The button and the label both take weight 1 and split the width left beside the
            // switch. One line with an end ellipsis keeps long text from growing the row.
            it.setWeight(1f)
            it.setMarginEnd(8.dpToPxInt())
            it.gravity = Gravity.CENTER_VERTICAL
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
        }

        // Add show canceled matches switch text
        TextView(context).also {
            it.applyTextAppearance(R.style.text_regular)
            it.text = com.synedor.utils.Context.getString2(R.string.match_history_list_show_canceled_matches_switch)
        }.also {
            this.addView(it)
            it.setMarginStart(16.dpToPxInt())
            it.setWeight(1f)
            it.setMarginEnd(8.dpToPxInt())
            it.gravity = Gravity.CENTER_VERTICAL
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
        }

        // Add switch
        Switch(context).also {
            // Set before the listener is attached in the next block, so the initial state does not
            // invoke the callback.
            it.isChecked = showingCanceled
        }.also {
            this.addView(it)
            it.setMarginEnd(16.dpToPxInt())
            it.setMarginTop(8.dpToPxInt())
            it.setMarginBottom(8.dpToPxInt())
            // A null callback means switch changes only flip the switch itself.
            it.setOnCheckedChangeListener { _, isChecked ->
                showingCanceledCallback?.invoke(isChecked)
            }
        }
    }
}
