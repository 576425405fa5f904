package com.gardator.modules.social.profile.presenter

import androidx.lifecycle.LiveData
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.SportId
import com.dalsatia.model.User
import com.dalsatia.model.UserVisibility
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IChatService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.view.ISocialProfileView
import com.gardator.modules.social.profile.view.SocialProfileData
import com.gardator.modules.social.profile.view.SocialProfileSection
import com.gardator.modules.social.profile.view.SocialProfileViewState
import com.gardator.modules.social.profile.view.SocialProfileViewUser
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class SocialProfilePresenter(
    /**
     * Holds the state of the social profile selection (user, social user, user id and selected sport).
     * The presenter reads from and writes to [profile] while loading and updating the profile data.
     *
     * @param profile the social profile selection to be considered
     * @param sectionViews the views representing the available sections
     * @param selectedSection the initially selected section
     * @param externalIntentProvider the required dependency to build intents belonging to other modules to navigate to
     * @param chatService the required dependency to observe the chat unread count
     * @param authenticationService the required dependency to check whether the user is logged in
     * @param configurationService the required dependency to provide available sports for this user
     * @param internalIntentProvider the required dependency used to build this module's intents for navigation
     * @param matchService the required dependency used to fetch matches count for this profile
     * @param peopleService the required dependency used to fetch social data for a User: followers, following and follow status
     * @param userService the required dependency to be able to fetch the personal user data (name, picture, address, bio)
     * @param appEventManager the app event manager
     * @param navigationManager the required dependency to be able to navigate from this module to another or to another public coordinator
     * @param messageBarManager the required dependency to display errors from this module
     * @param followWhiteList comma separated list of user ids that can be followed ("*" or blank allows everyone)
     */
    private val profile: ProfileSelection,
    private val sectionViews: Map<SocialProfileSection, IView>,
    private var selectedSection: SocialProfileSection,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val authenticationService: IAuthenticationService,
    internal val chatService: IChatService,
    private val configurationService: IConfigurationService,
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val matchService: IMatchService,
    private val peopleService: IPeopleService,
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val followWhiteList: String
) : Presenter<ISocialProfileView>() {

    //region Properties

    // Sports validation

    /**
     * List of valid sports to be visualized on this module. The initially selected sport is added to it
     * by [collectSports] if it isn't already included.
     */
    private val validSports = mutableListOf(SportId.PADEL, SportId.TENNIS)

    // Internal to de/activations

    /**
     * Flag only used to check if the login has been shown for this module.
     */
    private var loginShown: Boolean = false

    // Social Data Loading Handling

    /**
     * Flag set while the social data (matches count and social user data) is being fetched
     */
    private var socialDataLoading: Boolean = false

    /**
     * Stores matches count
     */
    private var matchesCount: Int = 0

    /**
     * Unread chats count (only used if this profile is the user's)
     */
    private var chatUnreadCount: Int = 0

    // Disposal and Follow loading

    /**
     * Container to collect subscriptions and dispose them when the view is dismissed
     */
    internal val disposal = Disposal()

    /**
     * Observes changes to update the follow btn on UI
     */
    private var _followLoading: ThreadMutableLiveData<Boolean> = ThreadMutableLiveData(false)
    internal val followLoading: LiveData<Boolean>
        get() = _followLoading

    // endregion

    //region Data Setters

    /**
     * Sets the social data loading flag and refreshes the view.
     */
    private fun setSocialDataLoading(newValue: Boolean) {
        socialDataLoading = newValue
        updateView()
    }

    // endregion

    // region State Preparation

    init {
        // This runs at construction so that a sport is selected before the first updateView.
        collectSports()
    }

    override fun viewPresented() {
        super.viewPresented()

        // An own profile without a session must not show the previous user's data, so the cached
        // ids and users are cleared. The login screen opens automatically only once per presenter.
        if (this.profile.isOwnProfile() && this.authenticationService.isLoggedIn.not()) {
            this.profile.userId.distinctValue = null
            this.profile.user.distinctValue = null
            this.profile.socialUser.distinctValue = null
            if (this.loginShown.not()) {
                this.showLogin(automatic = true)
            }
        }

        this.view?.sections = sectionViews
        updateViewSection()
        loadUser()
        // Social data loads once, for the first user value available, not on every later user
        // change.
        this.profile.user.singleValue().onFulfilled { user ->
            loadUserSocialData(user)
        }
        observeUnreadChats()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Ends every observation, including the unread chats one. A later viewPresented subscribes
        // again.
        disposal.dispose()
    }

    /**
     * Makes sure a sport is selected: a preselected sport is added to the valid sports, otherwise the default
     * sport (if valid) or padel is selected.
     */
    private fun collectSports() {
        // if we have no sport ahead try to fetch the default one from environment configuration
        val selectedSport = this.profile.selectedSport.value
        if (selectedSport != null) {
            // A preselected sport outside the list is appended, so it also appears among the
            // available sports.
            if (validSports.contains(selectedSport.id).not()) {
                validSports.add(selectedSport.id)
            }
        } else {
            val defaultSport = this.configurationService.defaultSport
            // The configured default is used only if it is padel or tennis. Otherwise padel's
            // configuration is used, which is null when no configuration is loaded.
            this.profile.selectedSport.distinctValue = if (defaultSport != null && validSports.contains(defaultSport.id)) {
                defaultSport
            } else {
                this.configurationService.configuration?.configurationForSport(SportId.PADEL)
            }
        }
    }

    // endregion

    // region Data Prefetch

    /**
     * Fetches the user data, either the own user or the user of this profile.
     */
    private fun loadUser() {
        if (this.profile.isOwnProfile()) {
            this.userService.fetchUser()
        } else {
            // For another user the id comes from the already set user. If that is null, nothing is
            // fetched and the chained then is skipped.
            this.profile.user.distinctValue?.id?.let { userId ->
                this.userService.fetchUser(userId)
            }
        }?.onFulfilled { userFetched ->
            this.profile.userId.distinctValue = userFetched.id
            this.profile.user.distinctValue = userFetched
            updateView()
        }
    }

    /**
     * Loads the required social data to be able to fill in the view.
     */
    private fun loadUserSocialData(user: User) {
        // For someone else's private profile no counts are fetched, so the social user stays as it
        // is and matchesCount keeps its current value.
        if (this.profile.isOwnProfile().not() && user.profileVisibility == UserVisibility.privateProfile) {
            return
        }
        // The own profile is queried through User.Me rather than the concrete id.
        val id = if (this.profile.isOwnProfile()) User.Me else user.id
        setSocialDataLoading(true)
        val options = MatchFetchOptions.involved(
            id,
            listOf(
                MatchStatus.played,
                MatchStatus.validating,
                MatchStatus.confirmed,
                MatchStatus.rejected,
                MatchStatus.expired
            )
        ).disablingPriceCalculation()

        // Both requests must succeed for the match count and social user to be stored together. A
        // failure of either shows a single error message.
        whenAll(
            this.matchService.countMatches(options),
            this.peopleService.fetchSocialUser(id)
        ).onFulfilled { (matchCount, socialUser) ->
            this.matchesCount = matchCount.toInt()
            this.profile.socialUser.distinctValue = socialUser
        }.fail {
            messageBarManager.showError(R.string.social_loading_error_message)
        }.always {
            // This runs on success and on failure, and through setSocialDataLoading it always
            // triggers a view refresh.
            setSocialDataLoading(false)
        }
    }

    /**
     * Observes the unread chats value to mark it on the view
     */
    private fun observeUnreadChats() {
        // Another user's profile never shows an unread badge.
        if (this.profile.isOwnProfile().not()) {
            chatUnreadCount = 0
            return
        }
        // Waits for the first user id before subscribing. The subscription is added to disposal so
        // that it ends in viewDismissed.
        this.profile.userId.singleValue()
            .onFulfilled { userId ->
                this.chatService.observeUnreadCount(userId).observe { result ->
                    result?.onSuccess {
                        chatUnreadCount = it
                        updateView()
                    }
                }.add(disposal)
            }
    }

    // endregion

    // region View Updates

    /**
     * Changes the currently displayed section.
     */
    fun changeSection(section: SocialProfileSection) {
        this.selectedSection = section
        updateViewSection()
    }

    /**
     * This private method provides a safety wrapper to update the view section after a state change, only
     * in case there's a provided [IView] for that [selectedSection] at [sectionViews] collection.
     */
    private fun updateViewSection() {
        // If no view is mapped to the selected section, the selection is still stored but the view
        // isn't told.
        sectionViews[selectedSection]?.let {
            this.view?.setSelectedSection(selectedSection, it)
        }
    }

    /**
     * Builds the view state from the current profile data and hands it to the ISocialProfileView.
     */
    private fun updateView() {
        if (this.profile.isOwnProfile()) {
            if (this.authenticationService.isLoggedIn.not()) {
                // A logged-out own profile shows the login state, whatever data is cached.
                this.view?.state = SocialProfileViewState.needsLogin

            } else {
                this.view?.apply {
                    val user = mapUser()
                    val sports = mapAvailableSports()
                    state = SocialProfileViewState.ownProfile(
                        user,
                        sports,
                        this@SocialProfilePresenter.profile.selectedSport.value?.name ?: "",
                        this@SocialProfilePresenter.chatUnreadCount
                    )
                }
            }
        } else {
            this.view?.apply {
                val user = mapUser()
                val sports = mapAvailableSports()
                state = SocialProfileViewState.userProfile(
                    user,
                    sports,
                    this@SocialProfilePresenter.profile.selectedSport.value?.name ?: ""
                )
            }
        }
    }

    /**
     * This method maps the user data into a single transport object to be passed into the view state for each situation.
     */
    private fun mapUser(): SocialProfileViewUser {
        val model = this.profile.user.value
        val socialUser = this.profile.socialUser.value
        // Social indicators stay null until a social user is loaded. matchesCount is combined with
        // them only then.
        val socialIndicators = socialUser?.let {
            SocialProfileData(
                it.following,
                it.followers,
                matchesCount,
                it.isFollower,
                it.isFollowed
            )
        }
        return SocialProfileViewUser(
            this.profile.userId.value?.value ?: "",
            model?.fullName,
            model?.picture,
            model?.address?.formattedRegion(),
            model?.bio,
            model?.profileVisibility == UserVisibility.privateProfile,
            socialIndicators
        )
    }

    /**
     * This method maps all available sports from the configuration to represent the possible selections if the user
     * wants to change it from this screen.
     */
    private fun mapAvailableSports(): List<String> {
        // The sports keep the configuration's order, limited to the valid sports. The list is
        // empty while no configuration exists.
        return this.configurationService.configuration?.sports
            // filter sports to this module
            ?.filter {
                validSports.contains(it.id)
            }
            // map its names to display it
            ?.map { sport ->
                sport.name
            } ?: listOf()
    }

    // endregion

    // region User Interaction

    /**
     * This method is called when the user enters its own profile and presses the options button.
     */
    fun showOptions() {
        this.externalIntentProvider.profileOptionsIntent()?.let {
            this.navigationManager.show(it)
        }
    }

    /**
     * This method is called when the user enters its own profile and presses the edit profile button or through the options
     */
    fun showEditProfile() {
        this.externalIntentProvider.editProfileIntent()?.let {
            this.navigationManager.show(it)
        }
    }

    /**
     * This method will be called when you want to load a login screen to be able to see the user the own profile tab.
     */
    fun showLogin(automatic: Boolean = false) {
        this.externalIntentProvider.showLoginIntent()?.let {
            // The flag is set only when a login intent exists, so without one the automatic login
            // is attempted again on the next presentation.
            this.loginShown = true
            this.navigationManager.show(it)
        }
    }

    /**
     * Shows the chats, only on the own profile
     */
    fun showChat() {
        // Chats belong only to the own profile, so this does nothing elsewhere.
        if (this.profile.isOwnProfile().not()) {
            return
        }
        this.externalIntentProvider.chatsIntent()?.let {
            this.navigationManager.show(it)
        }
    }

    /**
     * This method is called when the user enters this user profile and presses the send message button.
     * It will navigate to the conversation to start chatting with this player
     */
    fun sendMessage() {
        val meId = this.userService.userId.value
        // Messaging requires a session, so a missing own id opens the login instead.
        if (meId == null) {
            showLogin()
            return
        }
        val userId = this.profile.userId.value
        if (userId != null) {
            // No chat is opened with oneself.
            if (meId == userId) {
                return
            } else {
                this.externalIntentProvider.chatDetailIntent(meId, userId)?.let {
                    this.navigationManager.show(it)
                }
            }
        }
    }

    /**
     * This method will be fired when the user taps the follow button and it will deal the follow and unfollow logic
     * by calling the social service and its related message bar feedback based on the user response.
     * Following is prevented while the current user's own profile is not public.
     */
    fun follow(active: Boolean) {
        // Without a loaded user nothing happens, because the target id comes from the profile's
        // user.
        val userId = this.profile.user.distinctValue?.id ?: return
        if (active) {
            // prevent following actions while the current user's profile is not public
            if (this.userService.user.value?.profileVisibility ?: UserVisibility.publicProfile != UserVisibility.publicProfile) {
                messageBarManager.showError(Context.getString2(R.string.social_follow_own_profile_private_error))
                return
            }
        }
        // Follow white list check
        if (!followCheck(userId.value)) {
            messageBarManager.showError(Context.getString2(R.string.social_follow_unfollow_error_message))
            return
        }
        val loadingStatePromise = if (active) {
            this.peopleService.followUser(userId)
        } else {
            this.peopleService.unfollowUser(userId)
        }
        // The follow button shows a loading state until the refetch settles, whether it succeeds
        // or fails.
        _followLoading.distinctValue = true
        // After following or unfollowing, the social user is fetched again so that counts and
        // follow flags come from the service rather than being guessed locally.
        loadingStatePromise.flatMap {
            this.peopleService.fetchSocialUser(userId)
        }
            .onFulfilled { socialUser ->
                this.profile.socialUser.distinctValue = socialUser
            }
            .fail {
                messageBarManager.showError(Context.getString2(R.string.social_generic_error_message))
            }
            .always {
                // Loading is cleared and the view rebuilt on both success and error.
                _followLoading.distinctValue = false
                updateView()
            }
    }

    /**
     * Method fired when the user taps on the followers indicator. It will open the list of users following this user.
     */
    fun openFollowers() {
        this.internalIntentProvider.followersListIntent(this.profile)?.let {
            this.navigationManager.show(it)
        }
    }

    /**
     * Method fired when the user taps on the following indicator. It will open the list of users this user follows.
     */
    fun openFollowing() {
        this.internalIntentProvider.followingListIntent(this.profile)?.let {
            this.navigationManager.show(it)
        }
    }

    /**
     * Checks whether the given user id is allowed by the follow white list ("*" or blank allows everyone)
     */
    private fun followCheck(userId: String?): Boolean {
        // A "*" anywhere in the list allows everyone, e.g. "u1,*". Otherwise entries are compared
        // exactly after splitting on ",", so "u1,u2" allows "u2" but "u1, u2" does not.
        return if (this.followWhiteList.contains("*") || this.followWhiteList.isBlank()) {
            true
        } else {
            this.followWhiteList.split(",").contains(userId ?: "")
        }
    }

    // endregion
}
