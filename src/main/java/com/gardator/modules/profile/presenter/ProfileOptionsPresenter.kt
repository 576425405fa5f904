/*
 * Drives the profile options screen. Each resume renders the cached user, refreshes the user and
 * debt data, and subscribes to unread chat counts. Most user actions ask the coordinator for a
 * navigation intent, show it through the navigation manager, and sometimes post an analytics event
 * afterwards. When the coordinator returns null, the action does nothing. Both disposals are
 * cleared when the view detaches, so no subscription outlives the view.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IChatService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IDebtService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.modules.profile.coordinator.ProfileCoordinator
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.view.IProfileOptionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileOptionsPresenter(
    private val coordinator: ProfileCoordinator,
    private val appEventManager: IAppEventManager,
    private val helpManager: IHelpManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val authenticationService: IAuthenticationService,
    private val chatService: IChatService,
    private val configurationService: IConfigurationService,
    private val debtService: IDebtService,
    private val levelService: ILevelService,
    private val userService: IUserService,
    private val referalProgramVisible: Boolean,
    private val shareManager: IAppShareManager
) : Presenter<IProfileOptionsView>() {

    private val disposal = Disposal()
    /**
     * Keeps only the unread-chat subscription, so that subscription can be replaced on every
     * resume without disturbing anything held in disposal.
     */
    private val chatDisposal = Disposal()

    // Event lifecycle
    override fun onResume() {
        super.onResume()
        // Renders the already cached user at once. loadViewData calls updateView again once the
        // refreshed user arrives, so the screen fills immediately and then corrects itself.
        updateView()
        loadViewData()
        observeUnreadChats()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Clearing both disposals stops chat count updates from reaching a view that is no longer
        // attached.
        disposal.disposeAll()
        chatDisposal.disposeAll()
    }

    /**
     * Asks for confirmation and logs the user out from the application.
     */
    fun logout() {
        // Confirmation runs on the negative action. Cancel passes a null handler, so dismissing
        // the dialog leaves the session untouched.
        val dialog = DialogIntent()
            .withMessage(R.string.profile_logout_confirmation)
            .withNegativeAction(R.string.profile_logout_confirmation_logout) {
                // The order is logout in the service, then the profile logout event, then
                // dismissal of the screen.
                authenticationService.logout()
                appEventManager.post(ProfileEvent.logout())
                // If the view detached while the dialog was open, the dismissal is skipped.
                view?.let { navigationManager.dismiss(it) }
            }
            .withNeutralAction(R.string.cancel, null)
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    /**
     * Shows the user sport matches.
     */
    fun showUserMatches() {
        // A null intent from the coordinator means there is nowhere to go, and the method returns
        // silently. The same pattern repeats in the navigation methods below.
        val navigationIntent = coordinator.userMatchesIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Resends the validation email.
     */
    fun validateEmail() {
        // Does nothing when there is no cached user or the user has no email. On success the
        // message bar shows that email, and any failure goes to reportError.
        val email = userService.user.value?.email ?: return
        userService.sendEmailValidation(email)
	        .onFulfilled { messageBarManager.showSuccess(email) }
	        .fail(messageBarManager::reportError)
    }

    /**
     * Suggests a new club.
     */
    fun suggestTenant() {
        val navigationIntent = coordinator.suggestTenant() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Edit user's profile.
     */
    fun editProfile() {
        val navigationIntent = coordinator.editProfile()
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the privacy settings.
     */
    fun showPrivacySettings() {
        val navigationIntent = coordinator.privacySettingsIntent()
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the general conditions.
     */
    fun showConditions() {
        val navigationIntent = coordinator.conditionsIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the privacy policy.
     */
    fun showPrivacy() {
        val navigationIntent = coordinator.privacyIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the favorites.
     */
    fun showFavorites() {
        val navigationIntent = coordinator.favoritesIntent() ?: return
        navigationManager.show(navigationIntent)
        // The event is posted only after an intent was found and shown. If there is no intent,
        // nothing is recorded.
        appEventManager.post(ProfileEvent.activityFavoriteClubs)
    }

    /**
     * Shows the reservations.
     */
    fun showReservations() {
        val navigationIntent = coordinator.reservationsIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the tenants linked to the user.
     */
    fun showTenants() {
        val navigationIntent = coordinator.tenantsIntent() ?: return
        navigationManager.show(navigationIntent)
        appEventManager.post(ProfileEvent.profileLinkedTenants())
    }

    /**
     * Shows the payment methods.
     */
    fun showPaymentMethods() {
        val navigationIntent = coordinator.paymentMethodsIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Show the debt list
     */
    fun showDebtList() {
        val navigationIntent = coordinator.paymentDebtListIntent() ?: return
        navigationManager.show(navigationIntent)
        // "Profile" is passed as the label of the screen that opened the debt list.
        appEventManager.post(AppEvent.debtListWillOpen("Profile"))
    }

    /**
     * Show the vouchers for the user
     */
    fun showMyVouchers() {
        val navigationIntent = coordinator.voucherListIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the friend invitation screen
     */
    fun inviteFriends() {
        val navigationIntent = coordinator.voucherInviteFriendsIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the help.
     */
    fun help() {
        helpManager.openHelp()
        appEventManager.post(ProfileEvent.contactsAndHelp)
    }

    /**
     * Shows the user matches list.
     */
    fun showMatches() {
        val navigationIntent = coordinator.matchesIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    /**
     * Shows the logged user sports profile.
     */
    fun showSportsProfile() {
        // Needs the cached user. The second argument to profileUserIntent is passed as null.
        val user = userService.user.value ?: return
        navigationManager.show(coordinator.profileUserIntent(user, null))
    }

    /**
     * Shows the chat list.
     */
    fun showChats() {
        val navigationIntent = coordinator.chatsIntent() ?: return
        navigationManager.show(navigationIntent)
        appEventManager.post(AppEvent.chatListOpen())
    }

    /**
     * Shows the tournaments.
     */
    fun showTournaments() {
        val navigationIntent = coordinator.tournamentsIntent() ?: return
        navigationManager.show(navigationIntent)
        appEventManager.post(ProfileEvent.activityCompetitions(ProfileEvent.EventSource.profileMenu))
    }

    fun premiumSubscription() {
        navigationManager.show(coordinator.premiumSubscription())
    }

    fun showMemberships() {
        val navigationIntent = coordinator.membershipsIntent() ?: return
        navigationManager.show(navigationIntent)
    }

    fun shareProfile() {
        // Reads the session rather than the cached user, and returns without sharing when no
        // session value is present.
        shareManager.shareProfile(userService.observeUserSession().value ?: return)
    }

    fun showGroups() {
        navigationManager.show(coordinator.profileAllGroups())
    }

    // Loads
    private fun observeUnreadChats() {
        // Disposing first means repeated resumes never stack chat subscriptions. If there is no
        // session, the method returns right after this, and no count updates arrive.
        chatDisposal.disposeAll()
        chatService.observeUnreadThreads(
            userService.observeUserSession().value ?: return
        ).observe {
            // A null or unsuccessful result is ignored, so the view keeps showing the last count
            // it received.
            val chatCount = it?.getOrNull() ?: return@observe
            view?.setChatCount(chatCount)
        }.addTo(chatDisposal)
    }

    private fun loadViewData() {
        // Load user data
        userService.refreshUser().onFulfilled {
            // Only the fulfilled path re-renders. The view keeps whatever updateView showed on
            // resume until the refresh succeeds.
            updateView()
        }

        // Load debt data
        debtService.fetchDebts().onFulfilled {
            // An empty debt list hides the debt indicator. Any non-empty list shows it, whatever
            // its size.
            view?.setHasDebts(it.isNotEmpty())
        }
    }

    // View updates
    private fun updateView() {
        // Without a cached user nothing is updated, so the view keeps its previous state.
        val user = userService.user.value ?: return
        view?.let { view ->
            view.setShowValidateEmail(user.email != null && user.isEmailVerified != true)
            // Shown only when there is no email. Because the validate prompt requires an email,
            // the two controls are never visible together.
            view.setShowFillingProfileButton(user.email == null)
            // Fixed for the presenter's lifetime because it comes from the constructor, but it is
            // reapplied on every update.
            view.setReferalProgramVisible(referalProgramVisible)
        }
    }
}
