/*
 * Drives the likes list for either an activity or a reaction. A cursor-based paginator fetches 30
 * reactions per page from the social service, and each load result is converted into view items
 * and pushed to the view. Loading starts when the view attaches and continues through
 * loadNextPage, while openUserById navigates to a tapped user's profile. Every failure path
 * replaces the list with an error status and shows a generic error message.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialReactionContent
import com.dalsatia.service.ISocialService
import com.dalsatia.service.IUserService
import com.dalsatia.service.LikesReceiverKind
import com.dalsatia.service.request.ReactionsRequestOptions
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.gardator.modules.social.feed.view.ISocialFeedPostLikesView
import com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus
import com.gardator.modules.social.shared.model.SocialUserItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

/**
 * Presenter for the Likes screen
 */
class SocialFeedPostLikesPresenter(
    private val externalIntentProvider: SocialIntentProvider.External,
    private val socialService: ISocialService,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val entityId: Id,
    private val likesReceiverKind: LikesReceiverKind
) : Presenter<ISocialFeedPostLikesView>() {

    /**
     * The last two handler arguments are ignored; only the page number and size reach
     * fetchReactions.
     */
    private val paginator = PaginatorQueue<SocialReaction>(
        pageSize = 30,
        loadHandler = { pageNumber, pageSize, _, _ ->
            fetchReactions(pageNumber, pageSize)
        }
    )

    override fun onViewAttached() {
        super.onViewAttached()
        // Runs before the load is started, so while nothing is loading and the page number is
        // still zero this shows Loading.
        updateView()
        paginator.load(true)
            .onFulfilled {
                updateView()
            }
            .fail2 {
                view?.showLikesStatus(SocialFeedPostLikesStatus.Error)
                messageBarManager.showError(Context.getString2(R.string.error_message))
            }
    }

    fun updateView() {
        // Loading appears only when no request is running and the page number is zero. In every
        // other state, including a request in flight, the current items are shown together with
        // the paging flags.
        val requiresInitialLoad = paginator.isLoading.not() && paginator.pageNumber == 0
        if (requiresInitialLoad) {
            view?.showLikesStatus(SocialFeedPostLikesStatus.Loading)
        } else {
            val viewStatus = SocialFeedPostLikesStatus.Results(
                likes = paginator.items.toReactionItems()
            )
            view?.setPagingState(
                paginator.canLoadMore,
                paginator.isLoading
            )
            view?.showLikesStatus(viewStatus)
        }
    }

    fun fetchReactions(pageNumber: Int, pageSize: Int): Promise<List<SocialReaction>> {
        // Paging is by cursor, not page number. Page 0 sends no cursor, and later pages send the
        // id of the last reaction already held, so with 60 items loaded the next request uses the
        // 60th item's id. An empty list also yields no cursor.
        val lastReactionId = when (pageNumber) {
            0 -> null
            else -> paginator.items.lastOrNull()?.id
        }
        // The receiver kind decides whether entityId is queried as an activity or as a reaction.
        val requestOptions = when (likesReceiverKind) {
            LikesReceiverKind.activity -> ReactionsRequestOptions.forActivity(entityId)
            LikesReceiverKind.reaction -> ReactionsRequestOptions.forReaction(entityId)
        }.withLastReactionId(lastReactionId)
            .withSize(pageSize)

        return socialService.fetchLikes(requestOptions)
    }

    fun loadNextPage() {
        // Prevents a second request while one is running or once the paginator expects no more
        // pages.
        if (paginator.canLoadMore && (paginator.isLoading.not())) {
            paginator.loadNextPage()
                .onFulfilled { updateView() }
                .fail2 {
                    view?.showLikesStatus(SocialFeedPostLikesStatus.Error)
                    messageBarManager.showError(Context.getString2(R.string.error_message))
                }
            // Runs right after the request is started, before its result arrives, and runs again
            // in onFulfilled when the page lands.
            updateView()
        }
    }

    fun openUserById(userId: String) {
        // Navigation happens only when the profile intent is non-null. A failed user fetch swaps
        // the whole list for the error status.
        userService.fetchUser(Id(userId))
            .onFulfilled { user ->
                val intent = externalIntentProvider.userProfileIntent(user, null)
                intent?.let {
                    navigationManager.show(intent)
                }
            }.fail2 {
                view?.showLikesStatus(SocialFeedPostLikesStatus.Error)
                messageBarManager.showError(Context.getString2(R.string.error_message))
            }
    }

    private fun List<SocialReaction>.toReactionItems(): List<SocialFeedPostReactionItem> {
        // Only comment reactions carry text, and the date prefers updatedAt over createdAt. The
        // liked flag is true when likeReactionId is set, and isOwnReaction is false whenever there
        // is no current user, since currentUser() is read once per item.
        return this.map { item ->
            SocialFeedPostReactionItem(
                id = item.id.value,
                actor = SocialUserItem(
                    id = item.actor.id.value,
                    name = item.actor.fullName,
                    picture = item.actor.picture
                ),
                content = (item.content as? SocialReactionContent.comment)?.text,
                date = item.updatedAt ?: item.createdAt,
                isOwnReaction = item.actor.id == currentUser()?.id,
                likes = item.likesCount,
                liked = item.likeReactionId != null,
            )
        }
    }

    /**
     * Returns whatever the user service holds at call time, which may be null.
     */
    fun currentUser(): User? {
        return userService.user.value
    }
}
