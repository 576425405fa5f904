package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.foundation.promise.Promise

interface IPeopleService {
    fun fetchProfile(userId: Id): Promise
    fun fetchCurrentUser(): Promise
    fun removeFriend(userId: Id): Promise
    /**
     * withName and pagination are required, with no defaults, here and in fetchFollowers.
     */
    fun fetchFriends(userId: Id, itsMe: Boolean, withName: String, pagination: PaginationOptions): Promise
    /**
     * phones and emails are lists, so one contact can carry several of each.
     */
    fun createContact(userId: Id, fullName: String, phones: List<String>, emails: List<String>, localContactId: String): Promise
    fun deleteContact(contactId: Id): Promise
    fun fetchSuggestions(options: PeopleSuggestionsFetchOptions, pagination: PaginationOptions): Promise

    fun syncLocalContacts(localContacts: Map<String, List<String>>): Promise

    fun fetchUsersById(userIds: List<Id>): Promise
    /**
     * Unlike the Promise-returning calls, this answers synchronously and may return null, so
     * callers must handle an absent count.
     */
    fun countFriends(): Int?

    fun fetchFollowers(userId: Id, itsMe: Boolean, withName: String, pagination: PaginationOptions): Promise
    fun followUser(userId: Id): Promise

    fun unfollowUser(userId: Id): Promise

    fun searchPeople(withName: String, pagination: PaginationOptions): Promise

    fun fetchContactsOf(forUserId: Id, pagination: PaginationOptions): Promise

    fun searchContacts(withName: String, pagination: PaginationOptions): Promise

    fun fetchSuggestionsByType(userId: Id, suggestionsType: PeopleSuggestionsType): Promise

    fun acceptFriend(userId: Id): Promise
    fun rejectFriend(userId: Id): Promise
    fun linkContact(contactId: Id, userId: Id): Promise
    fun fetchInteractions(options: PeopleInteractionFetchOptions): Promise
    fun fetchPendingRequests(): Promise
    /**
     * Like countFriends, this is synchronous and nullable rather than a Promise.
     */
    fun countPendingRequests(): Int?

}
