/*
 * Draws one player slot inside an activity card, either as a player's avatar or as an empty
 * placeholder. Rows are made through the companion's provider, which the activity cell calls with
 * a player item, a layout id and a context. setItem then switches between the placeholder and the
 * user content and, for a real player, binds the avatar and styles its border by highlight.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.model.TenantDetailActivityPlayerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPx
import com.synedor.extensions.setHidden

class TenantDetailActivityPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    ConfigurableView<TenantDetailActivityPlayerItem> {

    /**
     * The provider is given this class so it can create rows of this type; the activity cell's
     * addPlayerView goes through it.
     */
    companion object : ConfigurableViewProvider<TenantDetailActivityPlayerItem, TenantDetailActivityPlayerView>(
        clazz = TenantDetailActivityPlayerView::class.java
    )

    override fun initialize() {
        super.initialize()
    }

    /**
     * The child views are looked up by id on every access rather than cached, so they resolve only
     * after the row's layout has been inflated.
     */
    private val emptyView: View
        get() = this.findViewById(R.id.A0)

    /**
     * Border widths are converted from dp to pixels once per view: 2dp for a highlighted player
     * and 1dp otherwise.
     */
    private val thickBorderWidth = 2f.dpToPx()

    private val thinBorderWidth = 1f.dpToPx()

    private val userView: GardatorUserView
        get() = this.findViewById(R.id.B0)

    private val userContentView: View
        get() = this.findViewById(R.id.C0)

    override fun setItem(item: TenantDetailActivityPlayerItem) {
        when (item) {
            is TenantDetailActivityPlayerItem.Player -> {
                this.emptyView.setHidden(true)
                this.userContentView.setHidden(false)
                this.userView.bind(item.id, item.name, item.photo)
                // Highlight drives both border width and color, thick with color t or thin with
                // color K, so the two always change together.
                this.userView.setBorderWidth(if (item.isHighlighted) this.thickBorderWidth else this.thinBorderWidth)
                this.userView.setBorderColor(
                    com.synedor.utils.Context.getColorCompat(
                        if (item.isHighlighted) com.synedor.R.color.t else com.synedor.R.color.K
                    )
                )
            }
            // The empty slot only swaps visibility; the hidden user view keeps its last binding.
            TenantDetailActivityPlayerItem.Empty -> {
                this.emptyView.setHidden(false)
                this.userContentView.setHidden(true)
            }
        }
    }
}
