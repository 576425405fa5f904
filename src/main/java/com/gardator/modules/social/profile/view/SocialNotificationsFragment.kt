/*
 * A screen that renders SocialNotificationsState into a sectioned, paged list with a toolbar
 * action and an optional Compose banner. The presenter pushes states through showState, and the
 * fragment maps each one to view visibility and adapter sections. Cell taps, avatar taps, swipes,
 * toolbar presses, banner clicks and paging requests all go back to the presenter. The binding is
 * stored in onCreateView, and each view getter reads through it, so none of them may be used
 * before that point.
 */
package com.gardator.modules.social.profile.view

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialNotificationsFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialNotificationsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.isHidden
import com.synedor.utils.Context
import com.gardator.modules.social.extension.presenter

class SocialNotificationsFragment :
    PresenterFragment<SocialNotificationsPresenter>(R.layout.social_notifications_fragment), ISocialNotificationView {

    /**
     * This getter and the other non-null view getters use !!, so they throw if read before
     * bindViews has stored the binding.
     */
    private val listContainer: LinearLayout
        get() = binding!!.contentLayout

    private val emptyView: View
        get() = binding!!.loadingLayout

    /**
     * Set once in bindViews and never cleared in this class. The toolbar getter reads it
     * null-safely, so toolbar calls are skipped while it is null.
     */
    private var binding: SocialNotificationsFragmentBinding? = null
    private val toolbar: GardatorToolbar?
        get() = binding?.toolbar

    /**
     * Built on first use, in onViewCreated's setLoadMoreCallback, when a context is attached. The
     * same footer instance is reused for every loaded state.
     */
    private val footerView by lazy {
        PaginationFooterView(context ?: requireContext())
    }

    private val composeView: ComposeView
        get() = binding!!.premiumPaywallComposeView

    private val haptics = HapticFeedbackBehavior(this)

    private val recyclerView: RecyclerView
        get() = binding!!.list
    /**
     * Created with the fragment, so it lives longer than any one view. It is only attached to the
     * RecyclerView in onViewCreated.
     */
    private val adapter = RecyclerViewAdapter<SocialNotificationItem, SocialNotificationCell>(SocialNotificationCell::class.java, R.layout.social_notification_cell)

    /**
     * The binding must be stored before setRightActions, because the toolbar getter reads it. If
     * the order were swapped, the toolbar action would be silently dropped.
     */
    private fun bindViews(value: SocialNotificationsFragmentBinding) {
        // Runs on every cell bind, so recycled cells get fresh listeners. Each listener forwards
        // whatever value the cell passes to it.
        adapter.cellBindListener = { cell, _ ->
            cell as SocialNotificationCell
            cell.setButtonClickListener { presenter.openOptions(it) }
            cell.setAvatarClickListener {
                presenter.openFollowedUser(it)
                haptics.performLongPressFeedback()
            }
        }
        adapter.itemClickListener = {
            presenter.openNotification(it)
            haptics.performLongPressFeedback()
        }
        // Each item gets a swipe action that deletes it
        adapter.swipeActionProvider = { {
            presenter.deleteNotification(it)
        } }
        binding = value
        toolbar?.setRightActions(listOf(toolbarButton))
    }

    /**
     * Property initializers run during construction, so this button already exists when bindViews
     * runs later in onCreateView.
     */
    private val toolbarButton = GardatorToolbarButton(com.synedor.R.drawable.social_ic_notification_filled) {
        reloadPresenter()
    }

    private fun reloadPresenter() {
        presenter.openPlayerSearch()
    }

    /**
     * The action list is set again so the toolbar picks up the changed icon. For example,
     * unreadChats = 3 gives social_ic_notification, and 0 gives social_ic_notification_filled.
     */
    private fun updateToolbarIcon(hasNotification: Boolean) {
        toolbarButton.icon = if (hasNotification) com.synedor.R.drawable.social_ic_notification else com.synedor.R.drawable.social_ic_notification_filled
        toolbar?.setRightActions(listOf(toolbarButton))
    }

    /**
     * Every branch sets each view's visibility explicitly, so the result doesn't depend on the
     * previous state. When isEmbeddedView is true, the toolbar is hidden.
     */
    override fun showState(state: SocialNotificationsState) {
        when (state) {
            is SocialNotificationsState.empty -> {
                toolbar?.setHidden(state.isEmbeddedView)
                emptyView.setHidden(true)
                recyclerView.setHidden(false)
                listContainer.setHidden(false)
                // Shows one section that has a header and no rows.
                adapter.sections = (listOf(SectionData(Context.getString2(R.string.gardator_social_err_error_generic), emptyList())))
            }

            is SocialNotificationsState.loading -> {
                toolbar?.setHidden(state.isEmbeddedView)
                emptyView.setHidden(false)
                recyclerView.setHidden(true)
                listContainer.setHidden(true)
            }

            is SocialNotificationsState.loaded -> {
                toolbar?.setHidden(state.isEmbeddedView)
                emptyView.setHidden(true)
                recyclerView.setHidden(false)
                listContainer.setHidden(true)
                // Sections are added in a fixed order: follow requests first, then activity. A
                // list that is empty produces no section, so no header appears without rows.
                val items = mutableListOf<SectionData<SocialNotificationItem>>()
                if (state.new.isNotEmpty()) {
                    items += SectionData(Context.getString2(R.string.social_follow_requests), state.new)
                }
                if (state.activity.isNotEmpty()) {
                    items += SectionData(
                        Context.getString2(R.string.gardator_social_err_error_generic),
                        state.activity.filter { it.type != null },
                    )
                }
                adapter.sections = (items)
                // Sets the loading indicator before deciding whether the footer is attached at
                // all.
                footerView.setLoading(state.isLoadingNextPage)
                // The footer is removed only when neither flag is set. For example, hasMorePages =
                // false with isLoadingNextPage = true keeps the footer, showing the loading
                // indicator.
                if (!state.isLoadingNextPage && !state.hasMorePages) {
                    adapter.footerHolder = null
                } else {
                    adapter.footerHolder = footerView
                }
                updateToolbarIcon(state.unreadChats > 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call inflates the layout given in the constructor. If it returns null,
        // bindViews never runs, and every later !! getter throws.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            bindViews(SocialNotificationsFragmentBinding.bind(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the banner click listener that onViewCreated set.
        composeView.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here because the RecyclerView can only be reached after the binding exists.
        adapter.recyclerView = recyclerView
        footerView.setLoadMoreCallback { presenter.loadMore() }
        composeView.setOnClickListener {
            presenter.openSocialProfile()
        }
    }

    /**
     * Hiding only toggles visibility and leaves the composition in place. Showing sets the content
     * again each time. The composition is disposed when the view tree's lifecycle is destroyed.
     */
    override fun setVisible(visible: Boolean) {
        composeView.setHidden(!visible)
        if (visible) {
            composeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { SocialProfileBanner() }
            }
        }
    }

}
