/*
 * Fixed sample states for the profile screen previews: three ProfileState variants for the open,
 * privy and blocked statuses, an own-profile header built on a shared social data value, and an
 * activity state with a two-entry sport selector.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateFollowingState
import com.gardator.modules.profile.model.ProfileHeaderStateSocialUserData
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.gardator.modules.profile.profile.model.ProfileErrorState
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.modules.profile.profile.model.ProfileStateStatus
import com.gardator.modules.profile.profile.presenter.ProfileActivityErrorState
import com.gardator.modules.profile.profile.presenter.ProfileActivitySportSelectorItem
import com.gardator.modules.profile.profile.presenter.ProfileActivityState

/**
 * Properties initialize in declaration order on first access, so socialData must stay above
 * headerOwnProfileState, which reads it.
 */
private object ProfilePreviewDataProvider {

    /**
     * The three profile states share sections and default section. They differ only in status
     * and showFollowFriendsDialog, and the last argument is passed positionally as 0.
     */
    val openState = ProfileState(
        errorState = ProfileErrorState.noError,
        showFollowFriendsDialog = true,
        showFollowButton = false,
        sections = listOf(ProfileSection.activity, ProfileSection.feed),
        selectedSection = ProfileSection.activity,
        status = ProfileStateStatus.open,
        0
    )

    val privyState = ProfileState(
        errorState = ProfileErrorState.noError,
        showFollowFriendsDialog = false,
        showFollowButton = false,
        sections = listOf(ProfileSection.activity, ProfileSection.feed),
        selectedSection = ProfileSection.activity,
        status = ProfileStateStatus.privy,
        0
    )

    /**
     * Unlike the other two statuses, blocked is built with an argument, here showUnblock = false.
     */
    val blockedState = ProfileState(
        errorState = ProfileErrorState.noError,
        showFollowFriendsDialog = false,
        showFollowButton = false,
        sections = listOf(ProfileSection.activity, ProfileSection.feed),
        selectedSection = ProfileSection.activity,
        status = ProfileStateStatus.blocked(showUnblock = false),
        0
    )

    /**
     * Counts are display strings, so a compact value like "21k" is passed preformatted rather than
     * computed. isFollowing is false and the following state is notFollowing with loading = true,
     * so the sample combines the not-following state with its loading flag on.
     */
    val socialData = ProfileHeaderStateSocialUserData(
        id = "783",
        followers = "21k",
        following = "29",
        isFollwer = false,
        isFollowing = false,
        followingState = ProfileHeaderStateFollowingState.notFollowing(
            loading = true
        )
    )

    /**
     * Own-profile header: isOwn is true and isPrivate false, country and followersState are null,
     * and socialData is the shared value declared above.
     */
    val headerOwnProfileState = ProfileHeaderState.ownProfile(
        user = ProfileHeaderStateUser(
            id = "1",
            fullName = "Luis Moreno",
            image = "https://cdn.example/image/upload/c_limit," +
                "w_1280/v1/pro/users/1000/1000000000000",
            biography = "Test of profile with multiple lines and content",
            country = null,
            isPrivate = false,
            isOwn = true,
            socialData = socialData,
            followersState = null
        )
    )

    /**
     * Activity sample with the empty-activity flag on and no error. Of the two sport selector
     * items exactly one is selected; rankings and the book button are enabled and
     * sportsSelectorOptions is off.
     */
    val activityState = ProfileActivityState(
        showEmptyActivity = true,
        errorState = ProfileActivityErrorState.noError,
        sportSelectorItems = listOf(
            ProfileActivitySportSelectorItem(
                id = "",
                label = "Padel",
                selected = true
            ),
            ProfileActivitySportSelectorItem(
                id = "",
                label = "Tenis",
                selected = false
            )
        ),
        shouldHaveCircleBorder = true,
        showRankings = true,
        shouldShowBookButton = true,
        sportsSelectorOptions = false
    )
}
