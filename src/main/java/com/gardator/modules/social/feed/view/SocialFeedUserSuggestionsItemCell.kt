/*
 * Displays one suggested user in a list, with a follow button. The owner assigns the openUser and
 * followUser callbacks. init wires taps on the card and the button to them, setItem resets the
 * follow state for each bound item, and follow marks the user as followed in the cell right away.
 */
package com.gardator.modules.social.feed.view

import android.view.View
import com.gardator.modules.social.databinding.SocialFeedUserSuggestionItemCellBinding
import com.gardator.modules.social.feed.model.SocialFeedUserItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.hide
import com.synedor.extensions.show
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class SocialFeedUserSuggestionsItemCell(
    view: View
) : RecyclerViewCell<SocialFeedUserItem>(view) {

    /**
     * When left null, taps on the card or the follow button run nothing beyond follow's own UI
     * change.
     */
    var openUser: (() -> Unit)? = null
    var followUser: (() -> Unit)? = null

    private val binding = SocialFeedUserSuggestionItemCellBinding.bind(view)
    private val userView = binding.socialFeedUserSuggestionItemUserView
    private val nameLabel = binding.socialFeedUserSuggestionItemNameTextView
    private val followButton = binding.socialFeedUserSuggestionItemFollowButton
    private val followingIndicator = binding.socialFeedUserSuggestionItemFollowIndicator

    init {
        binding.cardViewContainer.applyShadow(ShadowStyle.MEDIUM)
        binding.cardViewContainer.setOnClickListener {
            openUser?.invoke()
        }
        followButton.setOnClickListener {
            follow()
        }
    }

    /**
     * The button is re-enabled and the indicator hidden on every bind, so a followed state from a
     * reused cell does not carry over to another user.
     */
    override fun setItem(item: SocialFeedUserItem) {
        userView.configure(
            item.id,
            item.name,
            item.picture
        )
        nameLabel.text = item.name
        followButton.isEnabled = true
        followingIndicator.hide(false)
    }

    /**
     * The UI switches to followed without waiting for any result from followUser, and it stays
     * that way until the next setItem.
     */
    fun follow() {
        this.followUser?.invoke()
        followButton.isEnabled = false
        followingIndicator.show()
    }
}
