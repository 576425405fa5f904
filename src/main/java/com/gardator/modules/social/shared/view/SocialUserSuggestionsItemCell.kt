/*
 * Binds one suggested user to a card row in a recycler list, showing the avatar, name, relation
 * text and, for pro players, an official badge. Taps on the follow and discard buttons are wired
 * once in init and forwarded to two callbacks the owner assigns. Following also disables the
 * button and shows a progress indicator, and setItem undoes that whenever the cell is bound to a
 * user.
 */
package com.gardator.modules.social.shared.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialUserSuggestionItemCellBinding
import com.gardator.modules.social.shared.model.SocialUserItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorRectImageUserView
import com.synedor.extensions.hide
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.show
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class SocialUserSuggestionsItemCell(view: View) : RecyclerViewCell<SocialUserItem>(view) {

    private val binding = SocialUserSuggestionItemCellBinding.bind(view)

    private val userView: GardatorRectImageUserView = binding.socialUserSuggestionItemUserView
    private val nameLabel: TextView = binding.socialUserSuggestionItemNameTextView
    private val userRelationLabel: TextView
        get() = binding.socialSuggestionItemUserRelationTextView
    private val badge: ImageView = binding.socialUserSuggestionItemBadge
    private val followButton: Button = binding.socialUserSuggestionItemFollowButton
    private val followingIndicator: ProgressBar = binding.socialUserSuggestionItemFollowIndicator
    private val discardButton: ImageButton = binding.socialUserSuggestionDiscardButton

    // Closures
    var followUser : (() -> Unit)? = null
    /**
     * Both callbacks start null, so if the owner never assigns them a tap only changes the follow
     * button's own state.
     */
    var onDiscard : (() -> Unit)? = null

    // Initializer
    init {
        binding.cardViewContainer.applyShadow(ShadowStyle.SMALL)

        followButton.setOnClickListener {
            follow()
        }

        discardButton.setOnClickListener {
            discard()
        }
    }

    // Configuration
    override fun setItem(item: SocialUserItem) {
        userView.configure(name = item.name, imageUrl = item.picture)
        nameLabel.text = item.name
        userRelationLabel.text = item.userRelations
        // The badge image is set only for pro players; for everyone else the badge is just hidden.
        badge.setHidden(!item.isProPlayer)
        if(item.isProPlayer) {
            badge.setImage(R.drawable.ic_asset_check_badge_official)
        }

        // Reset state
        followButton.isEnabled = true
        followingIndicator.hide(false)
    }


    fun follow() {
        followUser?.invoke()

        followButton.isEnabled = false
        followingIndicator.show()
    }

    fun discard() {
        onDiscard?.invoke()
    }
}
