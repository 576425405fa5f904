/*
 * Renders one player slot in the activity list, either as an empty placeholder or as a user avatar
 * whose border marks highlighting. setItem is the only entry point; it toggles the two child
 * views, which are looked up by id on every access.
 */
package com.gardator.modules.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.gardator.R
import com.gardator.modules.activity.model.ActivityListPlayerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden

class ActivityListPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<ActivityListPlayerItem> {

    private val emptyView: View get() = findViewById<View>(R.id.emptyView)
    private val userView: GardatorUserView get() = findViewById<GardatorUserView>(R.id.userView)
    /**
     * Converted to pixels once at construction: highlighted players get the 2 dp width, others 1
     * dp.
     */
    private val normalBorderWidth = 1.dpToPxInt()
    private val selectedBorderWidth = 2.dpToPxInt()

    override fun setItem(item: ActivityListPlayerItem) {
        when (item) {
            ActivityListPlayerItem.empty -> {
                emptyView.setHidden(false)
                userView.setHidden(true)
            }
            is ActivityListPlayerItem.player -> {
                emptyView.setHidden(true)
                userView.setHidden(false)
                userView.bind(item.id, item.name, item.photo)
                // Highlighting changes width and colour together: green_border at 2 dp when
                // highlighted, green_dark at 1 dp otherwise.
                userView.borderWidth = if (item.isHighlighted) selectedBorderWidth else normalBorderWidth
                userView.borderColor = if (item.isHighlighted) {
                    com.synedor.utils.Context.getColorCompat(R.color.green_border)
                } else {
                    com.synedor.utils.Context.getColorCompat(R.color.green_dark)
                }
            }
        }
    }

    /**
     * The companion acts as this view's provider, built from its class.
     */
    companion object : ConfigurableViewProvider<ActivityListPlayerItem, ActivityListPlayerView>(ActivityListPlayerView::class.java)
}
