/*
 * Drives the privacy settings screen. performAction reads and updates the user through the user
 * service, social notification settings through the use case, and location through the location
 * and outgoing managers. Finished work comes out as action results, and reduce folds each result
 * into the current view state. Toggles that need confirmation dispatch a showDialog action, and
 * its action lambda runs the update.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import com.dalsatia.model.people.UserVisibility
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.profile.R
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.usecase.ISocialNotificationsSettingsUseCase
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context

/**
 * Starts with all three privacy flags off and every social notification enabled, and keeps these
 * values until loadData results replace them.
 */
class ProfileMenuSettingsPrivacyPresenter(
    private val userService: IUserService,
    private val socialNotificationsSettingsUseCase: ISocialNotificationsSettingsUseCase,
    private val locationManager: ILocationManager,
    private val outgoingManager: IOutgoingManager,
    private val messageBarManager: IMessageBarManager
) :
    MVIPresenter<
        ProfileMenuSettingsPrivacyViewState,
        ProfileMenuSettingsPrivacyViewAction,
        ProfileMenuSettingsPrivacyActionResult>(
        initialState =
            ProfileMenuSettingsPrivacyViewState(
                privateAccountEnabled = false,
                termsOfUsePrivacyEnabled = false,
                locationEnabled = false,
                socialNotificationsSettings =
                    SocialNotificationsSettingsItem(
                        null,
                        followsNotificationsEnabled = true,
                        likesNotificationsEnabled = true,
                        commentsNotificationsEnabled = true,
                        tagsNotificationsEnabled = true,
                        shareActivityNotificationsEnabled = true,
                        getActivityNotificationsEnabled = true))) {

  override fun performAction(
      action: ProfileMenuSettingsPrivacyViewAction,
      results: (ProfileMenuSettingsPrivacyActionResult) -> Unit
  ) {
    // The when below covers only this subtype, so any other action returns at once.
    val presentationAction =
        (action as? ProfileMenuSettingsPrivacyPresentationViewAction) ?: return

    when (presentationAction) {
      ProfileMenuSettingsPrivacyViewAction.loadData -> {
        // Settings are requested before the user check, so they load even when no user is cached.
        // With a null user no userLoaded result is emitted, and the three flags keep their values.
        loadSocialNotificationsSettings(results)
        val user = userService.user.value ?: return

        // A missing acceptsPrivacy counts as not accepted. locationEnabled comes from current
        // availability, not from a user field.
        results(
            ProfileMenuSettingsPrivacyActionResult.userLoaded(
                privateAccountEnabled = user.profileVisibility == UserVisibility.privateProfile,
                locationEnabled = locationManager.isLocationAvailable,
                termsOfUseAccepted = user.acceptsPrivacy ?: false))
      }
      is ProfileMenuSettingsPrivacyViewAction.privateAccount -> {
        dispatch(ProfileMenuSettingsPrivacyViewAction.clickedPrivateAccount(active = presentationAction.active))
        showPrivateAccountDialog(presentationAction.active, results)
      }
      is ProfileMenuSettingsPrivacyViewAction.shareMyActivity -> {
        dispatch(ProfileMenuSettingsPrivacyViewAction.clickedShareMyActivity(active = presentationAction.active))
        toggleSocialShareActivityNotifications(presentationAction.active, results)
      }
      is ProfileMenuSettingsPrivacyViewAction.approximateLocation -> {
        dispatch(ProfileMenuSettingsPrivacyViewAction.clickedApproximateLocation(active = presentationAction.active))
        setApproximateLocation(presentationAction.active)
      }
      is ProfileMenuSettingsPrivacyViewAction.termsOfUsePrivacy -> {
        dispatch(ProfileMenuSettingsPrivacyViewAction.clickedTermsOfUsePrivacy(active = presentationAction.active))
        handleTermsOfUseChange(presentationAction.active, results)
      }
    }
  }

  private fun showPrivateAccountDialog(
      active: Boolean,
      results: (ProfileMenuSettingsPrivacyActionResult) -> Unit
  ) {
    // Turning private on waits for confirmation, because the update runs only from the dialog's
    // action lambda. Turning it off updates right away.
    if (active) {
      dispatch(
          ProfileMenuSettingsPrivacyViewAction.showDialog(
              SettingsPrivacyDialog.setPrivateProfile(
                  title = Context.getString2(R.string.private_profile_dialog_title),
                  message = Context.getString2(R.string.private_profile_dialog_message),
                  positiveLabel = Context.getString2(R.string.private_profile_dialog_confirm),
                  action = { updateProfileVisibility(true, results) })))
    } else {
      updateProfileVisibility(false, results)
    }
  }

  private fun updateProfileVisibility(
      active: Boolean,
      results: (ProfileMenuSettingsPrivacyActionResult) -> Unit
  ) {
    // Maps true to private and false to public visibility. State changes only once the request is
    // fulfilled, so a failed request leaves privateAccountEnabled unchanged.
    userService
        .updateUser(
            UserUpdateRequest()
                .withUserVisibility(if (active) UserVisibility.privateProfile else UserVisibility.publicProfile))
        .onFulfilled { results(ProfileMenuSettingsPrivacyActionResult.userLoaded(privateAccountEnabled = active)) }
  }

  /**
   * Mirrors the private account flow with the confirmation on the other side. Accepting updates at
   * once, while withdrawing shows the privacy policy dialog and updates only from its action.
   */
  fun handleTermsOfUseChange(accepted: Boolean, results: (ProfileMenuSettingsPrivacyActionResult) -> Unit) {
    if (accepted) {
      updateTermsOfUse(true, results)
    } else {
      dispatch(
          ProfileMenuSettingsPrivacyViewAction.showDialog(
              SettingsPrivacyDialog.setPrivacyPolicy(
                  message = Context.getString2(R.string.privacy_policy_dialog_message),
                  negativeLabel = Context.getString2(R.string.privacy_policy_dialog_title),
                  action = { updateTermsOfUse(false, results) })))
    }
  }

  private fun updateTermsOfUse(accepted: Boolean, results: (ProfileMenuSettingsPrivacyActionResult) -> Unit) {
    // The result sets only termsOfUseAccepted, so reduce leaves the private and location flags as
    // they are.
    userService
        .updateUser(UserUpdateRequest().withAcceptsPrivacy(accepted))
        .onFulfilled { results(ProfileMenuSettingsPrivacyActionResult.userLoaded(termsOfUseAccepted = accepted)) }
  }

  /**
   * Emits no result. Enabling refreshes the location manager and disabling opens settings.
   * locationEnabled changes only on the next loadData.
   */
  fun setApproximateLocation(active: Boolean) {
    if (active) {
      locationManager.refresh()
    } else {
      outgoingManager.openSettings()
    }
  }

  private fun loadSocialNotificationsSettings(results: (ProfileMenuSettingsPrivacyActionResult) -> Unit) {
    // Hands the state's current settings to the use case and emits whatever its callback returns
    // as the new settings.
    socialNotificationsSettingsUseCase.updateSettings(requireValue.socialNotificationsSettings) {
        results(ProfileMenuSettingsPrivacyActionResult.socialNotificationsSettingsLoaded(it)) }
  }

  fun toggleSocialShareActivityNotifications(active: Boolean, results: (ProfileMenuSettingsPrivacyActionResult) -> Unit) {
    // Only the share flag differs from the current settings. For example, with every flag true,
    // active=false saves a copy where only shareActivityNotificationsEnabled is false.
    val newSettings = requireValue.socialNotificationsSettings.copy(shareActivityNotificationsEnabled = active)
    // State updates only after the save is fulfilled; a failure goes to the message bar and leaves
    // the state unchanged.
    socialNotificationsSettingsUseCase
        .saveSettings(newSettings)
        .fail(messageBarManager::reportError)
        .onFulfilled { results(ProfileMenuSettingsPrivacyActionResult.socialNotificationsSettingsLoaded(newSettings)) }
  }

  override fun reduce(
      currentViewState: ProfileMenuSettingsPrivacyViewState,
      result: ProfileMenuSettingsPrivacyActionResult
  ): ProfileMenuSettingsPrivacyViewState {
    // Settings results replace the whole settings item, while userLoaded overwrites only its
    // non-null fields. For example, userLoaded(termsOfUseAccepted = true) over a state with
    // privateAccountEnabled true leaves both flags true.
    return when (result) {
      is ProfileMenuSettingsPrivacyActionResult.socialNotificationsSettingsLoaded -> {
        currentViewState.copy(
            socialNotificationsSettings = result.settings)
      }
      is ProfileMenuSettingsPrivacyActionResult.userLoaded -> {
        currentViewState.copy(
            privateAccountEnabled =
                result.privateAccountEnabled ?: currentViewState.privateAccountEnabled,
            locationEnabled = result.locationEnabled ?: currentViewState.locationEnabled,
            termsOfUsePrivacyEnabled =
                result.termsOfUseAccepted ?: currentViewState.termsOfUsePrivacyEnabled)
      }
    }
  }
}
