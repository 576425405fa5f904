/*
 * Shows the options sheet for one follower: share, follow or unfollow depending on isFollowing,
 * and remove. Each action first shows a loading state that flags the tapped option, then calls a
 * service. When that promise is fulfilled, the action posts a SocialEvent where it has one and
 * dismisses the view through the navigation manager. Removing asks for confirmation in a dialog
 * first.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.modules.social.R
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.event.UserFollowSource
import com.gardator.modules.social.profile.view.ISocialProfileFollowerOptionsView
import com.gardator.modules.social.profile.view.SocialProfileFollowerOptionsState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

/**
 * userId, fullName and isFollowing are fixed at construction. Actions dismiss the view rather than
 * re-rendering it with new values.
 */
class SocialProfileFollowerOptionsPresenter(
    private val userId: Id,
    private val fullName: String,
    private val isFollowing: Boolean,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val peopleService: IPeopleService,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val userService: IUserService
) : Presenter<ISocialProfileFollowerOptionsView>() {

    /**
     * Both flags are constant true. showFollowOption feeds showShare and showRemoveOption feeds
     * showRemove, so showState offers share and remove every time.
     */
    private val showFollowOption = true
    private val showRemoveOption = true

    override fun onViewAttached() {
        super.onViewAttached()
        showState()
    }

    private fun showState() {
        view?.showFollowerOptions(
            SocialProfileFollowerOptionsState.loaded(
                showShare = showFollowOption,
                showFollow = !isFollowing,
                showUnfollow = isFollowing,
                showRemove = showRemoveOption
            )
        )
    }

    fun follow() {
        view?.showFollowerOptions(
            SocialProfileFollowerOptionsState.loading(
                share = true,
                follow = true,
                unfollow = false,
                remove = false
            )
        )
        // The event and the dismissal wait for fetchUserInteractions on userId. The event records
        // the session user as follower and userId as followee.
        peopleInteractionsManager.fetchUserInteractions(userId).onFulfilled {
            appEventManager.post(
                SocialEvent.userFollowed(
                    from = UserFollowSource.socialProfile,
                    followerId = userService.observeUserSession().value,
                    followeeId = userId
                )
            )
            // Dismisses only while a view is still attached.
            view?.let { navigationManager.dismiss(it) }
        }
    }

    fun unfollow() {
        view?.showFollowerOptions(
            SocialProfileFollowerOptionsState.loading(
                share = true,
                follow = false,
                unfollow = true,
                remove = false
            )
        )
        // The unfollow event and the dismissal run only after removeFriend is fulfilled.
        peopleService.removeFriend(userId)
            .onFulfilled {
                appEventManager.post(SocialEvent.userUnfollowed(UserFollowSource.socialProfile))
                view?.let { navigationManager.dismiss(it) }
            }
    }

    fun share() {
        shareManager.shareProfile(userId)
    }

    fun showRemoveDialog() {

        // The negative action has no closure, so only the positive action calls removeFollower.
        val dialogIntent = DialogIntent()
            .withTitle(Context.getString2(R.string.q1))
            .withMessage(Context.getFormattedString(R.string.p1, fullName))
            .withNegativeAction(Context.getString2(R.string.a))
            .withPositiveAction(Context.getString2(R.string.u)) { removeFollower() }

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun removeFollower() {
        view?.showFollowerOptions(
            SocialProfileFollowerOptionsState.loading(
                share = false,
                follow = false,
                unfollow = false,
                remove = true
            )
        )
        // Posted before the request, so it is sent whether or not rejectFriend succeeds. The roles
        // are the reverse of follow: userId is the follower and the session user is the followee.
        appEventManager.post(
         SocialEvent.followerRemoved(
             from = UserFollowSource.removeOption,
             followerId = userId,
             followeeId = userService.observeUserSession().value
         )
        )
        // The view is dismissed only if rejectFriend is fulfilled.
        peopleService.rejectFriend(userId).onFulfilled(::onFollowerRemoved)
    }

    /**
     * The promise result is not used.
     */
    private fun onFollowerRemoved(ignored: Any?) {
        view?.let { navigationManager.dismiss(it) }
    }
}
