/*
 * Binds one person row of a people picker list: setItem fills in the name, a pro badge, the avatar
 * and a follow button whose enabled state, style and label follow the item's processing, followed
 * and isAppearedInSearch flags. Taps on the avatar or row container go to the open listener, and
 * taps on the follow button go to the follow or unfollow listener. Each listener is optional and
 * set by the caller; a tap with no listener set, or with no current item, does nothing.
 */
package com.gardator.modules.social.people.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.gardator.modules.social.databinding.PeoplePickerCellBinding
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.getString
import com.gardator.modules.social.R as SocialR

class PeoplePickerCell(view: View) : RecyclerViewCell<PeoplePickerViewItem>(view) {

    private var openListener: ((PeoplePickerViewItem) -> Unit)? = null
    private var followListener: ((PeoplePickerViewItem) -> Unit)? = null
    private var unfollowListener: ((PeoplePickerViewItem) -> Unit)? = null

    /**
     * Click handlers are attached once here and read currentItem only when tapped, so a recycled
     * cell always reports the item from its latest setItem call.
     */
    private val binding = PeoplePickerCellBinding.bind(view).apply {
        peoplePickerCellUserView.setOnClickListener { open() }
        peoplePickerCellContainer.setOnClickListener { open() }
        peoplePickerCellFollowButton.setOnClickListener { performFollowAction() }
    }

    private val badgeView: ImageView get() = binding.peoplePickerCellBadge
    private val followButton: Button get() = binding.peoplePickerCellFollowButton
    private val followIndicator: ProgressBar get() = binding.peoplePickerCellFollowIndicator
    private val nameTextView: TextView get() = binding.peoplePickerCellNameTextView
    private val userView: GardatorUserView get() = binding.peoplePickerCellUserView

    fun setFollowListener(listener: ((PeoplePickerViewItem) -> Unit)?) {
        followListener = listener
    }

    fun setOpenListener(listener: ((PeoplePickerViewItem) -> Unit)?) {
        openListener = listener
    }

    fun setUnfollowListener(listener: ((PeoplePickerViewItem) -> Unit)?) {
        unfollowListener = listener
    }

    fun open() {
        (currentItem)?.let { openListener?.invoke(it) }
    }

    override fun setItem(item: PeoplePickerViewItem) {
        this.currentItem = item

        nameTextView.text = item.name
        nameTextView.requestLayout()

        // The badge image is only set for pro players; otherwise the badge is just hidden
        if (item.isProPlayer) {
            badgeView.setImageResourceOrClear(R.drawable.c3)
        }
        // Only pro players show the badge; for other items the old image is left in place but
        // hidden.
        badgeView.setHidden(item.isProPlayer.not())

        userView.bind(item.id, item.name, item.picture)

        // While processing is true, the button is disabled and the progress indicator is shown, so
        // the button cannot be tapped again.
        followButton.isEnabled = !item.processing

        followIndicator.setHidden(!item.processing)

        if (item.followed) {
            followButton.applyTextAppearance(R.style.s)
            // A followed row shows one of two labels, chosen by whether the item appeared in
            // search.
            followButton.text = getString(if (item.isAppearedInSearch) SocialR.string.m1 else SocialR.string.j1)
        } else {
            followButton.applyTextAppearance(R.style.r)
            followButton.text = getString(SocialR.string.g1)
        }
    }

    fun performFollowAction() {
        (currentItem)?.let {
            // Only search rows toggle between unfollow and follow; elsewhere a tap always calls
            // followListener, even when followed is true (for example, followed=true and
            // isAppearedInSearch=false still calls followListener).
            if (it.isAppearedInSearch) {
                (if (it.followed) unfollowListener else followListener)?.invoke(it)
            } else {
                followListener?.invoke(it)
            }
        }
    }
}
