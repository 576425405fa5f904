/*
 * Defines every user action the profile header can emit as a ViewAction. Actions without data are
 * singleton objects, so they can be matched with is or by identity. Actions with data are data
 * classes, so equal payloads compare equal. userDataChanged signals a refresh request. Its
 * counterpart in ProfileHeaderResult carries the reloaded data.
 */
package com.gardator.modules.profile.model

import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileHeaderAction: ViewAction{
    object follow : ProfileHeaderAction()
    object unfollow : ProfileHeaderAction()

    object message : ProfileHeaderAction()

    object userOptions : ProfileHeaderAction()
    object advancedStats : ProfileHeaderAction()

    object unblock : ProfileHeaderAction()

    object showFollowers : ProfileHeaderAction()
    object showFollowing : ProfileHeaderAction()
    object showMatches : ProfileHeaderAction()

    object subscribe : ProfileHeaderAction()
    object unsubscribe : ProfileHeaderAction()

    object otherOptions: ProfileHeaderAction()

    /**
     * Carries where the edit screen should scroll to, plus a source string identifying what
     * triggered the edit.
     */
    data class editProfile(val scrollPosition: EditProfileScrollPosition, val source: String) :
        ProfileHeaderAction()

    data class showFullScreenImage(val imageUrl: String) : ProfileHeaderAction()
    /**
     * Reports the outcome of a follow attempt. followerId may be null, while followeeId is always
     * present.
     */
    data class userFollowed(val success: Boolean, val followerId: String?, val followeeId: String) :
        ProfileHeaderAction()

    object userDataChanged : ProfileHeaderAction()
}
