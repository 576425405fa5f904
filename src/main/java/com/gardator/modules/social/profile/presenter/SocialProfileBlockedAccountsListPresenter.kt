/*
 * Drives a searchable, paginated list of accounts and lets the user unblock one after confirming
 * in a dialog. A PaginatorQueue loads pages of 30 users through fetchBlockedAccounts, which passes
 * the current query to the people service search. Each change to the loaded items, the query or
 * the set of pending unblocks ends in renderState, which maps users to view rows and picks a
 * loading, loaded or filtered state. Unblocking marks the user's id as pending so its row shows as
 * loading, posts a SocialEvent, calls followUser, reloads every page, and clears the mark whether
 * or not those calls succeed.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.profile.view.ISocialProfileBlockedAccountsListView
import com.gardator.modules.social.profile.view.SocialProfileBlockedAccount
import com.gardator.modules.social.profile.view.SocialProfileBlockedAccountsState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class SocialProfileBlockedAccountsListPresenter(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val peopleService: IPeopleService,
    private val userService: IUserService
) : Presenter<ISocialProfileBlockedAccountsListView>() {

    private var query: String? = null

    // Ids of users whose unblock request is still in progress
    private var blockedUsers: List<Id> = emptyList()

    /**
     * fetchBlockedAccounts reads query when each page is requested, so changing query before
     * reloadPages changes what the reload returns.
     */
    private val paginator = PaginatorQueue<User>(
        pageSize = 30,
        loadHandler = ::fetchBlockedAccounts
    )

    override fun onViewAttached() {
        super.onViewAttached()
        // Rendering runs under always, so the view gets a state even when the first page fails.
        paginator.loadNextPage().always { renderState() }
    }

    override fun onResume() {
        super.onResume()
        // Re-renders from the current items and pending ids without fetching anything.
        renderState()
    }

    private fun renderState() {
        val blockedAccounts = paginator.items.map(::toBlockedAccount)

        when {
            // Loading is shown only while nothing has loaded yet; once items exist, a running load
            // renders as loaded or filtered. Example: zero items with a request in flight gives
            // loading(emptyList).
            paginator.items.isEmpty() && paginator.isLoading -> {
                view?.showBlockedAccounts(
                    SocialProfileBlockedAccountsState.loading(blockedAccounts)
                )
            }
            // Example: query null gives loaded, query "ann" gives filtered; setSearchQuery already
            // stores whitespace-only text as null.
            query?.nullIfBlank() == null -> {
                view?.showBlockedAccounts(
                    SocialProfileBlockedAccountsState.loaded(blockedAccounts)
                )
            }
            else -> {
                view?.showBlockedAccounts(
                    SocialProfileBlockedAccountsState.filtered(
                        blockedAccounts
                    )
                )
            }
        }
    }

    private fun toBlockedAccount(user:User): SocialProfileBlockedAccount {
        return SocialProfileBlockedAccount(
            data = user,
            id = user.id.description,
            photo = user.picture,
            name = user.fullName,
            isLoading = blockedUsers.any { it == user.id }
        )
    }

    /**
     * Assigns a new list instead of mutating the old one, then re-renders so the change appears at
     * once.
     */
    private fun updateBlockedUsers(newValue: List<Id>) {
        blockedUsers = newValue
        renderState()
    }

    private fun fetchBlockedAccounts(page: Int, pageSize: Int): Promise<List<User>> {
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        // A blank query is sent as null.
        return peopleService.searchPeople(query?.nullIfBlank(), paginationOptions)
    }

    /**
     * The list argument is not used; the view re-renders from paginator.items.
     */
    private fun onPaginatorRefreshed(ignored: List<User>) {
        renderState()
    }

    fun setSearchQuery(textQuery: String) {

        if (query == textQuery) {
            return
        }

        // Whitespace-only input is stored as null. The view renders only when the reload is
        // fulfilled.
        query = textQuery.nullIfBlank()
        paginator.reloadPages().onFulfilled(::onPaginatorRefreshed)
    }

    fun openHelp() {
        // If the provider returns no intent, nothing is shown.
        val intent = externalIntentProvider.webPageIntent(Context.getString2(R.string.d1), R.string.x)

        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    fun onAccountSelected(item: SocialProfileBlockedAccount) {

        // Smart-casts item.data to User below; rows built by toBlockedAccount carry a User, and
        // any other data is ignored.
        if (item.data !is User) {
            return
        }

        val user = item.data

        // The dialog can't be cancelled, and the negative action's empty closure does nothing, so
        // only the positive action starts an unblock.
        val dialogIntent = DialogIntent()
            .withTitle(Context.getFormattedString(R.string.w, user.fullName))
            .withMessage(Context.getFormattedString(R.string.v, user.fullName))
            .withCancelable(false)
            .withNegativeAction(Context.getString2(R.string.a)) { }
            .withPositiveAction(Context.getString2(R.string.t1)) { unblockUser(user) }

        navigationManager.showDialog(intent = dialogIntent, animation = DialogAnimation.standard)
    }

    private fun unblockUser(user: User) {

        // Copies before adding. Unblocking the same user twice adds the id twice, and
        // restoreBlockedUser removes one occurrence per call, so the row stays loading until both
        // calls finish.
        val newBlockedUsers = blockedUsers.toMutableList()
        newBlockedUsers.add(user.id)

        updateBlockedUsers(newBlockedUsers)
        appEventManager.post(
            SocialEvent.blockedAccountsListUnblockUser(
                userService.observeUserSession().value,
                user.id
            )
        )
        // The list reloads only after followUser succeeds. A failure in either step is reported in
        // the message bar, and the pending mark is cleared in both cases.
        peopleService
            .followUser(user.id)
            .flatMap { paginator.reloadPages() }
            .fail2(messageBarManager::reportError)
            .always { restoreBlockedUser(user) }
    }

    /**
     * List.remove drops only the first matching id.
     */
    private fun restoreBlockedUser(user: User) {

        val newBlockedUsers = blockedUsers.toMutableList()
        newBlockedUsers.remove(user.id)

        updateBlockedUsers(newBlockedUsers)
    }
}
