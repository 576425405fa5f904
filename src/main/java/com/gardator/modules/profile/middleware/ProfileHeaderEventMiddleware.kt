/*
 * Turns profile-header actions into analytics events posted through the app event manager. It
 * never dispatches to the presenter and never changes state. Each handled branch first picks the
 * event's source from interactor.isOwnProfile(), then posts one ProfileEvent tagged with the
 * header section the tap came from. A follow is reported twice: once when requested, and again
 * through the separate userFollowed action, which carries a success flag and both user ids.
 */
package com.gardator.modules.profile.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderResult
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileHeaderEventMiddleware (
    private val interactor: ProfileInteractor,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>() {

    /**
     * Runs for every header action. Actions without a branch post nothing, and so does an
     * editProfile from any other source.
     */
    override fun onAction(action: ProfileHeaderAction, presenter: MVIPresenter<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>) {
        when (action) {
            is ProfileHeaderAction.follow -> {
                // Source is profile when interactor.isOwnProfile() is true and profileOther
                // otherwise. The same test is copied into each branch, so changing it means
                // changing every copy.
                val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                // Both the follow request here and the showFollowing click are tagged with the
                // followingCTA section.
                appEventManager.post(ProfileEvent.followRequest(source, ProfileEvent.EventSection.followingCTA))
            }
            is ProfileHeaderAction.userFollowed -> {
                // A true success posts userFollowed and a false one posts followRequestFailed.
                // Both events carry the same follower and followee ids taken from the action.
                if(action.success) {
                    val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                    appEventManager.post(ProfileEvent.userFollowed(source, ProfileEvent.EventSection.followingCTA, action.followerId, action.followeeId))
                } else {
                    val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                    appEventManager.post(ProfileEvent.followRequestFailed(source, ProfileEvent.EventSection.followingCTA, action.followerId, action.followeeId))
                }
            }
            is ProfileHeaderAction.message -> {
                val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                appEventManager.post(ProfileEvent.messageClick(source, ProfileEvent.EventSection.messageCTA))
            }
            is ProfileHeaderAction.showFollowers -> {
                val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                appEventManager.post(ProfileEvent.followersClick(source, ProfileEvent.EventSection.followersCTA))
            }
            is ProfileHeaderAction.showFollowing -> {
                val source : ProfileEvent.EventSource = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther

                // Unlike the other click events, this one also carries interactor.currentUserId.
                appEventManager.post(ProfileEvent.followingClick(source, ProfileEvent.EventSection.followingCTA, interactor.currentUserId))
            }
            is ProfileHeaderAction.editProfile -> {
                // Exact, case-sensitive string match: only an editProfile whose source is exactly
                // this text is reported, as an event with no parameters.
                if (action.source == "Add Location CTA") {
                    appEventManager.post(ProfileEvent.profileLocationCTA)
                }
            }
            else -> {}
        }

    }
}
