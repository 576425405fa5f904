/*
 * Shows one player slot in a match grid as a registered player's avatar, name and level, an
 * anonymous player's name and level, or an empty-place placeholder with a description. The view
 * binding is created lazily the first time any subview accessor is read, and that same step
 * connects the button's tap to selectCallback. configure first hides the avatar, placeholder and
 * level, then shows only the ones the item's variant needs. changeUserViewSize resizes the avatar
 * and the placeholder together.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.match.databinding.MatchPublicPlayerViewBinding
import com.gardator.modules.match.model.MatchPlayerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.components.user.GardatorUserView.BadgeType
import com.synedor.components.user.GardatorUserView.HaloType
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden

class MatchPublicPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<MatchPlayerItem> {

    /**
     * Each accessor reads the lazy binding, so the first one read binds this view and registers
     * the click listener.
     */
    private val userView: GardatorUserView get() = binding.matchPublicPlayerUserView
    private val emptyView: View get() = binding.matchPublicPlayerEmptyImageView
    private val nameLabel: TextView get() = binding.matchPublicPlayerNameTextView
    private val levelLabel: TextView get() = binding.matchPublicPlayerLevelTextView

    /**
     * bind(this) expects the layout's children to be inside this view already; the listener is
     * attached once, when the binding is created.
     */
    private val binding: MatchPublicPlayerViewBinding by lazy {
        MatchPublicPlayerViewBinding.bind(this).apply {
            matchPublicPlayerButtonView.setOnClickListener {
                select()
            }
        }
    }

    var selectCallback: (() -> Unit)? = null

    companion object : ConfigurableViewProvider<MatchPlayerItem, MatchPublicPlayerView>(MatchPublicPlayerView::class.java)

    /**
     * size is in dp and becomes a square for both views, so the placeholder matches the avatar;
     * for example, 54 becomes 54.dpToPxInt() pixels for width and height.
     */
    fun changeUserViewSize(size: Int) {
        userView.layoutParams.width = size.dpToPxInt()
        userView.layoutParams.height = size.dpToPxInt()

        emptyView.layoutParams.width = size.dpToPxInt()
        emptyView.layoutParams.height = size.dpToPxInt()
    }

    /**
     * Items set through the ConfigurableView interface are always configured with animated = true.
     */
    override fun setItem(item: MatchPlayerItem) {
        configure(item, animated = true)
    }

    fun configure(item: MatchPlayerItem, animated: Boolean) {
        // Hiding everything first keeps a reused view from still showing subviews left over from
        // an earlier item of another variant.
        userView.setHidden(true)
        emptyView.setHidden(true)
        levelLabel.setHidden(true)

        when (item) {
            is MatchPlayerItem.gardator -> {
                userView.setHidden(false)
                userView.configure(
                    item.id,
                    item.name,
                    item.image,
                    if (item.isPremium) HaloType.golden else HaloType.none,
                    if (item.isPremium) BadgeType.premiumSmall else BadgeType.none
                )
                // Only registered players' names go through wordWrapping(8); anonymous names are
                // set unchanged.
                nameLabel.text = item.name.wordWrapping(8)
                levelLabel.setHidden(false)
                levelLabel.text = item.levelDescription
            }
            is MatchPlayerItem.anonymous -> {
                userView.setHidden(false)
                // Anonymous players have no id; only the name is shown, without an image
                userView.configure(name = item.name, image = null)
                nameLabel.text = item.name
                levelLabel.setHidden(false)
                levelLabel.text = item.levelDescription
            }
            is MatchPlayerItem.emptyPlace -> {
                emptyView.setHidden(false)
                // The description goes in the name label, and the level stays hidden from the
                // reset above.
                nameLabel.text = item.description
            }
        }
    }

    /**
     * Does nothing when no callback has been set.
     */
    private fun select() {
        selectCallback?.invoke()
    }
}
