package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.gardator.modules.social.R
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.event.UserFollowSource
import com.gardator.modules.social.interstitial.event.SocialInterstitialSectionEvent
import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsState
import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsViewItem
import com.gardator.modules.social.interstitial.model.ViewStatus
import com.gardator.modules.social.interstitial.view.ISocialInterstitialFollowingsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

/**
 * [Presenter] in charge of the business logic of the [ISocialInterstitialFollowingsView].
 *
 * @property peopleService [IPeopleService] to fetch suggested users and follow them.
 * @property appEventManager [IAppEventManager] to report events to Analytics.
 * @property userService [IUserService] to get the user ID needed to track Analytics.
 * @property messageBarManager [IMessageBarManager] to show messages to the user.
 */
class SocialInterstitialFollowingsPresenter(
    val peopleService: IPeopleService,
    val appEventManager: IAppEventManager,
    private val userService: IUserService,
    val messageBarManager: IMessageBarManager
) : Presenter<ISocialInterstitialFollowingsView>() {

    /**
     * Ids with a follow or unfollow request in flight, so repeated taps are ignored and items show
     * as processing.
     */
    private val processingUsers = mutableListOf<Id>()
    /**
     * Only users followed from this screen, in follow order; done() reports exactly this list.
     */
    private val followedUsers = mutableListOf<Id>()
    private var users = emptyList<User>()

    override fun viewPresented() {
        super.viewPresented()

        loadUsers()
    }


    /**
     * Requests the service to follow a given user.
     *
     * @param item The item holding the [User] to follow.
     */

    fun followUser(item: SocialInterstitialFollowingsViewItem) {
        val user = item.data
        // Skips items that hold no User and users already busy or already followed, so one tap
        // never sends a second request.
        if (user !is User || processingUsers.contains(user.id) || followedUsers.contains(user.id)) {
            return
        }

        // Sent before the service answers, so it is reported even when the follow then fails.
        appEventManager.sendEvent(SocialEvent.userFollowed(UserFollowSource.interstitial, userService.userId.value, user.id))

        // Marked before the request so a tap arriving while it runs hits the guard above.
        processingUsers += user.id

        peopleService
            .followUser(user.id).onFulfilled {
                messageBarManager.showSuccess(
                    Context.getFormattedString(
                        R.string.social_profile_follow_message,
                        user.fullName
                    )
                )
                // Added only on success; a failed follow leaves the user unfollowed.
                followedUsers += user.id
            }
            .fail(messageBarManager::reportError)
            .always {
                // Runs on success and failure alike, so the user never stays stuck as processing.
                processingUsers -= user.id
                updateView()
            }
    }

    /**
     * Requests the service to unfollow a given user.
     *
     * @param item The item holding the [User] to unfollow.
     */

    fun unfollowUser(item: SocialInterstitialFollowingsViewItem) {
        val user = item.data
        // Only users followed in this screen can be unfollowed here.
        if (user !is User || processingUsers.contains(user.id) || followedUsers.contains(user.id).not()) {
            return
        }

        processingUsers += user.id

        peopleService
            .unfollowUser(user.id).onFulfilled {
                followedUsers -= user.id

                // Unlike the follow event, this one is sent only after the service confirms.
                appEventManager.sendEvent(SocialEvent.userUnfollowed(UserFollowSource.interstitial))
            }
            .fail(messageBarManager::reportError)
            .always {
                processingUsers -= user.id
                updateView()
            }
    }

    /**
     * Sends an [SocialInterstitialSectionEvent.followPeopleCompleted] app event to conclude the interstitial flow
     */
    fun done() {
        appEventManager.sendEvent(SocialInterstitialSectionEvent.followPeopleCompleted(followedUsers))
    }

    /**
     * Requests a list of suggested users to follow to the service
     */
    private fun loadUsers() {
        view?.setState(SocialInterstitialFollowingsState.status(ViewStatus.loading))
        updateView()

        peopleService
            .fetchSuggestedUsers(
                suggestionOptions = PeopleSuggestionsFetchOptions.toFollow(),
                paginationOptions = PaginationOptions().withSize(Defaults.usersPageSize)
            )
            .onFulfilled { users = it }
            .fail { messageBarManager.showError(R.string.social_loading_error_message) }
            .always { updateView() }
    }

    /**
     * Updates the published state with the currently loaded data
     */
    private fun updateView() {
        // Rebuilt from scratch each time, so every item reflects the current processing and
        // followed sets.
        val items = users.map(::mapUserToItem)

        // Before the first load ends, or when no suggestions came back, the empty status is shown.
        if (items.isEmpty()) {
            view?.setState(SocialInterstitialFollowingsState.status(ViewStatus.empty))
        } else {
            view?.setState(SocialInterstitialFollowingsState.results(items))
        }
    }

    /**
     * Fills a [SocialInterstitialFollowingsViewItem] based on a suggested User.
     *
     * @param user The user information
     */
    private fun mapUserToItem(user: User) =
        SocialInterstitialFollowingsViewItem(
            id = user.id.value,
            name = user.fullName,
            picture = user.picture,
            countryCode = user.countryCode,
            processing = processingUsers.contains(user.id),
            followed = followedUsers.contains(user.id),
            data = user
        )

    class Defaults {
        companion object {
            /**
             * Only this first page of suggestions is requested; no further pages are loaded.
             */
            val usersPageSize: Int = 50
        }
    }
}
