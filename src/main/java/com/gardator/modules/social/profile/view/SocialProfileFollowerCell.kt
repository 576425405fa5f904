/*
 * Binds one follower row. setItem fills the avatar, with a golden halo for premium users, adds a
 * trailing badge for pro players, sets the name and styles a follow button from the following
 * state. Follow and remove taps go through the stored item to callbacks set by the owner; with no
 * item or no callback a tap does nothing. Rows for the current user (itsMe) hide the follow button
 * and ignore remove taps. While an item is loading, the button is disabled and the divider view is
 * shown.
 */
package com.gardator.modules.social.profile.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gardator.modules.social.databinding.SocialProfileFollowerCellBinding
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.synedor.utils.getString

class SocialProfileFollowerCell(view: View) : RecyclerViewCell<SocialFollower>(view) {

    //region Variables
    private var binding: SocialProfileFollowerCellBinding? = null

    /**
     * Nullable so a row can be bound before or without an owner setting them; invokeFollow and
     * invokeRemove skip a null callback.
     */
    private var onFollowClicked: ((SocialFollower) -> Unit)? = null
    private var onRemoveClicked: ((SocialFollower) -> Unit)? = null
    /**
     * Read by the click handlers at tap time, so a recycled cell acts on the item from its latest
     * setItem.
     */
    private var item: SocialFollower? = null
    //endregion Variables

    //region Initialization
    init {
        bindViews(SocialProfileFollowerCellBinding.bind(view))
    }
    //endregion Initialization

    //region Properties
    private fun getUsernameView(): TextView? = binding?.statusText

    private fun getAvatarView(): GardatorUserView? = binding?.userView

    private fun getActionDivider(): View? = binding?.loadingIndicator

    private fun getFollowButton(): Button? = binding?.followButton
    //endregion Properties

    //region Interactions
    private fun invokeRemove() {
        // Remove is blocked for the current user's own row, in line with the hidden follow button.
        item?.run { if (!itsMe) onRemoveClicked?.invoke(this) }
    }

    private fun invokeFollow() {
        item?.run { onFollowClicked?.invoke(this) }
    }
    //endregion Interactions

    //region Binding
    private fun bindViews(value: SocialProfileFollowerCellBinding?) {
        if (value == null) {
            return
        }
        binding = value

        value.followButton.setOnClickListener { invokeFollow() }
        value.badgeIcon.setOnClickListener { invokeRemove() }
    }

    /**
     * Must run after item is set, because it reads item to decide whether the row belongs to the
     * current user.
     */
    private fun updateFollowState(isFollowing: Boolean) {
        val follower = item
        if (follower != null && !follower.itsMe) {
            getFollowButton()?.setHidden(false)
            if (isFollowing) {
                getFollowButton()?.applyTextAppearance(R.style.s)
                getFollowButton()?.text = getString(com.gardator.modules.social.R.string.j1)
            } else {
                getFollowButton()?.applyTextAppearance(R.style.r)
                getFollowButton()?.text = getString(com.gardator.modules.social.R.string.g1)
            }
            return
        }
        // Nobody follows their own profile: no button for the current user
        getFollowButton()?.setHidden(true)
    }
    //endregion Binding

    //region Callback
    fun setOnFollowClicked(callback: ((SocialFollower) -> Unit)?) {
        onFollowClicked = callback
    }

    fun setOnRemoveClicked(callback: ((SocialFollower) -> Unit)?) {
        onRemoveClicked = callback
    }
    //endregion Callback

    //region RecyclerViewCell
    override fun setItem(item: SocialFollower) {
        this.item = item

        getAvatarView()?.bind(
            id = item.id,
            name = item.name,
            imageUrl = item.picture,
            halo = if (item.isPremium) {
                GardatorUserView.HaloType.golden
            } else {
                GardatorUserView.HaloType.none
            },
        )

        // Null for non-pro players, so a recycled row clears a badge left over from a previous
        // item.
        val proDrawable = if (item.isProPlayer) {
            Context.getDrawableCompat(R.drawable.c3)
        } else {
            null
        }

        getUsernameView()?.setCompoundDrawablesWithIntrinsicBounds(null, null, proDrawable, null)

        getUsernameView()?.text = item.name

        // A null following state counts as not following, so the button gets the not-following
        // style and text.
        updateFollowState(item.isFollowing ?: false)

        getFollowButton()?.isEnabled = !item.isLoading
        // Shown under exactly the condition that disables the button, e.g. isLoading true gives a
        // disabled button and a visible view.
        getActionDivider()?.setHidden(!item.isLoading)

        itemView.requestLayout()
    }
    //endregion RecyclerViewCell
}
