/*
 * Shows a social profile screen that a presenter drives through setState, setSections and
 * setSelectedSection, and forwards button taps back to that presenter. The view binding is created
 * in onCreateView and cleared in onDestroyView. Every view accessor except toolbar dereferences it
 * with !!, so those accessors may only run between those two calls. onViewCreated builds the tabs,
 * registers the app bar offset listener and subscribes to followLoading, and that subscription is
 * disposed when the view is destroyed. App bar scroll offsets become a collapse percentage that
 * fades a compact toolbar in and out and toggles a fake shadow.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfilePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.image.ImageViewer
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.tab.TabSelectorItem
import com.synedor.core.IView
import com.synedor.extensions.setImage
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

import java.lang.ref.WeakReference
import kotlin.math.abs
import com.gardator.modules.social.extension.presenter

class SocialProfileFragment :
    PresenterFragment<SocialProfilePresenter>(R.layout.social_profile_fragment),
    ISocialProfileView,
    AppBarLayout.OnOffsetChangedListener {

    // A null value clears the binding; a new binding wires the click listeners
    private var binding: SocialProfileFragmentBinding? = null
        set(value) {
            field = value
            if (value != null) {
                // The field is assigned before the listeners are wired because followersView and
                // followingView read binding!!, which would throw on the first bind otherwise. A
                // null clears the binding when the view is destroyed.
                value.socialProfileChatButton.setOnClickListener { onChat() }
                value.socialProfileToolbarChatButton.setOnClickListener { onChat() }
                value.socialProfileMenuButton.setOnClickListener { onMenu() }
                value.socialProfileToolbarMenuButton.setOnClickListener { onMenu() }
                value.socialProfileEditButton.setOnClickListener { onEditProfile() }
                value.socialProfileBackButton.setOnClickListener { onBack() }
                value.socialProfileToolbarBackButton.setOnClickListener { onBack() }
                followersView.setOnClickListener { followersTapped() }
                followingView.setOnClickListener { followingTapped() }
            }
        }
    /**
     * Holds the section view now attached to profileContentContainer, so it can be detached before
     * the next one is attached. It is weak, so the fragment does not keep a replaced section view
     * alive.
     */
    private var attachedSectionView: WeakReference<IView>? = null

    // Visibility animation variables
    private val PERCENTAGE_TO_SHOW_TOOLBAR = 0.8f
    private val ANIMATIONS_DURATION = 120L
    /**
     * Records which way the toolbar was last faded, so an animation starts only when the threshold
     * is crossed and not on every offset callback.
     */
    private var isHeaderCollapsed = false

    private val disposal: Disposal = Disposal()

    /**
     * Order matters here, because tab indices reported by the tab layout are mapped back to
     * sections by their position in this list.
     */
    private val sections: List<SocialProfileSection> =
        listOf(
            SocialProfileSection.feed,
            SocialProfileSection.activities
        )

    private var sectionsList: Map<SocialProfileSection, IView> = mapOf()

    /**
     * Stays null until the first setSelectedSection call and is used to tell the first selection
     * apart from later ones.
     */
    private var selectedSection: SocialProfileSection? = null

    private var avatarImageUrl: String? = null

    /*region view binding*/
    private val appBarLayout
        get() = binding!!.socialProfileAppbarLayout

    /**
     * Unlike the other accessors this one is null-safe, so the animation calls made through it are
     * skipped when the binding is null.
     */
    private val toolbar
        get() = binding?.socialProfileAnimToolbar

    private val fakeShadow
        get() = binding!!.fakeShadow

    private val dismissButton
        get() = binding!!.socialProfileBackButton

    private val chatButton
        get() = binding!!.socialProfileChatButton

    private val menuButton
        get() = binding!!.socialProfileMenuButton

    private val toolbarDismissButton
        get() = binding!!.socialProfileToolbarBackButton

    private val toolbarChatButton
        get() = binding!!.socialProfileToolbarChatButton

    private val toolbarMenuButton
        get() = binding!!.socialProfileToolbarMenuButton

    private val followersView
        get() = binding!!.socialProfileStatsFollowersLl

    private val followingView
        get() = binding!!.socialProfileStatsFollowingLl

    private val chatBadges
        get() = listOf(binding!!.socialProfileChatBadge, binding!!.socialProfileToolbarChatBadge)

    private val avatarView
        get() = binding!!.socialProfileAvatarView

    private val userName
        get() = binding!!.socialProfileUserNameLabel

    private val userAddress
        get() = binding!!.socialProfileUserAddressLabel

    private val userBio
        get() = binding!!.socialProfileBioLabel

    private val followersLabel
        get() = binding!!.socialProfileStatsFollowers

    private val followingLabel
        get() = binding!!.socialProfileStatsFollowing

    private val matchesLabel
        get() = binding!!.socialProfileStatsMatches

    private val editProfileButton
        get() = binding!!.socialProfileEditButton

    private val socialFollowButton
        get() = binding!!.socialProfileFollowButton

    private val socialFollowLoadingView
        get() = binding!!.socialProfileFollowLoadingView

    private val socialMessageButton
        get() = binding!!.socialProfileMessageButton

    private val tabLayout
        get() = binding!!.socialProfileTablayout

    private val profileContentContainer
        get() = binding!!.socialProfileContent

    private val profileContentContainainerWrapper
        get() = binding!!.socialProfileContentContainer

    private val profileSocialStatsContainer
        get() = binding!!.socialProfileStatsContainer

    private val userLockedBanner
        get() = binding!!.socialProfileUserLockedBanner

    private val socialDataLoadingViews
        get() = listOf(
            binding!!.socialProfileStatsMatchesShimmerview,
            binding!!.socialProfileStatsFollowersShimmerview,
            binding!!.socialProfileStatsFollowingShimmerview
        )

    private val loginView
        get() = binding!!.profileLoginView

    private val loginButton
        get() = binding!!.loginButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = SocialProfileFragmentBinding.bind(it)
            // The login listener is wired here and not in the binding setter, so only the binding
            // created by this method gets it.
            loginButton.setOnClickListener { onLogin() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.run {
            Context.changeToolbarStyle(this, Context.ToolbarStyle.LIGHT)
        }

        // With feed then activities, tabItems holds two items, and passing tabItems.last() below
        // makes activities the initially selected tab.
        val tabItems = sections.map { section -> getTabItem(section) }

        tabLayout.itemPadding = 20

        // The callback receives a tab index, and sections[it] turns it into a section, so index 0
        // asks the presenter for feed.
        tabLayout.configure(
            GardatorTabLayout.GardatorTabLayoutMode.proportional,
            tabItems,
            tabItems.last(),
            { presenter.changeSection(sections[it]) }
        )

        appBarLayout.addOnOffsetChangedListener(this)
        // A duration of 0 hides the collapsed toolbar at once, which matches isHeaderCollapsed
        // starting as false.
        toolbar?.startAlphaAnimation(0, View.INVISIBLE)

        // The loading view is hidden only when the emitted value equals false, and any other value
        // shows it.
        presenter.followLoading
            .observe { isLoading -> socialFollowLoadingView.setHidden(isLoading == false) }
            .add(disposal)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before the binding is cleared stops the followLoading observer from reaching
        // socialFollowLoadingView through binding!! after the view is gone.
        disposal.dispose()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Both back buttons are hidden when isMainActivity() returns true, and this is checked
        // again on each resume.
        dismissButton.setHidden(isMainActivity())
        toolbarDismissButton.setHidden(isMainActivity())
    }

    override fun setSections(sections: Map<SocialProfileSection, IView>) {
        sectionsList = sections
    }

    override fun setState(state: SocialProfileViewState) {
        // Only the userProfile state applies the private-profile lock. needsLogin hides the stats
        // shimmers and shows the login view without filling in any user info.
        when (state) {
            is SocialProfileViewState.needsLogin -> {
                hideSocialDataLoadingView(hide = true)
                loginView.setHidden(false)
            }
            is SocialProfileViewState.ownProfile -> {
                loginView.setHidden(true)
                updateUserInfo(userData = state.userData)
                updateHeaders(isOwnProfile = true)

                for (chat in chatBadges) {
                    // With unreadChats 0 both badges are hidden, and with 3 both are shown.
                    chat.setHidden(state.unreadChats <= 0)
                }
            }
            is SocialProfileViewState.userProfile -> {
                loginView.setHidden(true)
                updateUserInfo(userData = state.userData)
                updateHeaders(isOwnProfile = false, isFollowed = state.userData.socialData?.isFollowed)
                setProfileVisibility(locked = state.userData.isPrivate)
            }
        }
    }

    override fun setSelectedSection(section: SocialProfileSection, view: IView) {
        // The previous section view, if it is still referenced, is detached first, and
        // removeAllViews then clears anything left in the container before the new view is
        // attached.
        attachedSectionView?.get()?.let { view ->
            detachChild(view, profileContentContainer)
        }

        profileContentContainer.removeAllViews()
        attachChild(view, profileContentContainer)
        attachedSectionView = WeakReference(view)

        // The first selection passes false, so the tab layout selects without a scroll event, and
        // every later selection passes true.
        val scrollEventNeeded = selectedSection != null
        selectedSection = section

        tabLayout.selectItem(getTabItem(section), scrollEventNeeded)

        // Asks the root view for a new layout pass after the section content has been swapped.
        this.view?.run { requestLayout() }
    }

    private fun updateUserInfo(userData: SocialProfileViewUser) {
        avatarView.setImage(userData.image, com.gardator.modules.social.R.drawable.no_level_no_pic)
        // The listener is replaced on each update and captures this call's image. Tapping with a
        // null image does nothing, because showFullScreenImage ignores null.
        avatarView.setOnClickListener { showFullScreenImage(userData.image) }
        userName.text = userData.name

        // A null address and an empty address both hide the label, so only a non-empty string is
        // shown.
        userData.address?.let {
            if (it.isNotEmpty()) {
                userAddress.text = userData.address
                userAddress.setHidden(false)
            } else {
                userAddress.setHidden(true)
            }
        } ?: userAddress.setHidden(true)

        userData.bio?.let {
            if (it.isNotEmpty()) {
                userBio.text = userData.bio
                userBio.setHidden(false)
            } else {
                userBio.setHidden(true)
            }
        } ?: userBio.setHidden(true)

        // While socialData is missing, the shimmer placeholders stay visible in place of the
        // counts. Once it is present, the counts are written and the shimmers are hidden.
        userData.socialData?.let { socialData ->
            followersLabel.text = socialData.followers.toString()
            followingLabel.text = socialData.following.toString()
            matchesLabel.text = socialData.matches.toString()
            hideSocialDataLoadingView(hide = true)
        } ?: hideSocialDataLoadingView(hide = false)
    }

    /**
     * isFollowed is nullable, and only true counts as followed, so null is treated the same as not
     * followed.
     */
    private fun updateHeaders(isOwnProfile: Boolean, isFollowed: Boolean? = false) {
        chatButton.setHidden(!isOwnProfile)
        toolbarChatButton.setHidden(!isOwnProfile)

        menuButton.setHidden(!isOwnProfile)
        toolbarMenuButton.setHidden(!isOwnProfile)
        editProfileButton.setHidden(!isOwnProfile)

        socialFollowButton.run {
            setHidden(isOwnProfile)
            text = Context.getString2(when (isFollowed == true) {
                true -> R.string.social_profile_unfollow_cta
                else -> R.string.social_profile_follow_cta
            })
            // The listener is rebuilt on every call and captures the current state. When followed
            // is true it calls follow(false) to unfollow, and when it is false or null it calls
            // follow(true).
            setOnClickListener {
                presenter.follow(isFollowed != true)
            }
        }

        socialMessageButton.run {
            setHidden(isOwnProfile)
            setOnClickListener {
                presenter.sendMessage()
            }
        }
    }

    private fun hideSocialDataLoadingView(hide: Boolean) {
        for (loadingView in socialDataLoadingViews) {
            loadingView.setHidden(hide)
        }
    }

    private fun followersTapped() {
        presenter.openFollowers()
    }

    private fun followingTapped() {
        presenter.openFollowing()
    }

    private fun onBack() {
        // Delegates to the activity's back handling and does nothing when the fragment has no
        // activity.
        activity?.onBackPressed()
    }

    private fun onChat() {
        presenter.showChat()
    }

    private fun onMenu() {
        presenter.showOptions()
    }

    private fun onEditProfile() {
        presenter.showEditProfile()
    }

    private fun onLogin() {
        presenter.showLogin()
    }

    /**
     * Does nothing when the fragment has no activity or the image URL is null.
     */
    private fun showFullScreenImage(avatarImageUrl: String?) {
        activity?.let {
            if (avatarImageUrl != null) {
                ImageViewer.show(avatarImageUrl, it)
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // percentage is abs(verticalOffset) divided by totalScrollRange. An offset of -160 with a
        // range of 200 gives 0.8, which shows the shadow (at least 0.1) but keeps the toolbar
        // hidden, since 0.8 is not above 0.8. An offset of -180 gives 0.9 and fades the toolbar
        // in. Without an app bar, the -1 fallback gives a percentage of 0 or below, which hides
        // the shadow.
        val maxScroll = appBarLayout?.totalScrollRange ?: -1
        val percentage = abs(verticalOffset).toFloat() / maxScroll.toFloat()

        fakeShadow.visibility = if (percentage >= 0.1) View.VISIBLE else View.GONE

        handleToolbarVisibility(percentage)
    }

    // Fades the collapsed toolbar in or out depending on the scroll percentage.
    private fun handleToolbarVisibility(percentage: Float) {
        if (percentage > PERCENTAGE_TO_SHOW_TOOLBAR) {
            if (!isHeaderCollapsed) {
                toolbar?.startAlphaAnimation(ANIMATIONS_DURATION, View.VISIBLE)

                isHeaderCollapsed = true
            }
        } else {
            if (isHeaderCollapsed) {
                toolbar?.startAlphaAnimation(ANIMATIONS_DURATION, View.INVISIBLE)
                isHeaderCollapsed = false
            }
        }
    }

    // Executes an alpha animation on the given view.
    private fun View.startAlphaAnimation(duration: Long, visibility: Int, animationListener: Animation.AnimationListener? = null) {
        // visibility only chooses the fade direction and does not change View.visibility.
        // fillAfter keeps the final alpha, so a faded-out toolbar stays transparent after the
        // animation.
        val alphaAnimation =
            if (visibility == View.VISIBLE) AlphaAnimation(0f, 1f)
            else AlphaAnimation(1f, 0f)
        alphaAnimation.duration = duration
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(animationListener)
        startAnimation(alphaAnimation)
    }

    private fun getTabItem(section: SocialProfileSection): TabSelectorItem {
        // As an expression, when must cover every section, so any new section needs its own tab
        // item branch here before the code compiles.
        return when (section) {
            SocialProfileSection.feed -> TabSelectorItem(
                "feed", Context.getString2(R.string.social_profile_feed_tab_title), null, null)
            SocialProfileSection.activities -> TabSelectorItem(
                "activity", Context.getString2(R.string.social_profile_activities_tab_title), null, null)
        }
    }

    /**
     * Locking hides the content and the stats, shows the banner and blocks dragging of the app
     * bar, and unlocking reverses each of these.
     */
    private fun setProfileVisibility(locked: Boolean) {
        toggleAppBarLock(locked)

        userLockedBanner.setHidden(!locked)

        profileContentContainainerWrapper.setHidden(locked)
        profileSocialStatsContainer.setHidden(locked)
    }

    private fun toggleAppBarLock(lock: Boolean) {

        // Returns without change when no layout params exist yet. The cast below expects the app
        // bar to sit inside a CoordinatorLayout.
        if (appBarLayout.layoutParams == null) return

        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Each call replaces any existing behavior with a new one. Its drag callback refuses drags
        // while the profile is locked, so the header cannot be collapsed by dragging it.
        val behavior = AppBarLayout.Behavior()

        behavior.setDragCallback(
            object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return lock != true
                }
            }
        )

        params.behavior = behavior
    }
}
