/*
 * Shows a social feed in a recycler view driven by a presenter, switching between a loading
 * spinner, a list of cells and a profile-specific empty state. The view binding is captured in
 * onCreateView, which also wires the action button, cell clicks and pull-to-refresh; the lazily
 * built adapter is then attached to the recycler in onViewCreated, so the binding must exist
 * before attachment. Cell classes come from resolveCellResource and are filled by the adapter's
 * bind lambda, which forwards taps to private helpers that call the presenter and mostly add
 * haptic feedback. Scroll events are subscribed in onStart and released in onStop through one
 * shared Disposal.
 */
package com.gardator.modules.social.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedFragmentBinding
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.model.SocialFeedListItemType
import com.gardator.modules.social.feed.model.SocialFeedListState
import com.gardator.modules.social.feed.presenter.SocialFeedPresenter
import com.gardator.mozart.architecture.cell.ComposeFragmentRecyclerViewCell
import com.gardator.mozart.architecture.cell.composeFragmentCellResource
import com.gardator.mozart.architecture.environment.getScrollEvents
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.EmptyRecyclerViewCell
import com.synedor.components.recyclerview.cells.PaginationRecyclerViewCell
import com.synedor.components.recyclerview.cells.paginationCellResource
import com.synedor.core.IView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.scroll.ScrollEvent
import com.synedor.utils.Context
import java.lang.ref.WeakReference
import com.gardator.modules.social.extension.presenter

class SocialFeedFragment : PresenterFragment<SocialFeedPresenter>(R.layout.social_feed_fragment), ISocialFeedView {

    /**
     * Used by most of the open helpers at the end of the class to give long-press feedback after
     * the presenter call.
     */
    private val hapticBehavior = HapticFeedbackBehavior(this)
    /**
     * Held weakly so the fragment does not keep the child view alive; it is read only when binding
     * a userSuggestions cell, which stays unfilled if the reference is cleared or does not hold a
     * ComposeFragment.
     */
    private var viewRef: WeakReference<IView>? = null

    /**
     * Both flags default to false and are set by setFeedMode; only the Empty branch of showFeed
     * reads them, so they must be set before an empty state arrives.
     */
    private var inProfile = false
    private var isMyProfile = false

    /**
     * Null until onCreateView binds the inflated layout; every view getter below goes through it,
     * so calls made before then do nothing.
     */
    private var binding: SocialFeedFragmentBinding? = null
    private val emptyImage get() = binding?.emptyImage
    private val emptyText get() = binding?.emptyText
    private val contentView get() = binding?.contentView
    private val emptyView: View? get() = binding?.emptyView
    private val recyclerView get() = binding?.recyclerView
    private val swipeRefresh get() = binding?.swipeRefresh

    /**
     * Built on first access, which happens in setBinding during onCreateView rather than at
     * construction.
     */
    val adapter by lazy { createAdapter() }
    private val actionButton get() = binding?.actionButton
    /**
     * Collects the scroll subscription made in onStart so onStop can release it.
     */
    private val disposal = Disposal()

    override fun onStart() {
        super.onStart()
        // getScrollEvents may return null, in which case no scroll handling is registered for this
        // start.
        getScrollEvents()?.let { managedEvents ->
            managedEvents.events.observeSkippingFirst {
                onScrollEvent(it)
            }.addTo(disposal)
        }
    }

    override fun onStop() {
        super.onStop()
        // onStart registers a fresh subscription each time, so disposing here keeps them from
        // piling up across start and stop cycles.
        disposal.disposeAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, so recyclerView resolves to the inflated
        // view here; before that the getter would yield null.
        adapter.attachRecyclerView(recyclerView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout passed to the constructor; a binding is only created
        // when it returned a view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            setBinding(SocialFeedFragmentBinding.bind(it))
        }
        return view
    }

    override fun setFeedMode(isInProfile: Boolean, isMyProfile: Boolean, isPlainPostEnabled: Boolean) {
        this.inProfile = isInProfile
        this.isMyProfile = isMyProfile
    }

    override fun showFeed(state: SocialFeedListState) {
        when(state){
            // Only turns the spinner on; the current items and the empty view are left as they
            // were.
            SocialFeedListState.Loading -> {
                contentView?.setHidden(false)
                swipeRefresh?.isRefreshing = true
            }
            is SocialFeedListState.Results -> {
                contentView?.setHidden(false)
                swipeRefresh?.isRefreshing = false
                emptyView?.setHidden(true)
                adapter.items = state.items
            }
            // Outside a profile both content and empty view end up hidden. In a profile with
            // isMyProfile false, the empty view shows the other-profile drawable and string and
            // the action button is hidden; with isMyProfile true it shows the my-profile pair and
            // the create-post button.
            SocialFeedListState.Empty -> {
                contentView?.setHidden(true)
                swipeRefresh?.isRefreshing = false
                emptyView?.setHidden(!inProfile)
                if(inProfile) {
                    emptyImage?.setImageResourceOrClear(if (isMyProfile) com.synedor.R.drawable.empty_feed_my_profile else com.synedor.R.drawable.empty_feed_other_profile)
                    emptyText?.text = Context.getString2(if (isMyProfile) R.string.social_feed_empty_my_profile else R.string.social_feed_empty_other_profile)
                    actionButton?.setHidden(!isMyProfile)
                }
            }
        }
    }

    override fun addChildView(view: IView) {
        // Replaces any earlier child, so only the latest one can be hosted in a userSuggestions
        // cell.
        viewRef = WeakReference(view)
    }

    private fun setBinding(binding: SocialFeedFragmentBinding?) {
        // Returning early on null keeps an earlier binding and its listeners in place.
        if (binding == null) return
        this.binding = binding
        actionButton?.setOnClickListener {
            openCreatePost()
        }

        // Only match and post items react to whole-cell clicks; every other item type falls
        // through with no action.
        adapter.setCellClickListener { itemType, data ->
            when (itemType) {
                is SocialFeedListItemType.match -> openItem(itemType.item)
                is SocialFeedListItemType.post -> openItem(itemType.item)
                else -> {}
            }
        }
        // The spinner started by the pull is stopped when showFeed next receives Results or Empty.
        swipeRefresh?.setOnRefreshListener {
            presenter.reload()
        }
    }

    /**
     * Takes the resolver used to create cells and a bind lambda that fills each holder; every
     * branch first casts the holder to the class resolveCellResource picked for that type and
     * returns without binding if the cast fails, so the two functions must stay in step.
     */
    private fun createAdapter() = CustomRecyclerViewAdapter(::resolveCellResource,
    { holder, itemData ->
        when (itemData) {
            is SocialFeedListItemType.post -> {
                val cell = holder as? SocialFeedPostCell ?: return@CustomRecyclerViewAdapter
                cell.setItem(itemData.item)
                cell.setCompact(true)
                cell.setOnShareClick { item ->
                    shareItem(item)
                }
                cell.setOnLikeChanged { item, index -> openImage(item, index) }
                cell.setOnPostClick { item ->
                    openItem(item)
                }
                cell.setOnLinkClick { post, url -> openLink(post, url) }
                cell.setOnCommentsClick { item ->
                    presenter.onVideoViewed(item)
                }
                cell.setOnProfileClick { userId ->
                    openUserProfile(userId)
                }
                cell.setOnMentionClick { userId ->
                    openUserProfile(userId, true)
                }
            }

            is SocialFeedListItemType.match -> {
                val cell = holder as? SocialFeedMatchCell ?: return@CustomRecyclerViewAdapter
                cell.setItem(itemData.item)
                cell.setAutoPlayVideo(true)
                cell.setOnReportClick { item ->
                    shareItem(item)
                }
                cell.setLikeChangedListener { item, index ->
                    openImage(item, index)
                }
                cell.setOnItemClick { item ->
                    openItem(item)
                }
                cell.setOnVideoAction { item ->
                    presenter.onVideoViewed(item)
                }
                cell.setOnUserClick {
                    openUserProfile(it)
                }
                cell.setOnTaggedUserClick {
                    openUserProfile(it, true)
                }
                cell.setOnTenantClick {
                    openTenant(it)
                }
            }

            is SocialFeedListItemType.emptyWelcomePost -> {
                val cell = holder as? SocialFeedEmptyStatePostCell ?: return@CustomRecyclerViewAdapter
                cell.setItem(itemData.item)
                cell.onClickCallback = {
                    openWelcomePost()
                }
            }

            is SocialFeedListItemType.paginationCell -> {
                // Each bind puts the pagination cell into its loading look with the button shown;
                // pressing the button asks the presenter to observe activities again.
                val cell = holder as? PaginationRecyclerViewCell ?: return@CustomRecyclerViewAdapter
                cell.updateLoading(true)
                cell.setShowButton(true)
                cell.setOnButtonClick {
                    presenter.observeActivities()
                }
            }

            is SocialFeedListItemType.updateNeeded -> {}
            is SocialFeedListItemType.premiumBanner -> {}
            is SocialFeedListItemType.userSuggestions -> {
                val cell = holder as? ComposeFragmentRecyclerViewCell
                cell ?: return@CustomRecyclerViewAdapter
                // The cell can only host the child when it is a ComposeFragment; otherwise the
                // cell is left as it is.
                val fragment = viewRef?.get() as? ComposeFragment<*, *> ?: return@CustomRecyclerViewAdapter
                cell.setItem(fragment)
            }
        }
    })

    /**
     * Maps each item type to a cell class and layout; updateNeeded and premiumBanner use
     * EmptyRecyclerViewCell with their own layouts, since the bind lambda gives them no data.
     */
    private fun resolveCellResource(item: SocialFeedListItemType) = when (item) {
        is SocialFeedListItemType.post -> {
            CustomizableCellResource<SocialFeedPostCell>(
                cellClass = SocialFeedPostCell::class.java,
                layoutId = R.layout.social_feed_post_cell,
            )
        }

        is SocialFeedListItemType.match -> {
            CustomizableCellResource<SocialFeedMatchCell>(
                cellClass = SocialFeedMatchCell::class.java,
                layoutId = R.layout.social_feed_match_cell,
            )
        }

        is SocialFeedListItemType.emptyWelcomePost -> {
            CustomizableCellResource<SocialFeedEmptyStatePostCell>(
                cellClass = SocialFeedEmptyStatePostCell::class.java,
                layoutId = R.layout.social_feed_empty_state_post_cell,
            )
        }

        is SocialFeedListItemType.paginationCell -> CustomizableCellResource.paginationCellResource()
        is SocialFeedListItemType.userSuggestions -> CustomizableCellResource.composeFragmentCellResource()
        is SocialFeedListItemType.updateNeeded -> {
            CustomizableCellResource<EmptyRecyclerViewCell>(
                cellClass = EmptyRecyclerViewCell::class.java,
                layoutId = R.layout.social_feed_update_needed_cell,
            )
        }

        is SocialFeedListItemType.premiumBanner -> {
            CustomizableCellResource<EmptyRecyclerViewCell>(
                cellClass = EmptyRecyclerViewCell::class.java,
                layoutId = R.layout.social_feed_premium_banner_cell,
            )
        }
    }

    // Brings the feed back to its first position when a scroll-to-start event arrives
    private fun onScrollEvent(event: ScrollEvent?) {
        // A null event or any other direction leaves the list where it is.
        if (event?.direction == ScrollEvent.Direction.start) {
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    /**
     * fromTag is true when the profile is opened from a mention or a tagged user rather than the
     * author.
     */
    private fun openUserProfile(userId: String, fromTag: Boolean = false) {
        presenter.openUserProfileById(userId, fromTag)
        hapticBehavior.performLongPressFeedback()
    }

    private fun openImage(item: SocialFeedListItem, imageIndex: Int) {
        presenter.onImageShown(item, imageIndex)
        hapticBehavior.performLongPressFeedback()
    }

    private fun openCreatePost() {
        presenter.onCreatePostClicked()
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Unlike the other helpers, gives no haptic feedback.
     */
    private fun openLink(item: SocialFeedListItem, url: String) {
        presenter.onLinkClicked(item, url)
    }

    private fun shareItem(item: SocialFeedListItem) {
        presenter.openPostDetail(item)
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Shared by the adapter's cell click listener and the post and match cells' own item click
     * callbacks.
     */
    private fun openItem(item: SocialFeedListItem) {
        presenter.onPostClicked(item)
        hapticBehavior.performLongPressFeedback()
    }

    private fun openWelcomePost() {
        presenter.openProfile()
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Reached only from the match cell's tenant callback.
     */
    private fun openTenant(tenantId: String) {
        presenter.loadTenant(tenantId)
        hapticBehavior.performLongPressFeedback()
    }
}
