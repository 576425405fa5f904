/*
 * Maps profile-header actions to screens. Each handled branch asks one of the intent providers for
 * an intent built from the interactor's data and hands it to the navigation manager. Several
 * providers can return null, and those branches then return without showing anything. Data is read
 * from the interactor at the moment the action arrives: currentUserId, the current values of user,
 * social user and selected sport, and isOwnProfile. The presenter is never dispatched to, so this
 * middleware only navigates.
 */
package com.gardator.modules.profile.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderResult
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.components.image.ImageViewer
import com.synedor.utils.Context

internal class ProfileHeaderNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val profileMenuIntentProvider: ProfileMenuIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>() {
    private val disposal = Disposal()

    override fun onAction(
        action: ProfileHeaderAction,
        presenter: MVIPresenter<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>
    ) {
        when(action) {
            is ProfileHeaderAction.otherOptions -> {
                val intent = profileMenuIntentProvider.profileMenu()
                navigationManager.show(intent)
            }
            is ProfileHeaderAction.userOptions -> navigationManager.show(
                internalIntentProvider.profileUserOptions(
                    interactor
                )
            )
            is ProfileHeaderAction.showFullScreenImage -> {
                // ImageViewer is given the current activity. When none is current, the action is
                // dropped and no image is shown.
                Context.getCurrentActivity()?.let { ImageViewer.showImage(action.imageUrl, withContext = it) } ?: return
            }
            is ProfileHeaderAction.showFollowers -> {
                // The five arguments are read now, so later updates to user, social user or sport
                // do not reach the screen being opened.
                val intent = externalIntentProvider.openProfileDetails(
                    interactor.currentUserId,
                    interactor.getUser().value,
                    interactor.getSocialUser().value,
                    interactor.getSelectedSport().value,
                    interactor.isOwnProfile()
                )
                // A null intent from the provider means nothing is shown.
                intent?.let { navigationManager.show(it) }
            }
            is ProfileHeaderAction.showFollowing -> { // Show following
                val intent = externalIntentProvider.openProfileWithSocial(
                    interactor.currentUserId,
                    interactor.getUser().value,
                    interactor.getSocialUser().value,
                    interactor.getSelectedSport().value,
                    interactor.isOwnProfile()
                )
                intent?.let { navigationManager.show(it) }
            }
            is ProfileHeaderAction.message -> {
                // Both the session user id and the provider's intent may be null. Either one
                // returns from onAction before navigationManager.show is reached.
                navigationManager.show(
                    externalIntentProvider.openFollowers(
                        interactor.getSessionUserId() ?: return,
                        interactor.currentUserId
                    ) ?: return
                )
            }
            is ProfileHeaderAction.showMatches -> { // Show matches
                // The intent is requested even on another user's profile but is shown only when
                // isOwnProfile() is true. Otherwise the action does nothing.
                val intent = externalIntentProvider.openFavorites() ?: return
                if(interactor.isOwnProfile())
                    navigationManager.show(intent)
            }
            is ProfileHeaderAction.advancedStats -> {
                // The second argument is passed as null. A null intent returns without navigating.
                val intent = internalIntentProvider.advancedStatsIntent(interactor.currentUserId, null) ?: return
                navigationManager.show(intent)
            }
            is ProfileHeaderAction.editProfile -> {
                // scrollPosition is forwarded from the action to the edit-profile intent
                // unchanged.
                navigationManager.show(internalIntentProvider.editProfile(action.scrollPosition))
            }
            else -> {}
        }
    }
}
