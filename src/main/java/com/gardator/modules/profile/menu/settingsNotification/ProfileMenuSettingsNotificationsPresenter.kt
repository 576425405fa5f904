/*
 * Drives a notification settings screen. On load it fills the view state with the social
 * notification settings, the tenants linked to the signed-in user and the user's commercial
 * consent flag. Each toggle action dispatches its matching on… action, then saves through the use
 * case or a service. Only a successful save sends a result, which reduce copies into one field of
 * the view state. Rapid social toggles are chained through pendingSocialSettings, so each new save
 * starts from the newest unfinished one.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.dalsatia.model.people.UserAccount
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant
import com.gardator.modules.profile.usecase.ISocialNotificationsSettingsUseCase
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * Until loadData results arrive, the view state holds a settings item whose first argument is null
 * and whose six booleans are all true, no linked tenants, and commercial off.
 */
internal class ProfileMenuSettingsNotificationsPresenter constructor(
    private val socialNotificationsSettingsUseCase: ISocialNotificationsSettingsUseCase,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val mapper: IProfileMenuSettingsNotificationsMapper
) : MVIPresenter<
        ProfileMenuSettingsNotificationsViewState,
        ProfileMenuSettingsNotificationsViewAction,
        ProfileMenuSettingsNotificationsActionResult>(
    initialState = ProfileMenuSettingsNotificationsViewState(
        socialNotificationsSettings = SocialNotificationsSettingsItem(null, true, true, true, true, true, true),
        linkedTenants = emptyList(),
        commercialEnabled = false
    )
) {

    // Settings of the latest save that has not completed yet.
    private var pendingSocialSettings: SocialNotificationsSettingsItem? = null

    /**
     * Each result replaces exactly one field of the current state through copy and leaves the
     * other two as they were.
     */
    override fun reduce(
        currentViewState: ProfileMenuSettingsNotificationsViewState,
        result: ProfileMenuSettingsNotificationsActionResult
    ): ProfileMenuSettingsNotificationsViewState {
        return when (result) {
            is ProfileMenuSettingsNotificationsActionResult.socialNotificationsSettingsLoaded -> {
                currentViewState.copy(socialNotificationsSettings = result.settings)
            }
            is ProfileMenuSettingsNotificationsActionResult.loadedTenants -> {
                currentViewState.copy(linkedTenants = result.tenants)
            }
            is ProfileMenuSettingsNotificationsActionResult.commercialEnabled -> {
                currentViewState.copy(commercialEnabled = result.enabled)
            }
        }
    }

    /**
     * Actions that are not presentation actions return without effect. A presentation action that
     * matches no branch throws NoWhenBranchMatchedException.
     */
    override fun performAction(
        action: ProfileMenuSettingsNotificationsViewAction,
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {
        val presentationAction = action as? ProfileSettingsNotificationsPresentationViewAction ?: return

        when {
            presentationAction == ProfileMenuSettingsNotificationsViewAction.loadData -> {
                // With no signed-in user, none of the three loads runs and the view state keeps
                // its initial values.
                val user = userService.user.value ?: return
                loadSocialNotificationsSettings(results)
                loadLinkedTenants(results)
                // A null acceptsCommercial on the user is shown as off.
                results(
                    ProfileMenuSettingsNotificationsActionResult.commercialEnabled(
                        user.acceptsCommercial ?: false
                    )
                )
            }
            presentationAction is ProfileMenuSettingsNotificationsViewAction.followUpNotifications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onFollowUpNotifications(
                        enabled = presentationAction.enabled
                    )
                )

                // The new settings are those of the latest pending save, or else the current view
                // state, with one flag changed. The view
                // state takes them only when the save completes, so after an error the toggle
                // keeps its previous value.
                saveSocialNotificationsSettings(
                    settings = (pendingSocialSettings ?: requireValue.socialNotificationsSettings).copy(
                        followsNotificationsEnabled = presentationAction.enabled
                    ),
                    results = results
                )
            }
            // The chaining is the same as for follow-ups. If follow-ups were just turned off and
            // that save is still pending, turning likes off saves the pending item with likes off
            // too, so both changes are kept.
            presentationAction is ProfileMenuSettingsNotificationsViewAction.likeNotifications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onLikeNotifications(
                        enabled = presentationAction.enabled
                    )
                )

                saveSocialNotificationsSettings(
                    settings = (pendingSocialSettings ?: requireValue.socialNotificationsSettings).copy(
                        likesNotificationsEnabled = presentationAction.enabled
                    ),
                    results = results
                )
            }
            presentationAction is ProfileMenuSettingsNotificationsViewAction.commentNotifications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onCommentNotifications(
                        enabled = presentationAction.enabled
                    )
                )

                saveSocialNotificationsSettings(
                    settings = (pendingSocialSettings ?: requireValue.socialNotificationsSettings).copy(
                        commentsNotificationsEnabled = presentationAction.enabled
                    ),
                    results = results
                )
            }
            presentationAction is ProfileMenuSettingsNotificationsViewAction.tagNotifications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onTagNotifications(
                        enabled = presentationAction.enabled
                    )
                )

                saveSocialNotificationsSettings(
                    settings = (pendingSocialSettings ?: requireValue.socialNotificationsSettings).copy(
                        tagsNotificationsEnabled = presentationAction.enabled
                    ),
                    results = results
                )
            }
            presentationAction is ProfileMenuSettingsNotificationsViewAction.getActivityNotifications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onGetActivityNotifications(
                        enabled = presentationAction.enabled
                    )
                )

                saveSocialNotificationsSettings(
                    settings = (pendingSocialSettings ?: requireValue.socialNotificationsSettings).copy(
                        getActivityNotificationsEnabled = presentationAction.enabled
                    ),
                    results = results
                )
            }
            // Commercial consent is not part of the social settings item, so it bypasses
            // pendingSocialSettings and goes through a user update instead.
            presentationAction is ProfileMenuSettingsNotificationsViewAction.commercialCommunications -> {
                dispatch(
                    ProfileMenuSettingsNotificationsViewAction.onCommercialCommunications(
                        enabled = presentationAction.enabled
                    )
                )

                toggleCommercialPermission(
                    enabled = presentationAction.enabled,
                    results = results
                )
            }
            // No on… action is dispatched here, unlike the other toggles. The view state changes
            // only when the consent call succeeds.
            presentationAction is ProfileMenuSettingsNotificationsViewAction.toggleLinkedTenantPermission -> {
                toggleLinkedTenantPermission(
                    itemId = presentationAction.itemId,
                    active = presentationAction.active,
                    results = results)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // region PRIVATE FUNCTIONS

    private fun loadSocialNotificationsSettings(
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {
        // The use case receives the settings currently in the view state. Each value it passes to
        // the callback becomes the new settings in the view state.
        socialNotificationsSettingsUseCase.updateSettings(currentSettings = requireValue.socialNotificationsSettings) {
            results(ProfileMenuSettingsNotificationsActionResult.socialNotificationsSettingsLoaded(it))
        }
    }

    private fun saveSocialNotificationsSettings(
        settings: SocialNotificationsSettingsItem,
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {
        // The pending settings are set before the save starts, so a toggle made while this save is
        // in flight builds on these settings rather than on the older view state.
        pendingSocialSettings = settings
        socialNotificationsSettingsUseCase.saveSettings(settings)
            .fail {
                // The reference check clears the pending settings only if no newer save has
                // replaced them. For example, if save A is followed by save B and A then fails,
                // pending stays B. The view state is not touched, so it keeps its last successful
                // settings.
                if (pendingSocialSettings === settings) pendingSocialSettings = null
                messageBarManager.reportError(it)
            }
            .onFulfilled {
                // The same identity rule applies on success. The saved settings are then sent as a
                // loaded result, which makes them the view state's settings.
                if (pendingSocialSettings === settings) pendingSocialSettings = null
                results(
                    ProfileMenuSettingsNotificationsActionResult.socialNotificationsSettingsLoaded(
                        settings
                    )
                )
            }
    }

    private fun toggleCommercialPermission(
        enabled: Boolean,
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {
        // The request carries only the commercial flag.
        val request = UserUpdateRequest().withAcceptsCommercial(enabled)
        // The result uses the requested value, not a field of the returned user.
        userService.updateUser(request)
            .onFulfilled { user ->
                results(
                    ProfileMenuSettingsNotificationsActionResult.commercialEnabled(
                        enabled = enabled
                    )
                )
            }
            .fail { messageBarManager.reportError(it) }
    }

    private fun loadLinkedTenants(
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {

        // If there is no user or no linked accounts list, no request is made and no result is
        // sent, so the view keeps its current tenants.
        val user = userService.user.value ?: return
        val allAccounts = user.linkedAccounts ?: return

        // Each linked account adds one id, in account order, and duplicates are not removed.
        val allTenantIds = allAccounts.map { linkedAccount -> linkedAccount.tenantId }

        // With an empty account list there is no fetch and no result.
        if (allTenantIds.isNotEmpty()) {
            // Once the tenants are fetched, the mapper is given each linked account together with
            // the whole fetched list. The mapped items then replace the view state's linked
            // tenants.
            tenantService.fetchTenantsByIds(allTenantIds)
                .fail { messageBarManager.reportError(it) }
                .onFulfilled { allTenants ->
                    val linkedTenants = allAccounts.mapNotNullCatching { userAccount ->
                        mapper.linkTenant(userAccount, allTenants)
                    }

                    results(
                        ProfileMenuSettingsNotificationsActionResult.loadedTenants(
                            tenants = linkedTenants
                        )
                    )
                }
        }
    }

    private fun toggleLinkedTenantPermission(
        itemId: String,
        active: Boolean,
        results: (ProfileMenuSettingsNotificationsActionResult) -> Unit
    ) {
        // The items are copied so that changing active below does not change the objects held in
        // the current view state.
        val linkedTenants = requireValue.linkedTenants.map { it.copy() }

        // When no item has this id, nothing is sent and no result follows.
        val index = linkedTenants.findFirstIndexInList { it.id == itemId }

        if (index != null) {
            // This changed copy is never sent as a result. The success handler rebuilds its list
            // from the view state as it is at completion time.
            linkedTenants[index].active = active

            // Only items whose data is a UserAccount carry a tenantId. For any other item the
            // method returns without calling the service.
            val account = linkedTenants[index].data as? UserAccount ?: return

            // On failure the error is reported and the view state keeps the old active value. On
            // success only the matching item is replaced by a copy with the new value. Any changes
            // made to other items in the meantime are kept, because the list is read again when
            // the call completes.
            userService.setCommercialConsent(tenantId = account.tenantId, acceptsCommercial = active)
                .fail { messageBarManager.reportError(it) }
                .onFulfilled {
                    // The current linked tenants, with a copy of the toggled item set to the
                    // requested value, replace the linked tenants in the view state.
                    results(ProfileMenuSettingsNotificationsActionResult.loadedTenants(
                        tenants = requireValue.linkedTenants.map { tenant ->
                            if (tenant.id == itemId) tenant.copy().also { it.active = active } else tenant
                        }
                    ))
                }
        }
    }

    //endregion
}
