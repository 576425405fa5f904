/*
 * Shows a feed section of suggested users in a nested list, with a contact-permission row first
 * when access is missing. It also shows a shimmer while loading and an empty state otherwise.
 * setItem builds the nested list and toggles both views. The owner sets the nullable lambda
 * properties, which row taps and buttons forward to, and load fires on the first attach only.
 */
package com.gardator.modules.social.feed.view

import com.synedor.extensions.isHidden

import android.view.View
import android.widget.FrameLayout
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedUserSuggestionsSectionCellBinding
import com.gardator.modules.social.feed.model.SocialFeedListItemType
import com.gardator.modules.social.shared.model.SociaUserSuggestionsItemType
import com.gardator.modules.social.shared.model.SocialUserItem
import com.gardator.modules.social.shared.view.SocialUserSuggestionsItemCell
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.EmptyRecyclerViewCell
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.shimmer.GardatorShimmerFrameLayout
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class SocialFeedUserSuggestionsSectionCell(view: View) : RecyclerViewCell<SocialFeedListItemType.userSuggestions>(view) {
    private val binding: SocialFeedUserSuggestionsSectionCellBinding

    /**
     * Created lazily and first touched in init. The permission row uses EmptyRecyclerViewCell, so
     * setupCell only wires user rows. The lambdas read followUser and discardUser when tapped, so
     * handlers assigned after setup still take effect.
     */
    private val adapter: CustomRecyclerViewAdapter<SociaUserSuggestionsItemType> by lazy {
        CustomRecyclerViewAdapter<SociaUserSuggestionsItemType>(
            registerCells = {
                when (it) {
                    is SociaUserSuggestionsItemType.user -> CustomizableCellResource(
                        cellClass = SocialUserSuggestionsItemCell::class.java,
                        layoutId = R.layout.social_user_suggestion_item_cell
                    )

                    is SociaUserSuggestionsItemType.contactPermission -> CustomizableCellResource(
                        cellClass = EmptyRecyclerViewCell::class.java,
                        layoutId = R.layout.social_user_suggestion_permission_cell
                    )
                }
            },
            setupCell = { cell, item ->
                if (item is SociaUserSuggestionsItemType.user && cell is SocialUserSuggestionsItemCell) {
                    cell.configure(item.item)
                    cell.setFollowUser {
                        this.followUser?.invoke(item.item)
                    }
                    cell.setOnDiscard {
                        discardUser?.invoke(item.item)
                    }
                }
            }
        ).apply {
            // User rows diff by user id. The permission row uses a fixed key, so it keeps its
            // identity across setItem calls.
            setDiffingItemIdentity {
                when (it) {
                    is SociaUserSuggestionsItemType.user -> it.item.id
                    is SociaUserSuggestionsItemType.contactPermission -> "contact-permission"
                    else -> ""
                }
            }

            // Row taps are separate from the follow and discard buttons wired in setupCell. A user
            // row opens that user, and the permission row asks for contact access.
            setOnDidSelectItem { item, _ ->
                when (item) {
                    is SociaUserSuggestionsItemType.user -> openUser?.invoke(item.item)
                    is SociaUserSuggestionsItemType.contactPermission -> requestContactPermission?.invoke()
                    else -> {}
                }
            }
        }
    }

    var followUser: ((SocialUserItem) -> Unit)? = null

    var discardUser: ((SocialUserItem) -> Unit)? = null

    var openUser: ((SocialUserItem) -> Unit)? = null

    var seeAll: (() -> Unit)? = null

    var load: (() -> Unit)? = null

    var requestContactPermission: (() -> Unit)? = null

    private val loadingView: GardatorShimmerFrameLayout
        get() = binding.socialFeedUserSuggestionsLoading
    private val emptyView: FrameLayout
        get() = binding.socialFeedUserSuggestionsEmpty

    /**
     * Stays true until the first onAttach. It is per cell instance, so a rebound cell does not
     * call load again.
     */
    var firstAttach: Boolean = true

    init {
        binding = SocialFeedUserSuggestionsSectionCellBinding.bind(view).apply {
            socialFeedUserSuggestionsSeeAll.setOnClickListener {
                seeAll?.invoke()
            }
        }

        // Needs binding, so it must come after the bind above.
        adapter.setRecyclerView(binding.socialFeedUserSuggestionsRecyclerView)
        emptyView.applyShadow(style = ShadowStyle.SMALL)
    }

    override fun setItem(item: SocialFeedListItemType.userSuggestions) {
        val items = item.users.map { SociaUserSuggestionsItemType.user(it) }.toMutableList()
        // Ask for contacts access at the top while it has not been granted
        if (!item.contactPermission && !item.loading) {
            items.add(0, SociaUserSuggestionsItemType.contactPermission)
        }
        adapter.setItems(items)

        // Shimmer shows only while loading with no rows. The empty view shows only when not
        // loading and there are no rows. The permission row is never added while loading. With
        // loading=true and no users, the shimmer shows. With loading=false, no permission and no
        // users, one row exists, so both views stay hidden. With loading=false, permission granted
        // and no users, the empty view shows.
        loadingView.setHidden(!item.loading || items.isNotEmpty())
        emptyView.setHidden(item.loading || items.isNotEmpty())
        // Must follow setHidden because it reads the visibility just set.
        updateShimmer()
    }

    private fun updateShimmer() {
        if (loadingView.isHidden()) {
            loadingView.stopShimmer()
        } else {
            loadingView.startShimmer()
        }
    }

    override fun onAttach() {
        super.onAttach()
        // load runs at most once for this instance, not on every attach.
        if (firstAttach) {
            firstAttach = false
            load?.invoke()
        }
    }
}
