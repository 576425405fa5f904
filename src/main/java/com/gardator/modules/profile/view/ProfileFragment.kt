/*
 * Android fragment that renders a user profile screen whose header controls exist twice, once
 * inline and once in a floating header, bound together as lists so one loop updates both copies.
 * Taps are forwarded to the presenter, and the presenter pushes results back through setState.
 * setState either shows the login overlay or fills the user info, sports tabs and header buttons,
 * choosing the button set by whether the profile is the viewer's own. A scroll listener,
 * registered in onViewCreated and removed in onDestroyView, fades the floating header in as the
 * scroll view moves past a fixed offset.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import com.gardator.R
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.modules.profile.presenter.ProfilePresenter
import com.synedor.components.image.ImageViewer
import com.synedor.components.tab.TabSelectorItem
import com.synedor.components.tab.TabSelectorView
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.isHidden
import com.synedor.extensions.setWeight
import com.synedor.utils.Context

import kotlin.math.max
import kotlin.math.min

class ProfileFragment : PresenterFragment<ProfilePresenter>(R.layout.profile_fragment),
                        IProfileView {

    @BindView(R.id.profile_scroll_view)
    lateinit var scrollView: ScrollView

    @BindViews(R.id.profile_back_button,
               R.id.profile_floating_back_button,
               R.id.profile_login_back_button)
    /**
     * The back buttons come from the inline header, the floating header and the login overlay, and
     * are toggled together in onResume.
     */
    lateinit var backButtons: List<@JvmSuppressWildcards View>

    @BindView(R.id.profile_login_view)
    lateinit var loginView: View

    @BindView(R.id.profile_floating_view)
    lateinit var floatingView: View

    @BindViews(R.id.profile_floating_avatar_view,
               R.id.profile_avatar_view)
    lateinit var avatarViews: List<@JvmSuppressWildcards GardatorUserView>

    @BindViews(R.id.profile_floating_name_text_view,
               R.id.profile_name_text_view)
    lateinit var nameLabels: List<@JvmSuppressWildcards TextView>

    @BindView(R.id.profile_description_text_view)
    lateinit var descriptionLabel: TextView

    @BindView(R.id.profile_sport_selector_view)
    lateinit var sportsSelectorView: TabSelectorView

    @BindViews(R.id.profile_floating_send_message_button,
               R.id.profile_send_message_button)
    lateinit var sendMessageButtons: List<@JvmSuppressWildcards View>

    @BindViews(R.id.profile_floating_options_button,
               R.id.profile_options_button)
    lateinit var optionsButtons: List<@JvmSuppressWildcards View>

    @BindViews(R.id.profile_floating_chat_button,
               R.id.profile_chat_button)
    lateinit var chatButtons: List<@JvmSuppressWildcards View>

    @BindView(R.id.profile_floating_user_view)
    lateinit var floatingUserView: View

    @BindViews(R.id.profile_floating_chat_badge,
               R.id.profile_chat_badge)
    lateinit var chatBadges: List<@JvmSuppressWildcards View>

    @BindView(R.id.profile_floating_search_view)
    lateinit var floatingSearchView: View

    @BindView(R.id.profile_floating_search_text_view)
    lateinit var floatingSearchLabel: TextView

    /**
     * Scroll distance in pixels before the floating header starts to appear; floatingAnimationSize
     * is the distance over which it then goes from transparent to fully opaque.
     */
    private val floatingStartOffset: Int = 140.dpToPixel()
    private val floatingAnimationSize: Int = 30.dpToPixel()

    private var imageUrl: String? = null

    /**
     * OnScrollChangedListener passes no position, so the listener reads scrollY from the scroll
     * view itself.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        this.updateFloatingOpacity(this.scrollView.scrollY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.LIGHT) }
        this.sportsSelectorView.itemPadding = 24
        this.scrollView.viewTreeObserver.addOnScrollChangedListener(this.scrollChangedListener)
    }

    override fun onDestroyView() {
        val observer = this.scrollView.viewTreeObserver
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive, so
        // removal is skipped in that case.
        if (observer.isAlive) {
            observer.removeOnScrollChangedListener(this.scrollChangedListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reading a lateinit property before it is assigned throws, so nothing is updated until
        // the views have been bound.
        if (!::backButtons.isInitialized) {
            return
        }
        val isMainActivity = this.isMainActivity
        this.backButtons.forEach { it.isHidden = isMainActivity }
        // Reapplies the opacity so the floating header matches the current scroll position when
        // the screen is shown again.
        this.updateFloatingOpacity(this.scrollView.scrollY)
    }

    @OnClick(R.id.profile_close_button, R.id.profile_floating_close_button, R.id.profile_login_close_button)
    fun dismiss() {
        this.activity?.onBackPressed()
    }

    @OnClick(R.id.profile_options_button, R.id.profile_floating_options_button)
    fun showOptions() {
        this.presenter.showOptions()
    }

    @OnClick(R.id.profile_chat_button, R.id.profile_floating_chat_button)
    fun showChat() {
        this.presenter.showChat()
    }

    @OnClick(R.id.profile_login_button)
    fun showLogin() {
        this.presenter.showLogin()
    }

    @OnClick(R.id.profile_image_view)
    fun showFullScreenImage() {
        val activity = this.activity ?: return
        // Does nothing until updateUserInfo has stored an image URL, and the presenter is told
        // only when the viewer is actually opened.
        this.imageUrl?.also {
            ImageViewer.show(it, activity)
            this.presenter.showPicture()
        }
    }

    @OnClick(R.id.profile_send_message_button, R.id.profile_floating_send_message_button)
    fun sendMessage() {
        this.presenter.sendMessage()
    }

    @OnClick(R.id.profile_find_button, R.id.profile_floating_find_button)
    fun searchUser() {
        this.presenter.searchUser()
    }

    private fun updateUserInfo(user: ProfileViewUser) {
        this.avatarViews.forEach {
            // A missing name reaches the avatar as an empty string, while the name labels receive
            // the null as is.
            it.configure(user.id, user.name ?: "", user.image)
        }

        this.nameLabels.forEach {
            it.text = user.name
        }

        this.descriptionLabel.text = user.bio
        // Only a null bio hides the label; an empty bio leaves it visible.
        this.descriptionLabel.isHidden = user.bio == null

        this.imageUrl = user.image
    }

    private fun updateSports(available: List<String>, selected: String?) {
        // Each sport string is used as both the first and second argument of its tab item;
        // selectedSport is null when selected is not among the available sports.
        val sports = available.map { TabSelectorItem(it, it, null) }
        val selectedSport = sports.firstOrNull { it.id == selected }
        this.sportsSelectorView.configure(TabSelectorView.ItemSize.propotional, sports, selectedSport) {
            // The callback index maps straight back into available because the tabs were built
            // from it in the same order.
            this.presenter.changeSport(available[it])
        }
    }

    private fun updateHeaders(isOwnProfile: Boolean) {
        // On the viewer's own profile, chat and options are shown and send-message is hidden; on
        // another user's profile it is the reverse.
        this.sendMessageButtons.forEach { it.isHidden = isOwnProfile }
        this.chatButtons.forEach { it.isHidden = !isOwnProfile }
        this.optionsButtons.forEach { it.isHidden = !isOwnProfile }

        this.floatingUserView.isHidden = isOwnProfile
        // On the viewer's own profile the floating row gives all of its weight to the search view,
        // and otherwise all of it to the user view.
        this.floatingUserView.setWeight(if (isOwnProfile) 0.0f else 1.0f)
        this.floatingSearchView.setWeight(if (isOwnProfile) 1.0f else 0.0f)
        this.floatingSearchLabel.isHidden = !isOwnProfile
    }

    private fun updateFloatingOpacity(offset: Int) {
        // Clamped to 0..1. For example, with start 280 px and size 60 px, a scrollY of 310 gives
        // (310 - 280) / 60 = 0.5, any scrollY of 280 or less gives 0, and any scrollY of 340 or
        // more gives 1.
        val opacity = max(0.0, min((offset - this.floatingStartOffset) / this.floatingAnimationSize.toDouble(), 1.0))
        this.floatingView.alpha = opacity.toFloat()
        // The floating header is hidden exactly when the scroll is at or before the start offset.
        this.floatingView.isHidden = opacity <= 0
    }

    override fun setState(state: ProfileViewState) {
        when (state) {
            ProfileViewState.needsLogin -> {
                // Only the overlay is shown; the profile views under it keep whatever they last
                // displayed.
                this.loginView.isHidden = false
            }
            is ProfileViewState.ownProfile -> {
                this.loginView.isHidden = true
                this.updateUserInfo(state.user)
                this.updateSports(state.availableSports, state.selectedSport)
                this.updateHeaders(true)

                this.chatBadges.forEach {
                    // The badge shows only when there is at least one unread chat.
                    it.isHidden = state.unreadChats <= 0
                }
            }
            is ProfileViewState.userProfile -> {
                this.loginView.isHidden = true
                this.updateUserInfo(state.user)
                this.updateSports(state.availableSports, state.selectedSport)
                this.updateHeaders(false)
            }
        }
    }
}
