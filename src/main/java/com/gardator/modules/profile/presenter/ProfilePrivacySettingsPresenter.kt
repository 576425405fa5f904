/*
 * Backs a profile privacy screen. It reads the current user from the user service, keeps a cache
 * of tenants and a social-notification settings object, and sends a combined snapshot to the view
 * through updateView. Each resume starts a parallel load of missing tenants and notification
 * settings, then re-renders once both settle. Toggles either send an update at once or first ask
 * for confirmation in a dialog, and their paths re-render afterwards so switches show the user's
 * stored state. Loading indicators are set while requests run and cleared in their always
 * handlers, and some changes also post profile events to the app event manager.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserAccount
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.INotificationService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.model.UserLinkedAccountItem
import com.gardator.modules.profile.view.IProfilePrivacySettingsView
import com.gardator.modules.profile.view.SocialNotificationsItemView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * premiumNotificationsAvailable is fixed at construction; it both gates
 * openPriorityNotificationAlertsScreen and is sent to the view on every render.
 */
class ProfilePrivacySettingsPresenter(
    private val intentProvider: ProfileIntentProvider.External,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val notificationService: INotificationService,
    private val outgoingManager: IOutgoingManager,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val premiumNotificationsAvailable: Boolean
) : Presenter<IProfilePrivacySettingsView>() {

    // region properties

    val tenants: MutableList<Tenant> = mutableListOf()
    /**
     * Local defaults with every notification kind enabled; they stay in use until
     * loadSocialNotificationsSettings replaces them with the fetched record, or keeps them and
     * stores them on the server when none exists.
     */
    private var socialNotificationSettings: SocialNotificationsSettings = SocialNotificationsSettings(
        userId = User.me,
        socialFollowsNotificationsEnabled = true,
        socialLikesNotificationsEnabled = true,
        socialCommentsNotificationsEnabled = true,
        socialTagsNotificationsEnabled = true,
        socialShareActivityNotificationsEnabled = true,
        socialGetActivityNotificationsEnabled = true
    )

    // endregion

    // region public
    // region presenter implementation

    override fun onResume() {
        // loadSettings only starts the requests, so the following updateView renders at once from
        // cached data, and the screen renders again when both loads settle.
        super.onResume()
        loadSettings()
        updateView()
    }

    // endregion

    fun togglePrivateProfile(active: Boolean) {
        // Turning the profile private needs confirmation, while turning it public is applied
        // immediately in the else branch.
        if (active) {
            val dialogIntent =
                DialogIntent()
                    .withTitle(R.string.profile_privacy_settings_private_dialog_title)
                    .withMessage(R.string.profile_privacy_settings_private_dialog_text)
                    .withPositiveAction(R.string.action_accept) {
                        val request = UserUpdateRequest().withUserVisibility(UserVisibility.privateProfile)
                        updateProfile(request)
                        // The event is posted as soon as the request is sent, whatever its result.
                        appEventManager.post(ProfileEvent.privacyChangeStatus("Private account", true))
                    }
                    .withNeutralAction(R.string.action_cancel) {
                        // Re-rendering from the unchanged user puts the switch back to its stored
                        // value after the dialog is cancelled or dismissed.
                        updateView()
                    }
                    .withCancelable {
                        updateView()
                    }
            navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
        } else {
            val request = UserUpdateRequest().withUserVisibility(UserVisibility.publicProfile)
            updateProfile(request)
            appEventManager.post(ProfileEvent.privacyChangeStatus("Private account", false))
        }
    }

    fun openBlockedAccounts() {
        // A null intent leaves the screen where it is.
        val intent = intentProvider.blockedAccountsListIntent() ?: return
        navigationManager.show(intent, NavigationAnimation.push)
    }

    fun toggleLocationPermission(active: Boolean) {
        // Switching on only refreshes the location manager; switching off cannot revoke the
        // permission here, so the system settings are opened instead.
        if (active) {
            locationManager.refresh()
        } else {
            outgoingManager.openSettings()
        }
    }

    fun toggleCommercialPermission(active: Boolean) {
        // Unlike updateProfile, errors here are reported only in fail, and the success and failure
        // handlers each re-render.
        view?.setLoading(true)

        val request = UserUpdateRequest().withAcceptsCommercial(active)
        userService
            .updateUser(request)
            .onFulfilled {
                // Re-rendering is done after success and after failure, while the loading indicator
                // clears in every case.
                updateView()
            }
            .fail {
                messageBarManager.reportError(it)
                updateView()
            }
            .always {
                view?.setLoading(false)
            }
    }

    fun togglePrivacyPermission(active: Boolean) {
        val request = UserUpdateRequest().withAcceptsPrivacy(active)
        // This is the reverse of togglePrivateProfile: granting is immediate and only withdrawing
        // asks for confirmation, with the same request built beforehand for both paths.
        if (active) {
            updateProfile(request)
        } else {
            val dialogIntent =
                DialogIntent()
                    .withMessage(R.string.profile_privacy_settings_privacy_disable_alert_message)
                    .withNegativeAction(R.string.continue_button) {
                        updateProfile(request)
                    }
                    .withCancelable {
                        updateView()
                    }
                    .withNeutralAction(R.string.cancel) {
                        updateView()
                    }
            navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
        }
    }

    fun removeAccount() {
        // Only a failed deletion is handled here; the cancel button has no action, so it does not
        // re-render, and only dismissing the dialog does.
        val dialogIntent =
            DialogIntent()
                .withMessage(R.string.profile_privacy_settings_privacy_remove_account_alert_message)
                .withNegativeAction(R.string.continue_button) {
                    userService.deleteAccount()
                        .fail {
                            messageBarManager.reportError(it)
                        }
                }
                .withCancelable {
                    updateView()
                }
                .withNeutralAction(R.string.cancel, null)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    fun toggleLinkedAccountPermission(item: UserLinkedAccountItem, active: Boolean) {
        // Items whose data is not a UserAccount are ignored, before any loading indicator is
        // shown.
        val account = item.data as? UserAccount ?: return
        view?.setLoading(true)

        userService
            .setCommercialConsent(account.tenantId, active)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
                view?.setLoading(false)
            }
    }

    fun toggleSocialNotificationsFollows(active: Boolean) {
        // The field is replaced before the request so that the whole settings object sent, and the
        // next render, carry the new value; the other social toggles below follow the same
        // pattern.
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialFollowsNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
            }
    }

    fun toggleSocialNotificationsLikes(active: Boolean) {
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialLikesNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
            }
    }

    fun toggleSocialNotificationsComments(active: Boolean) {
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialCommentsNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
            }
    }

    fun toggleSocialNotificationsTags(active: Boolean) {
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialTagsNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
            }
    }

    fun toggleSocialShareActivityNotifications(active: Boolean) {
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialShareActivityNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .onFulfilled {
                // Unlike the follows, likes, comments and tags toggles, this one and the next post
                // an event, and only when the update succeeds.
                appEventManager.post(ProfileEvent.privacyChangeStatus("Share my activity", active))
            }
            .always {
                updateView()
            }
    }

    fun toggleSocialGetActivityNotifications(active: Boolean) {
        socialNotificationSettings = socialNotificationSettings.copy(socialNotificationSettings.id, socialGetActivityNotificationsEnabled = active)

        notificationService
            .updateSettings(socialNotificationSettings)
            .fail {
                messageBarManager.reportError(it)
            }
            .onFulfilled {
                appEventManager.post(ProfileEvent.notificationsChangeStatus("See my connections activity", active))
            }
            .always {
                updateView()
            }
    }

    fun openPriorityNotificationAlertsScreen() {
        // When premium notifications are unavailable, the call does nothing.
        if (!premiumNotificationsAvailable) {
            return
        }
        val intent = intentProvider.priorityNotificationAlertsIntent() ?: return
        navigationManager.show(intent)
    }

    // endregion

    // region private

    private fun loadSettings() {
        view?.setLoading(true)

        // Both loads run in parallel, and the single always handler re-renders and clears the
        // loading indicator once both have settled.
        whenAll(
            loadTenants(),
            loadSocialNotificationsSettings()
        ).always {
            updateView()
            view?.setLoading(false)
        }
    }

    private fun loadTenants(): Promise<List<Tenant>> {
        // tenants is never cleared, so each load fetches only tenant ids that are not cached yet.
        // For example, with A cached and linked accounts on A and B, only B is fetched.
        val tenantIds = tenants.map { it.id }
        val userTenantsIds =
            userService.user.value?.linkedAccounts
                ?.map { it.tenantId }
                ?.filterNot { tenantIds.contains(it) }.orEmpty()

        // A missing user or a user without linked accounts gives an empty list, which resolves at
        // once without a request.
        return if (userTenantsIds.isNotEmpty()) {
            tenantService.fetchTenantsByIds(userTenantsIds)
                .onFulfilled {
                    tenants.addAll(it)
                }
        } else {
            Promise(emptyList())
        }
    }

    private fun loadSocialNotificationsSettings(): Promise<List<SocialNotificationsSettings>> = notificationService
        .fetchAll()
        .fail {
            // If fetching fails, the error is reported and the server copy is left untouched.
            messageBarManager.reportError(it)
        }
        .onFulfilled { settings ->
            val newSettings = settings.firstOrNull()
            // Only the first record in the fetched list is used; any others are ignored.
            if (newSettings != null) {
                socialNotificationSettings = newSettings
            } else {
                // With no record on the server, the local defaults are stored there, and its id is
                // copied back so later toggles update that record.
                notificationService.updateSettings(socialNotificationSettings)
                    .onFulfilled { settings -> socialNotificationSettings.id = settings.id }
            }
        }

    /**
     * Shared by the visibility and privacy toggles: it shows loading, reports failures, and always
     * re-renders and hides loading.
     */
    private fun updateProfile(request: UserUpdateRequest) {
        view?.setLoading(true)

        userService
            .updateUser(request)
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                updateView()
                view?.setLoading(false)
            }
    }

    private fun updateView() {
        // Without an attached view nothing is rendered.
        val view = view ?: return
        val user = userService.user.value

        // A missing user closes the screen instead of rendering it.
        if (user == null) {
            navigationManager.dismiss(view)
            return
        }

        this.view?.apply {
            val hasPermissions = locationManager.isLocationAvailable
            // Comparing with true makes a null flag count as not accepted.
            val hasCommercialPermission = true == user.acceptsCommercial
            val privacyPermissions = true == user.acceptsPrivacy
            val linkedAccounts = user.linkedAccounts

            setInfo(
                hasPermissions,
                hasCommercialPermission,
                privacyPermissions,
                linkedAccounts?.mapNotNullCatching(::mapLinkedAccountToItem).orEmpty(),
                user.profileVisibility == UserVisibility.privateProfile,
                socialNotificationSettings.let(::mapToItem)
            )
        }
        // Sent after setInfo on every render, so the premium entry's visibility always follows the
        // constructor flag.
        this.view?.setPremiumAvailabilityNotificationVisible(premiumNotificationsAvailable)
    }

    private fun mapToItem(socialNotificationSettings: SocialNotificationsSettings): SocialNotificationsItemView =
        SocialNotificationsItemView(
            socialFollowsNotificationsEnabled = socialNotificationSettings.followsNotificationsEnabled,
            socialLikesNotificationsEnabled = socialNotificationSettings.likesNotificationsEnabled,
            socialCommentsNotificationsEnabled = socialNotificationSettings.commentsNotificationsEnabled,
            socialTagsNotificationsEnabled = socialNotificationSettings.tagsNotificationsEnabled,
            socialShareActivityNotificationsEnabled = socialNotificationSettings.shareActivityNotificationsEnabled,
            socialGetActivityNotificationsEnabled = socialNotificationSettings.activityNotificationsEnabled
        )

    private fun mapLinkedAccountToItem(linkedAccount: UserAccount): UserLinkedAccountItem? {
        // Yields null while the tenant of the account is not in tenants yet, for example before
        // loadTenants has finished.
        val tenant = tenants.find { it.id == linkedAccount.tenantId } ?: return null
        return UserLinkedAccountItem(linkedAccount, tenant.name, linkedAccount.acceptsCommercial)
    }

    // endregion
}
