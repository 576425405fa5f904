/*
 * Gives Java callers the class name ProfileHeaderStateKt instead of one derived from the file
 * name. These helpers return updated copies of the header state and its nested parts and never
 * mutate them. Each helper keeps the current variant and replaces a single value. The following
 * helpers nest: withFollowingLoading calls withLoading and then withFollowingState.
 */
@file:JvmName("ProfileHeaderStateKt")

package com.gardator.modules.profile.model

/**
 * This rebuilds the same variant with the new user. For blocked, it carries over unblocking and
 * showUnlockButton unchanged.
 */
fun ProfileHeaderState.withUser(user: ProfileHeaderStateUser?): ProfileHeaderState = when(this){
    is ProfileHeaderState.loading -> ProfileHeaderState.loading(user = user)
    is ProfileHeaderState.ownProfile -> ProfileHeaderState.ownProfile(user = user)
    is ProfileHeaderState.userProfile -> ProfileHeaderState.userProfile(user = user)
    is ProfileHeaderState.blocked -> ProfileHeaderState.blocked(user = user, unblocking = unblocking, showUnlockButton = showUnlockButton)
}

/**
 * This flips only the loading flag. For example, following(false) becomes following(true) and
 * never notFollowing.
 */
fun ProfileHeaderStateFollowingState.withLoading(loading: Boolean): ProfileHeaderStateFollowingState = when(this){
    is ProfileHeaderStateFollowingState.following -> ProfileHeaderStateFollowingState.following(loading)
    is ProfileHeaderStateFollowingState.notFollowing -> ProfileHeaderStateFollowingState.notFollowing(loading)
}

/**
 * This copies both levels of nesting, so the original user and its socialData stay untouched.
 */
fun ProfileHeaderStateUser.withFollowingState(followingState: ProfileHeaderStateFollowingState) = copy(
    socialData = socialData.copy(followingState = followingState)
)

fun ProfileHeaderStateUser.withFollowingLoading(followingLoading: Boolean) =
    withFollowingState(socialData.followingState.withLoading(followingLoading))
