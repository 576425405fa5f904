/*
 * Covers the people graph: profiles, friends, followers, contacts, suggestions, searches and
 * interactions. Most calls return a Promise. countFriends and countPendingRequests instead return
 * a nullable Int directly, with no promise involved, so callers must handle null. List queries
 * take an optional PaginationOptions, and several also take an optional name filter.
 */
package com.dalsatia.service

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.foundation.promise.Promise

interface IPeopleService {
    fun fetchProfile(userId: Id): Promise<Unit>
    fun fetchCurrentUser(): Promise<List<Contact>>
    fun removeFriend(userId: Id): Promise<Unit>
    /**
     * withName and pagination accept null, so a caller may skip filtering and paging;
     * fetchFollowers takes the same parameter list.
     */
    fun fetchFriends(userId: Id, itsMe: Boolean, withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    /**
     * userId and localContactId accept null, while fullName, phones and emails must be given; the
     * lists may still be empty.
     */
    fun createContact(userId: Id?, fullName: String, phones: List<String>, emails: List<String>, localContactId: String?): Promise<Contact>
    fun deleteContact(contactId: Id): Promise<Contact>
    fun fetchSuggestions(options: PeopleSuggestionsFetchOptions, pagination: PaginationOptions?): Promise<List<User>>

    /**
     * localContacts is a Map keyed by Id, so each id carries exactly one String.
     */
    fun syncLocalContacts(localContacts: Map<Id, String>): Promise<Unit>

    fun fetchUsersById(userIds: List<Id>): Promise<List<User>>
    fun countFriends(): Int?

    fun fetchFollowers(userId: Id, itsMe: Boolean, withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    fun followUser(userId: Id): Promise<Unit>

    fun unfollowUser(userId: Id): Promise<SocialUser>

    fun searchPeople(withName: String?, pagination: PaginationOptions?): Promise<List<User>>

    fun fetchContactsOf(forUserId: Id, pagination: PaginationOptions?): Promise<List<User>>

    fun searchContacts(withName: String?, pagination: PaginationOptions?): Promise<List<User>>

    fun fetchSuggestionsByType(userId: Id, suggestionsType: PeopleSuggestionsType): Promise<Unit>

    fun acceptFriend(userId: Id): Promise<Unit>
    fun rejectFriend(userId: Id): Promise<Unit>
    fun linkContact(contactId: Id, userId: Id): Promise<Contact>
    fun fetchInteractions(options: PeopleInteractionFetchOptions): Promise<List<PeopleInteraction>>
    fun fetchPendingRequests(): Promise<SocialUser>
    fun countPendingRequests(): Int?

}
