/*
 * Shows a small bold counter label attached to a bottom navigation item view. The label is a
 * TextView that is created only when text is first set. The companion is the only way to build a
 * Badge. addBadgeTo builds a Badge, tags it with a fixed view id and adds it to the item, and
 * findBadge later finds it again by that id.
 */
package com.gardator.mozart.managers.navigation.tabbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.gardator.mozart.R
import com.synedor.extensions.dpToPxInt

class Badge private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Built and added to this layout on first access, so a Badge whose text is never set has no
     * child. The label is pinned to the top centre, then shifted 12dp right and 6dp down.
     */
    private val badgeView by lazy {
        val view = TextView(context)
        view.background = ContextCompat.getDrawable(context, R.drawable.notification_badge)
        view.setTextColor(ContextCompat.getColor(context, com.synedor.R.color.badge_text))
        view.setTypeface(null, Typeface.BOLD)
        view.textSize = 10f
        // A 16dp minimum keeps a one-character label square at 16dp by 16dp. Longer text widens
        // it, with 3dp of padding on each side.
        val size = 16.dpToPxInt()
        view.minWidth = size
        view.minHeight = size
        view.setPadding(3.dpToPxInt(), 0, 3.dpToPxInt(), 0)
        view.gravity = Gravity.CENTER
        addView(view)
        view.updateLayoutParams<RelativeLayout.LayoutParams> {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        view.translationX = 12.dpToPxInt().toFloat()
        view.translationY = 6.dpToPxInt().toFloat()
        view
    }

    fun setBadgeText(value: String) {
        badgeView.text = value
    }

    companion object {

        private val badgeId = 100199

        /**
         * Adds a new Badge on every call. TabBarActivity.setBadge calls findBadge first, so the
         * same item does not get a second view with the same id.
         */
        fun addBadgeTo(item: BottomNavigationItemView): Badge {
            return Badge(item.context).also {
                it.id = badgeId
                item.addView(it)
            }
        }

        /**
         * Returns null when no Badge has been added to this item.
         */
        fun findBadge(item: BottomNavigationItemView): Badge? {
            return item.findViewById(badgeId)
        }
    }
}
