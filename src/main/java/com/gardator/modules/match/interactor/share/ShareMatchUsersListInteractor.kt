package com.gardator.modules.match.interactor.share

import androidx.lifecycle.LiveData
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.Group
import com.dalsatia.model.people.User
import com.dalsatia.service.IChatService
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.gardator.foundation.extension.plus
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class ShareMatchUsersListInteractor(
    private val sportId: SportId,
    private val chatService: IChatService,
    private val groupsService: IGroupsService,
    private val levelService: ILevelService,
    private val peopleService: IPeopleService,
    private val userService: IUserService
) {

    /**
     * Latest query passed to search; each search result is stored only if its query still equals
     * this, so a slow earlier search cannot overwrite a newer one.
     */
    private var searchQuery: String? = null
    private val groupResults: ThreadMutableLiveData<List<Group>> = ThreadMutableLiveData()
    private val selectedGroups: ThreadMutableLiveData<List<Group>> = ThreadMutableLiveData(emptyList())
    private val userResults: ThreadMutableLiveData<List<User>> = ThreadMutableLiveData()
    private val selectedUsers: ThreadMutableLiveData<List<User>> = ThreadMutableLiveData(emptyList())
    private val levelResults: ThreadMutableLiveData<List<Any>> = ThreadMutableLiveData()

    /**
     * Both searches request a single page of 30; no further pages are fetched.
     */
    class Defaults {
        companion object {
            @JvmStatic
            val groupPageSize = 30
            @JvmStatic
            val peoplePageSize = 30
        }
    }

    /**
     * Search for groups, as well as users at the same time.
     * @param query the search query.
     * @param sportId the sport ID to filter level results.
     * @see getGroupResults
     * @see getUserResults
     * @see getLevelResults
     * @return the combined results of both processes fetching groups, and fetching users/levels.
     */
    fun search(query: String?, sportId: SportId): Promise<ResultTuple3<List<Group>, List<User>, List<Any>>> {
        // Set before the requests start, so responses for earlier queries fail the equality checks
        // in searchGroups and searchUsers.
        searchQuery = query

        // Groups are filtered by the constructor's sportId, while levels below use the sportId
        // argument; the two can differ.
        val groupSearch: Promise<List<Group>> = searchGroups(query)
            .thenReturn(emptyList())

        val peopleSearch: Promise<ResultTuple2<List<User>, List<Any>>> = searchUsers(query, sportId)

        return whenAll(groupSearch, peopleSearch)
            .map { flattenTuple(it) }
    }

    /**
     * Shares the given match (with a message) to all selected groups/users.
     * @param message a message to send along with the match.
     * @param matchItem the match to share to the selected targets.
     */
    fun shareMatch(message: String, matchItem: ChatMatchItem): Promise<Unit> {
        // Without a user session the share fails with AnemoneException.denied and no thread is
        // created.
        val currentUserId = userService.observeUserSession().value
            ?: return Promise(AnemoneException.denied)

        val selectedUserOptions = selectedUsers.value?.map {
            ChatThreadCreateOptions.user(currentUserId, it.id)

        } ?: emptyList()

        val selectedGroupOptions = selectedGroups.value?.map {
            ChatThreadCreateOptions.group(it.groupId)
        } ?: emptyList()

        // Users come first, then groups; the send step maps this same list, so each message
        // matches the options of its thread.
        val allOptions = listOf(selectedUserOptions, selectedGroupOptions).flatten()

        // All threads are requested before any message is sent.
        return allOptions.map { chatService.createThread(it) }
            .whenAll()
            .thenReturn(emptyList())

            .flatMap {
                val sendMessages = allOptions.map {
                    // The thread id is taken from the create options, not from the createThread
                    // results.
                    val threadId = it.toChatThreadId()

                    chatService.sendMatchMessage(threadId, message = message, match = matchItem)
                }

                sendMessages.whenAll()
            }

            .map { }
    }

    /**
     * Toggles the selection of a given group on the selected groups for share.
     * @param group The group to toggle.
     * @see getSelectedGroups
     */
    fun toggleGroup(group: Group) {
        val currentlySelected: List<Group> = getSelectedGroups()

        // Membership uses Group equality, so an equal but distinct instance counts as selected.
        if (currentlySelected.contains(group)) { // Remove it from the list:
            selectedGroups.setValue(currentlySelected.excludingElement(group))

        } else { // Add it to the list:
            selectedGroups.setValue(currentlySelected.plus(group))
        }
    }

    /**
     * Toggles the selection of a given user on the selected users for share.
     * @param user The user to toggle.
     * @see getSelectedUsers
     */
    fun toggleUser(user: User) {
        val currentlySelected: List<User> = getSelectedUsers()

        // Membership uses User equality, so an equal but distinct instance counts as selected.
        if (currentlySelected.contains(user)) { // Remove it from the list:
            selectedUsers.setValue(currentlySelected.excludingElement(user))

        } else { // Add it to the list:
            selectedUsers.setValue(currentlySelected.plus(user))
        }
    }

    /**
     * Fetches the groups without a search query.
     * @see getGroupResults
     * @return a promise to be fulfilled when the user's groups have been fetched.
     */
    fun fetchAllGroups(): Promise<List<Group>> {
        // searchQuery is not changed here, so these results reach groupResults only while the last
        // search query was null or no search has run.
        return searchGroups(null)
    }

    /**
     * Fetches the people without a search query.
     * @param sportId the sport ID to filter level results.
     * @see getUserResults
     * @see getLevelResults
     * @return a promise to be fulfilled when the people and their levels for the given sport ID have been fetched.
     */
    fun fetchAllPeople(sportId: SportId): Promise<ResultTuple2<List<User>, List<Any>>> {
        // searchQuery is not changed here, so the results are stored only while the last search
        // query was null or no search has run.
        return searchUsers(null, sportId)
    }

    /**
     * The current list of group results from the latest search.
     * @see fetchAllGroups
     * @see search
     */
    fun getGroupResults(): LiveData<List<Group>> {
        return groupResults
    }

    /**
     * The current list of user levels from the latest search.
     * @see fetchAllPeople
     * @see search
     */
    fun getLevelResults(): LiveData<List<Any>> {
        return levelResults
    }

    /**
     * The current list of currently selected groups.
     * @return a list of groups representing groups currently selected.
     */
    fun getSelectedGroups(): List<Group> {
        return selectedGroups.value ?: emptyList()
    }

    /**
     * The currently selected groups, as a reactive live data representation.
     * @return a live data containing the current list of selected groups by the user.
     */
    fun getSelectedGroupsLiveData(): LiveData<List<Group>> {
        return selectedGroups
    }

    /**
     * The current list of currently selected users.
     * @return a list of found users currently selected.
     */
    fun getSelectedUsers(): List<User> {
        return selectedUsers.value ?: emptyList()
    }

    /**
     * The currently selected users, as a reactive live data representation.
     * @return a live data containing the current list of selected users by the user.
     */
    fun getSelectedUsersLiveData(): LiveData<List<User>> {
        return selectedUsers
    }

    /**
     * The current list of user results from the latest search.
     * @see fetchAllPeople
     * @see search
     */
    fun getUserResults(): LiveData<List<User>> {
        return userResults
    }

    /**
     * Searches the user's groups by the given query.
     * @param query the query to search by.
     * @return a promise to be fulfilled when the user's groups, based on the given search query, have been fetched/searched.
     */
    private fun searchGroups(query: String?): Promise<List<Group>> {
        val paginationOptions: PaginationOptions = PaginationOptions()
            .withSize(Defaults.groupPageSize)

        return groupsService
            .fetchGroups(User.me, sportId, query, paginationOptions)

            .onFulfilled {
                if (query == searchQuery) { // Only add if it matches our latest request.
                    groupResults.setValue(it)
                }
            }
    }

    /**
     * Searches the users by the given query for the given sport ID, and its respective level for that sport ID.
     * @param query the query to search by.
     * @param sportId the sport ID to filter level results.
     * @return a promise to be fulfilled when all users, based on the given search query, have been fetched as well as its level if they have them.
     */
    private fun searchUsers(query: String?, sportId: SportId): Promise<ResultTuple2<List<User>, List<Any>>> {
        val paginationOptions: PaginationOptions = PaginationOptions()
            .withSize(Defaults.peoplePageSize)

        val defaultSuggestionsOptions: PeopleSuggestionsFetchOptions = PeopleSuggestionsFetchOptions.ofPlay()
        // A null query is passed on as the name, used by fetchAllPeople.
        val suggestionsOptions = defaultSuggestionsOptions
            .withName(query)

        return peopleService
            .fetchSuggestions(suggestionsOptions, paginationOptions)

            .onFulfilled {
                // Users are stored before their levels are fetched, so an observer can briefly see
                // new users next to the previous levels.
                if (query == searchQuery) { // Only add if it matches our latest request.
                    userResults.setValue(it)
                }
            }

            .map { users ->
                users.map { it.id }
            }

            .flatMap {
                // Levels are requested only for the users returned by this page.
                levelService.fetchLevels(sportId, userIds = it)
                    .thenReturn(emptyList())
            }

            .onFulfilled {
                if (query == searchQuery) {
                    levelResults.setValue(it)
                }
            }

            .map {
                // Returns the stored live data values, not this request's own results; after a
                // newer search replaces them, the newer lists are returned.
                ResultTuple2(getUserResults().value ?: emptyList(), getLevelResults().value ?: emptyList())
            }
    }

    /**
     * Flattens (groups, (users, levels)) into one triple, e.g. (G, (U, L)) becomes (G, U, L).
     */
    private fun flattenTuple(tuple: ResultTuple2<List<Group>, ResultTuple2<List<User>, List<Any>>>)
        : ResultTuple3<List<Group>, List<User>, List<Any>> =
        ResultTuple3(tuple.value1, tuple.value2.value1, tuple.value2.value2)
}
