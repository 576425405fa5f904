/*
 * Shows a profile as two sections, feed and activity, switched by a tab bar and driven by MVI
 * state. Each ProfileState goes through render, which first sets the blocked and empty views from
 * the status, then the tabs, then swaps the chosen section's view into its own container.
 * activeView and activeContainer are shared by these steps, so the section shown last affects
 * which containers the next render shows. onResume dispatches load and subscribe and starts
 * observing scroll events, and onPause undoes both.
 */
package com.gardator.modules.profile.profile.view.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.gardator.common_utils.navbar.NavbarPresenter
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileParentFragmentBinding
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.modules.profile.profile.model.ProfileStateStatus
import com.gardator.mozart.architecture.environment.getScrollEvents
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.core.IView
import com.synedor.extensions.setHidden
import com.synedor.scroll.ScrollEvent
import com.synedor.scroll.Scrollable

class ProfileParentFragment: MVIFragment<ProfileState, ProfileAction>(R.layout.profile_parent_fragment),
    Scrollable, AppBarLayout.OnOffsetChangedListener {

    /**
     * The section view now attached; showSection compares against it to skip reattaching, and
     * updateStatusViews reads it to pick which container to show.
     */
    private var activeView: IView? = null
    /**
     * Always set together with activeView, so it is the container that view must be detached from.
     */
    private var activeContainer: ViewGroup? = null
    private lateinit var binding: ProfileParentFragmentBinding

    private val shareButton = GardatorToolbarButton(
        icon = com.synedor.R.drawable.P0
    ) {
        onShareClicked()
    }

    /**
     * Holds the scroll-event subscriptions made in onResume; onPause disposes them, so they don't
     * pile up over resume cycles.
     */
    private val disposal = Disposal()

    /**
     * Keyed properties that the delegated vals below read from.
     */
    private val activityViewProperty = property<IView>("activityView")

    private val feedViewProperty = property<IView>("feedView")

    private val navBarPresenterProperty = property<NavbarPresenter>("profileNavBarView")

    private val activityView by activityViewProperty
    private val feedView by feedViewProperty
    private val navBarPresenter by navBarPresenterProperty

    private val appBarLayout: AppBarLayout
        get() = binding.appBar

    private val contentFeedContainer: ConstraintLayout
        get() = binding.constraintLayout

    private val contentFeed: FrameLayout
        get() = binding.frameLayout

    private val blockedView: View
        get() = binding.firstRelativeLayout

    private val emptyView: View
        get() = binding.secondRelativeLayout

    private val contentActivityContainer
        get() = binding.contentScrollView

    private val contentActivity
        get() = binding.contentFrame

    private val blockedViewScrollView
        get() = binding.nestedScrollView

    private val tabLayout
        get() = binding.tabLayout

    private val toolbarActions: List<GardatorToolbarButton> get() = listOf(shareButton)

    /**
     * Only an event toward the start reacts, by expanding the app bar and scrolling the activity
     * content to the top; a null event or any other direction does nothing.
     */
    private fun handleScrollEvent(event: ScrollEvent?) = event?.let {
        when(it.direction) {
            ScrollEvent.Direction.start -> {
                appBarLayout.setExpanded(true, true)
                contentActivityContainer.smoothScrollTo(0, 0)
            }
            else -> {}
        }
    }


    /**
     * Nothing happens while no section is selected.
     */
    private fun updateTabs(state: ProfileState) = state.run {
        val tabItems = sections.map { it.tabItem }
        selectedSection?.also {
            // The tabs are rebuilt only when the item list changed; otherwise only the selection
            // moves, with animation.
            if (tabLayout.items != tabItems) {
                // With a single section, e.g. feed alone, the tab bar is hidden.
                tabLayout.setHidden(sections.size <= 1)
                tabLayout.itemPadding = 20
                tabLayout.configure(
                    itemSize = GardatorTabLayout.GardatorTabLayoutMode.proportional,
                    items = tabItems,
                    selectedItem = it.tabItem
                ) {index ->
                    onSectionTabSelected(sections, index)
                }
            } else {
                tabLayout.selectItem(it.tabItem, animated = true)
            }
        }
    }

    /**
     * showSection runs after updateStatusViews, so when the section changes, its container
     * visibility replaces what the status step derived from the previous activeView.
     */
    override fun render(state: ProfileState) {
        updateStatusViews(state)
        updateTabs(state)
        showSection(state)
        appBarLayout.addOnOffsetChangedListener(this)
    }

    private fun showSection(state: ProfileState) = state.selectedSection?.also { section ->
        val nextView = when (section) {
            ProfileSection.feed -> feedView
            ProfileSection.activity -> activityView
        }

        // Check if we're already showing the correct view
        if (nextView == activeView) {
            return@also
        }

        // Get a reference to the next container
        val nextContainer = when (section) {
            ProfileSection.feed -> contentFeed
            ProfileSection.activity -> contentActivity
        }
        // The old view leaves the container it was attached to, not the new one.
        activeView?.let { current ->
            detachChild(current, activeContainer!!)
        }

        // Clears any leftover children so the target container holds only the new view.
        nextContainer.removeAllViews()
        attachChild(nextView, nextContainer)

        activeView = nextView
        activeContainer = nextContainer

        // Only one container stays visible: switching to feed hides the activity scroll container
        // and shows the feed container, and the reverse for activity.
        contentActivityContainer.setHidden(activeView == feedView)
        contentFeedContainer.setHidden(activeView == activityView)
        view?.requestLayout()
    }

    /**
     * The index comes from the tab bar, built from this same sections list, so it maps to the
     * tapped section.
     */
    private fun onSectionTabSelected(sections: List<ProfileSection>, index: Int) =
        dispatchAction(ProfileAction.selectSection(sections[index]))

    private fun onShareClicked() {
        dispatchAction(ProfileAction.shareProfile)
    }

    /**
     * loading, privy and open all show normal content. Blocked hides the content and shows either
     * the unblock view with dimmed tabs that can't be clicked, or the empty view with the tabs
     * hidden.
     */
    private fun updateStatusViews(state: ProfileState) {
        when(val status = state.status) {
            ProfileStateStatus.loading,
            ProfileStateStatus.privy,
            ProfileStateStatus.open-> {
                blockedViewScrollView.setHidden(true)
                blockedView.setHidden(true)
                emptyView.setHidden(true)
                contentActivityContainer.setHidden(activeView == feedView)
                tabLayout.setHidden(state.sections.size <= 1)
                tabLayout.alpha = 1.0F
                tabLayout.isClickable = true
            }
            is ProfileStateStatus.blocked -> {
                blockedViewScrollView.setHidden(false)
                // The overlay doesn't scroll or take clicks itself; only the shown child view is
                // clickable.
                blockedViewScrollView.isNestedScrollingEnabled = false
                blockedViewScrollView.isClickable = false
                tabLayout.isClickable = false
                if (status.showUnblock) {
                    blockedView.setHidden(false)
                    blockedView.isClickable = true
                    tabLayout.setHidden(false)
                    tabLayout.alpha = 0.4f
                } else {
                    emptyView.setHidden(false)
                    emptyView.isClickable = true
                    tabLayout.setHidden(true)
                }
                contentActivityContainer.setHidden(true)
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is built from the view that MVIFragment inflates from the layout given to
        // its constructor.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        binding = ProfileParentFragmentBinding.bind(view).apply {
            // The nav bar's presenter comes from the property and the share button goes on the
            // right of the toolbar.
            navBar.presenter = navBarPresenter
            toolbar.setRightActions(toolbarActions)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that, after the view is recreated, showSection attaches a view again instead
        // of returning early.
        activeView = null
    }

    override fun onPause() {
        super.onPause()
        dispatchAction(ProfileAction.unsubscribe)
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        // Each resume loads and then subscribes, and onPause unsubscribes.
        dispatchAction(ProfileAction.load)
        dispatchAction(ProfileAction.subscribe)
        getScrollEvents()?.run {
            // observeSkippingFirst drops the first emitted event, and only the later ones reach
            // handleScrollEvent.
            events.observeSkippingFirst {
                handleScrollEvent(it)
            }.addTo(disposal)
        }
    }

    override fun onStart() {
        super.onStart()
        // The navbar and toolbar are always in opposite states, chosen by isHiddenFlag, which the
        // tab bar sets on its tabs' fragments.
        binding.navBar.setHidden(!isHiddenFlag)
        binding.toolbar.setHidden(isHiddenFlag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, after the binding is set in onCreateView.
        dispatchAction(ProfileAction.viewAppeared)
    }
}
