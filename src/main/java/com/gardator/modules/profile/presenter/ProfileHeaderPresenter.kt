/*
 * Drives the profile header through a one-way loop: performAction turns header actions into
 * ProfileHeaderResult values, starting follow, unfollow and unblock requests on ProfileInteractor
 * and showing an unblock confirmation dialog, and reduce folds each result into a new
 * ProfileHeaderState. Data-change results rebuild the header from scratch, while follow and
 * unblock results patch the header user already held in the current state. The reducers also read
 * the interactor's cached user and social user directly, so those values need to be current when a
 * result arrives. Request failures are shown through the message bar.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.formatAddress
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.social.SocialUser
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderResult
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateSocialUserData
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.gardator.modules.profile.model.withFollowingLoading
import com.gardator.modules.profile.model.withUser
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

/**
 * Starts in the loading state with no user until a result replaces it, normally the one emitted
 * for the userDataChanged action.
 */
class ProfileHeaderPresenter(
    private val userId: Id,
    private val interactor: ProfileInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) :
    MVIPresenter<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>(ProfileHeaderState.loading(null)) {

    //========================================================================================================
    // Reduce
    //========================================================================================================

    override fun reduce(currentViewState: ProfileHeaderState, result: ProfileHeaderResult): ProfileHeaderState =
        when (result) {
            is ProfileHeaderResult.userDataChanged ->
                buildViewState(result.user, result.socialUser, result.matchesCount)
            is ProfileHeaderResult.FollowingUserResult ->
                reduceFollowingResult(currentViewState, result)
            is ProfileHeaderResult.UnblockingUserResult ->
                reduceUnblockingResult(currentViewState, result)
        }

    /**
     * Patches the current header user instead of rebuilding it; with no current user, the ?. calls
     * pass null to withUser.
     */
    private fun reduceFollowingResult(
        currentViewState: ProfileHeaderState,
        result: ProfileHeaderResult.FollowingUserResult
    ): ProfileHeaderState =
        when (result) {
            // started flags the user as loading while a follow or unfollow request runs.
            ProfileHeaderResult.FollowingUserResult.started ->
                currentViewState.withUser(currentViewState.currentUser?.withFollowingLoading(true))
            is ProfileHeaderResult.FollowingUserResult.ended ->
                currentViewState.withUser(currentViewState.currentUser?.withSocialUser(result.socialUser))
            // On failure the user is rebuilt from the interactor's cached social user, which
            // clears the loading flag; if no social user is cached, the state gets a null user.
            ProfileHeaderResult.FollowingUserResult.error -> {
                val socialUser = interactor.getSocialUser().value
                currentViewState.withUser(
                    if (socialUser != null) currentViewState.currentUser?.withSocialUser(socialUser)
                    else null
                )
            }
        }

    private fun reduceUnblockingResult(
        currentViewState: ProfileHeaderState,
        result: ProfileHeaderResult.UnblockingUserResult
    ): ProfileHeaderState {
        // Taken from the interactor, not from the result, and false when no user is cached.
        val userBlocking = interactor.getUser().value?.blocking ?: false

        return when (result) {
            // start keeps the blocked state but sets unblocking, which stays set while the
            // confirmation dialog is open and while the request runs.
            ProfileHeaderResult.UnblockingUserResult.start ->
                ProfileHeaderState.blocked(currentViewState.currentUser, userBlocking, unblocking = true)

            // cancel and error give the same state: still blocked, with unblocking cleared.
            ProfileHeaderResult.UnblockingUserResult.cancel ->
                ProfileHeaderState.blocked(currentViewState.currentUser, userBlocking, unblocking = false)

            is ProfileHeaderResult.UnblockingUserResult.ended -> {
                // Copies the returned user's profile fields into the current header user, keeping
                // its social data and account.
                val newUser = currentViewState.currentUser?.withUserData(result.user)

                // The interactor is checked rather than result.user, so while it still reports
                // blocking the header stays blocked; otherwise the own or other profile layout is
                // chosen as in buildViewState.
                if (interactor.getUser().value?.blocking == true) {
                    ProfileHeaderState.blocked(newUser, userBlocking, false)
                } else if (interactor.isOwnProfile()) {
                    ProfileHeaderState.ownProfile(newUser)
                } else {
                    ProfileHeaderState.userProfile(newUser)
                }
            }

            ProfileHeaderResult.UnblockingUserResult.error ->
                ProfileHeaderState.blocked(currentViewState.currentUser, userBlocking, false)
        }
    }

    /**
     * Blocked takes precedence over own profile: a user with blocked == true and blocking false
     * yields blocked(state, false, false), so the second argument records only the blocking flag.
     */
    private fun buildViewState(
        user: User,
        socialUser: SocialUser?,
        matchesCount: Int?
    ): ProfileHeaderState {

        val userState = buildUserState(user, socialUser, matchesCount)

        return when {
            user.blocking == true || user.blocked == true ->
                ProfileHeaderState.blocked(userState, user.blocking == true, false)
            interactor.isOwnProfile() ->
                ProfileHeaderState.ownProfile(userState)
            else ->
                ProfileHeaderState.userProfile(userState)
        }
    }

    /**
     * Location comes from the interactor's address, not from user. A null socialUser gives empty
     * counts and isLoading true, while a null matchesCount only empties matches; counts pass
     * through formatCount, so 4500 followers shows as 4.5k.
     */
    private fun buildUserState(user: User, socialUser: SocialUser?, matchesCount: Int?) =

        ProfileHeaderStateUser(
            id = user.id.value,
            name = user.fullName,
            image = user.picture,
            bio = user.bio,
            location = interactor.getAddress().formatAddress(),
            isPrivate = user.profileVisibility == UserVisibility.privateProfile,
            isPremium = user.isPremium == true,
            isPro = user.isProPlayer == true,
            socialData = ProfileHeaderStateSocialUserData(
                following = socialUser?.following?.formatCount() ?: "",
                followers = socialUser?.followers?.formatCount() ?: "",
                matches = matchesCount?.formatCount() ?: "",
                isFollower = socialUser?.isFollower ?: false,
                isFollowing = socialUser?.isFollowed ?: false,
                isLoading = socialUser == null
            ),
            matchesInCommonDescription = user.describeMatchesInCommon()
        )


    //========================================================================================================
    // Perform Action
    //========================================================================================================

    override fun performAction(
        action: ProfileHeaderAction,
        results: (ProfileHeaderResult) -> Unit) {
        // Actions without a case here, including the userFollowed action that followUser
        // dispatches, reach the empty else and emit no result.
        when (action) {
            ProfileHeaderAction.follow -> followUser(results)
            ProfileHeaderAction.unfollow -> unfollowUser(results)
            ProfileHeaderAction.unblock -> showUnblockDialog(results)
            ProfileHeaderAction.userDataChanged -> notifyUserDataChanged(results)
            else -> {}
        }
    }

    private fun followUser(results: (ProfileHeaderResult) -> Unit) {
        // Ignores the tap while requireValue reports loading, so a request already in flight is
        // not sent twice.
        if (requireValue.isLoading) return

        // Emitted before the request so the reducer shows loading at once.
        results(ProfileHeaderResult.FollowingUserResult.started)

        interactor.followUser()
            .onFulfilled {
                // Reports the outcome as a separate action with the session user id, which may be
                // null, and the viewed user's id, then emits ended carrying the updated social
                // user.
                dispatch(ProfileHeaderAction.userFollowed(true, interactor.getSessionUserId()?.value, interactor.currentUserId.value))
                results(ProfileHeaderResult.FollowingUserResult.ended(it))
            }
            .fail { error: Exception ->
                dispatch(ProfileHeaderAction.userFollowed(false, interactor.getSessionUserId()?.value, interactor.currentUserId.value))
                // The error is shown before the error result restores the header from cached data.
                messageBarManager.reportError(error)
                results(ProfileHeaderResult.FollowingUserResult.error)
            }
    }

    /**
     * Same flow as followUser, but no userFollowed action is dispatched on either outcome.
     */
    private fun unfollowUser(results: (ProfileHeaderResult) -> Unit) {
        if (requireValue.isLoading) return

        results(ProfileHeaderResult.FollowingUserResult.started)

        interactor.unfollowUser()
            .onFulfilled { results(ProfileHeaderResult.FollowingUserResult.ended(it)) }
            .fail { error: Exception ->
                messageBarManager.reportError(error)
                results(ProfileHeaderResult.FollowingUserResult.error)
            }
    }

    private fun showUnblockDialog(results: (ProfileHeaderResult) -> Unit) {

        // With no cached user or no name, nothing happens: no start result is emitted and no
        // dialog is shown.
        interactor.getUser().value?.fullName?.let { userName ->

            results(ProfileHeaderResult.UnblockingUserResult.start)

            // Built after start, so the header already shows unblocking; the dialog is
            // non-cancelable, and its negative and positive actions are the paths that emit cancel
            // or, through the request, ended or cancel.
            val dialogIntent = DialogIntent()
                .withTitle(Context.getFormattedString(R.string.M5, userName))
                .withMessage(Context.getFormattedString(R.string.K5, userName))
                .withCancelable(false)
                .withNegativeAction(Context.getString2(R.string.q)) {
                    results(ProfileHeaderResult.UnblockingUserResult.cancel)
                }
                .withPositiveAction(Context.getString2(R.string.b6)) {
                    // The unblock request runs only from the positive action; a failure emits
                    // cancel rather than error, which the reducer turns into the same blocked
                    // state with unblocking cleared.
                    interactor.unblockUser()
                        .onFulfilled { results(ProfileHeaderResult.UnblockingUserResult.ended(it)) }
                        .fail { error: Exception ->
                            results(ProfileHeaderResult.UnblockingUserResult.cancel)
                            messageBarManager.reportError(error)
                        }
                }

            navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
        }
    }

    private fun notifyUserDataChanged(results: (ProfileHeaderResult) -> Unit) {

        // Without a cached user nothing is emitted; the social user and match count may still be
        // null, and buildUserState then shows loading or empty values.
        val user = interactor.getUser().value ?: return

        results(ProfileHeaderResult.userDataChanged(
            user,
            interactor.getSocialUser().value,
            interactor.getMatchCount().value
        )
        )
    }
}
