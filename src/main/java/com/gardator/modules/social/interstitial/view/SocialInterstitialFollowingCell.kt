/*
 * Shows one suggested user as an avatar, a name and a follow button whose text and style depend on
 * whether that user is already followed. A tap calls interact, which locks the button and shows
 * the progress indicator before handing the item to onFollow. The next setItem, with updated
 * processing and followed flags, sets the button and indicator again.
 */
package com.gardator.modules.social.interstitial.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.PeoplePickerCellBinding
import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsViewItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.utils.localize

class SocialInterstitialFollowingCell(view: View) : RecyclerViewCell<SocialInterstitialFollowingsViewItem>(view) {

    /**
     * The click handler is attached once, when the binding is created. Binding another item only
     * changes what interact reads from item.
     */
    private val binding = PeoplePickerCellBinding.bind(view).apply {
        peoplePickerCellFollowButton.setOnClickListener { interact() }
    }

    private val nameLabel: TextView
        get() = binding.peoplePickerCellNameTextView
    private val pictureImageView: GardatorUserView
        get() = binding.peoplePickerCellUserView
    private val followButton: Button
        get() = binding.peoplePickerCellFollowButton
    private val followingIndicator: ProgressBar
        get() = binding.peoplePickerCellFollowIndicator

    var onFollow: ((SocialInterstitialFollowingsViewItem) -> Unit)? = null

    override fun setItem(item: SocialInterstitialFollowingsViewItem) {
        this.item = item
        pictureImageView.configure(item.id, item.name, item.picture)
        nameLabel.text = item.name

        // While processing, the button is disabled and the indicator is shown. Once processing is
        // false, both go back to their idle state.
        followButton.isEnabled = !item.processing
        followingIndicator.setHidden(!item.processing)

        if (item.followed) {
            followButton.setTextAppearance(R.style.energy_secondary_xs)
            followButton.text = localize(R.string.social_profile_followers_list_following)
        } else {
            followButton.setTextAppearance(R.style.energy_primary_xs)
            followButton.text = localize(R.string.social_profile_follow_cta)
        }
    }

    fun interact() {
        // Does nothing before an item is bound. Otherwise onFollow receives the item exactly as
        // setItem last stored it.
        val item = item ?: return
        followButton.isEnabled = false      // we want to prevent more than one tap on the button
        followingIndicator.setHidden(false)
        onFollow?.invoke(item)
    }
}
