/*
 * Shows one player slot of a match in one of three looks, picked by the subtype of the item passed
 * to configure: a known user with avatar, an anonymous player with only a name, or an empty place.
 * Tapping the view hands the last configured item to onSelect. The bound view fields exist only
 * once configure has run, so configure must come before any use of them.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardator.R
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setStyle

class TenantDetailMatchPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.tenant_detail_match_player_view_empty) lateinit var emptyView: View
    @BindView(R.id.tenant_detail_match_player_view_user) lateinit var userView: GardatorUserView
    @BindView(R.id.tenant_detail_match_player_view_name) lateinit var nameLabel: TextView
    @BindView(R.id.tenant_detail_match_player_view_level) lateinit var levelLabel: TextView

    /**
     * Stays null until configure runs, so taps before then do nothing.
     */
    var item: TenantDetailMatchPlayerItem? = null
    var onSelect: ((TenantDetailMatchPlayerItem) -> Unit)? = null

    init {
        setOnClickListener {
            item?.let { onSelect?.invoke(it) }
        }
    }

    fun configure(item: TenantDetailMatchPlayerItem) {
        // Binding happens here on each call rather than in init, so every lateinit view field
        // throws if touched before the first configure.
        ButterKnife.bind(this)
        this.item = item

        // Each branch sets the visibility of both the empty and user views, the name text and
        // style, and the level text, so a reused view keeps nothing from its previous item.
        when (item) {

            is TenantDetailMatchPlayerItem.gardator -> {

                emptyView.setHidden(true)
                userView.setHidden(false)
                userView.configure(item.id, item.name, item.image)

                nameLabel.text = item.name.wordWrapping(10)
                nameLabel.setStyle(R.style.detail_s)
                levelLabel.text = item.level
            }

            is TenantDetailMatchPlayerItem.anonymous -> {

                emptyView.setHidden(true)
                userView.setHidden(false)
                // Anonymous players have no id or image, so only the name reaches the user view.
                userView.configure(name = item.name)

                nameLabel.text = item.name.wordWrapping(10)
                nameLabel.setStyle(R.style.detail_s)
                levelLabel.text = item.level
            }

            is TenantDetailMatchPlayerItem.emptyPlace -> {

                emptyView.setHidden(false)
                userView.setHidden(true)

                // The empty slot shows a placeholder string in the secondary style and clears the
                // level, so no stale level stays.
                nameLabel.text = com.synedor.utils.Context.getString2(R.string.match_players_slot_empty)
                nameLabel.setStyle(R.style.detail_s_secondary)
                levelLabel.text = null
            }
        }
    }
}
