/*
 * Draws one top player as a vertical stack of avatar, name and position. setUpLayout builds the
 * stack once at construction. populate fills it for each player and highlights the avatar border
 * when the player's rank is centered.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.tenant.model.TenantDetailTopPlayerItem
import com.synedor.R
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setWidth

/** Tenant detail top player view */
class TenantDetailTopPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created with the view; setUpLayout adds these exact instances as children.
     */
    var userView = GardatorUserView(context)
    /**
     * Kept to one line and ellipsized at the end, so long text never wraps.
     */
    var nameLabel = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    var positionLabel = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        setUpLayout()
    }

    /* region Private methods */

    private fun setUpLayout() {
        orientation = VERTICAL
        // Wrap-content size with an 8 dp start margin, set on the view itself.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.marginStart = 8.dpToPxInt()
        }

        addView(userView)
        // The avatar is 54 dp wide and at least 54 dp tall.
        userView.setWidth(54.dpToPxInt())
        userView.minimumHeight = 54.dpToPxInt()

        nameLabel.applyTextAppearance(R.style.text_body)
        nameLabel.gravity = Gravity.CENTER
        addView(nameLabel)

        positionLabel.applyTextAppearance(R.style.text_caption)
        positionLabel.setAlphaLevel(4)
        positionLabel.gravity = Gravity.CENTER
        addView(positionLabel)
    }

    /* endregion */

    /* region View population */

    /** Populate view with top player item */
    fun populate(item: TenantDetailTopPlayerItem) {
        // Made visible on every populate, whatever its earlier visibility.
        userView.setHidden(false)
        userView.bind(item.id, item.name, item.image)
        // A centered rank gets the highlighted colour at 2 dp. Otherwise the default colour is
        // used at 0 width, so no border shows.
        userView.setBorderColor(com.synedor.utils.Context.getColorCompat(if (item.isCenteredRank) R.color.border_highlighted else R.color.border_default))
        userView.setBorderWidth(if (item.isCenteredRank) 2f.dpToPx() else 0f)
        // The name is cut to its first 10 characters, e.g. "ABCDEFGHIJKL" becomes "ABCDEFGHIJ";
        // the label's end ellipsis still applies if even that does not fit.
        nameLabel.text = item.name.take(10)
        positionLabel.text = item.position
    }

    /* endregion */
}
