/*
 * Shows one person in the people picker as a card and turns taps into callbacks. setItem keeps the
 * item and fills in the avatar, name, relation text, name drawables, busy state and follow button
 * label. The click handlers read that kept item. handleFollow sends search results to onOpen. For
 * anyone else it disables the button and shows the spinner before calling onFollow, and that busy
 * look stays until a later setItem brings processing back as false. Tapping the card calls onOpen,
 * and the discard button calls onDiscard without passing any item.
 */
package com.gardator.modules.social.people.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.gardator.modules.social.databinding.PeoplePickerSuggestionItemViewBinding
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorRectImageUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import com.synedor.utils.getString

class PeoplePickerSuggestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ConfigurableView<PeoplePickerViewItem> {
    // Binds lazily and wires the card, follow and discard click handlers
    private val binding by lazy {
        // This block runs on the first read of binding, so the listeners are attached only once
        // something touches a child view, which the first setItem does.
        val binding = PeoplePickerSuggestionItemViewBinding.bind(this)
        binding.cardViewContainer.applyShadow(ShadowStyle.SMALL)
        binding.cardViewContainer.setOnClickListener {
            open()
        }
        binding.peoplePickerSuggestionItemFollowButton.setOnClickListener {
            handleFollow()
        }
        binding.peoplePickerSuggestionItemDiscardButton.setOnClickListener {
            discard()
        }
        binding
    }

    private val followButton: Button
        get() = binding.peoplePickerSuggestionItemFollowButton

    private val followingIndicator: ProgressBar
        get() = binding.peoplePickerSuggestionItemFollowIndicator

    private val nameLabel: TextView
        get() = binding.peoplePickerSuggestionItemNameTextView

    private val userRelationLabel: TextView
        get() = binding.peoplePickerSuggestionItemUserRelationTextView

    private val userView: GardatorRectImageUserView
        get() = binding.peoplePickerSuggestionItemUserView

    // The name drawables as the layout supplies them, read before any item changes them
    private val nameDrawables by lazy { nameLabel.compoundDrawablesRelative }

    /**
     * This is null until setItem runs, and while it is null both open and handleFollow do nothing.
     */
    private var item: PeoplePickerViewItem? = null

    var onOpen: ((item: PeoplePickerViewItem) -> Unit)? = null
    var onFollow: ((item: PeoplePickerViewItem) -> Unit)? = null
    /**
     * No item is passed here, so the owner of this view must know which row it belongs to.
     */
    var onDiscard: (() -> Unit)? = null

    override fun setItem(item: PeoplePickerViewItem) {
        this.item = item
        userView.bind(item.name, item.picture)
        nameLabel.text = item.name
        userRelationLabel.text = item.userRelations
        // The name drawable is removed for other players, and pro players get back whatever the
        // layout supplies.
        val drawables = nameDrawables
        if (!item.isProPlayer) {
            nameLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            nameLabel.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
        }
        // When processing is false, the button is enabled again and the spinner hidden, which
        // undoes the busy state handleFollow set.
        followButton.isEnabled = !item.processing
        followingIndicator.setHidden(!item.processing)
        // Only a followed person outside search gets the secondary style. For example, followed =
        // true with isAppearedInSearch = true still gets the primary style.
        val appearance = if (item.isAppearedInSearch) {
            R.style.SyneDor_Body_Primary
        } else if (item.followed) {
            R.style.SyneDor_Body_Secondary
        } else {
            R.style.SyneDor_Body_Primary
        }
        followButton.applyTextAppearance(appearance)
        // The search check comes first here as well, so a search result shows the open label
        // whether or not it is followed.
        followButton.text = getString(
            if (item.isAppearedInSearch) {
                com.gardator.modules.social.R.string.social_component_people_picker_view_open
            } else if (item.followed) {
                com.gardator.modules.social.R.string.social_component_people_picker_view_followed
            } else {
                com.gardator.modules.social.R.string.social_component_people_picker_view_follow
            }
        )
    }

    fun discard() {
        onDiscard?.invoke()
    }

    fun handleFollow() {
        // A tap before any setItem is ignored.
        val item = this.item ?: return
        if (item.isAppearedInSearch) {
            onOpen?.invoke(item)
        } else {
            // This busy state is set right away, before the owner has reacted to onFollow.
            followButton.isEnabled = false
            followingIndicator.setHidden(false)
            onFollow?.invoke(item)
        }
    }

    fun open() {
        // A card tap opens the item whether or not it came from search.
        item?.let { onOpen?.invoke(it) }
    }

    /**
     * The companion is the provider, built from this view's class.
     */
    companion object : ConfigurableViewProvider<PeoplePickerViewItem, PeoplePickerSuggestionItemView>(
        PeoplePickerSuggestionItemView::class.java
    )
}
