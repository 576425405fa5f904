/*
 * Wraps a people service, passes each IPeopleService call on to it, and keeps suggestion lists in
 * an IPeopleCache along the way. A successful suggestion fetch stores its result with the type,
 * coordinate and pagination it was made with. The policy-driven fetch then chooses to load, to
 * fall back to the stored list, to prefer it, or to use only it. Profile fetches and per-type
 * suggestion fetches remove the given user from the follow and professionals lists. Removing a
 * friend clears everything, and so does a logout seen on the login state.
 */
package com.dalsatia.service.cache.peopleCache

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.social.SocialUser

import androidx.lifecycle.LiveData
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise

class PeopleServiceCache(private val cache: IPeopleCache, private val peopleService: IPeopleService, loginState: LiveData<Boolean>) : IPeopleServiceCache, IPeopleService
{
    // Owns the login-state subscription made in init.
    private val disposal: Disposal = Disposal()
    
    init
    {
        // Drop all cached people once the user logs out
        loginState.observeSkippingFirst()
        {
            // Only a false value clears the cache; a true value leaves it as it is.
            if (it == false) cache.clear()
        }.addTo(disposal)
    }
    
    // Rewrites the follow and professionals lists without the given id and keeps the other entries
    // in their order. A type with no cached list is skipped, and other suggestion types are left
    // alone. It goes through putUsersByType, so no options are passed along with the rewritten
    // lists.
    private fun removeUserFromSuggestionCaches(userId: Id)
    {
        cache.getUsersByType(PeopleSuggestionsType.follow.rawValue)?.let()
        {
            cache.putUsersByType(it.filter { it.id != userId }, PeopleSuggestionsType.follow.rawValue)
        }
        
        cache.getUsersByType(PeopleSuggestionsType.professionals.rawValue)?.let()
        {
            cache.putUsersByType(it.filter { it.id != userId }, PeopleSuggestionsType.professionals.rawValue)
        }
    }
    
    // MARK: - IPeopleService methods
    
    override fun fetchProfile(userId: Id): Promise<Unit>
    {
        // The cache is trimmed only after the service call succeeds; a failed fetch leaves the
        // lists unchanged.
        return peopleService.fetchProfile(userId).onFulfilled()
        {
            removeUserFromSuggestionCaches(userId)
        }
    }
    
    override fun fetchCurrentUser(): Promise<List<Contact>>
    {
        return peopleService.fetchCurrentUser()
    }
    
    override fun removeFriend(userId: Id): Promise<Unit>
    {
        return peopleService.removeFriend(userId).onFulfilled()
        {
            // Clears every cached list, not only the one holding this user.
            cache.clear()
        }
    }
    
    override fun fetchFriends(userId: Id, itsMe: Boolean, withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.fetchFriends(userId, itsMe, withName, pagination)
    }
    
    override fun createContact(userId: Id?, fullName: String, phones: List<String>, emails: List<String>, localContactId: String?): Promise<Contact>
    {
        return peopleService.createContact(userId, fullName, phones, emails, localContactId)
    }
    
    override fun deleteContact(contactId: Id): Promise<Contact>
    {
        return peopleService.deleteContact(contactId)
    }
    
    override fun fetchSuggestions(options: PeopleSuggestionsFetchOptions, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.fetchSuggestions(options, pagination).onFulfilled {
            // Stores the list under the type's raw value. A later fetch of the same type with
            // another pagination or coordinate replaces the earlier list. The policy branches
            // below rebuild the same options for their lookups.
            cache.putUsers(it, PeopleSuggestionsCacheOptions(options.type.rawValue, options.coordinate, pagination))
        }
    }
    
    override fun syncLocalContacts(localContacts: Map<Id, String>): Promise<Unit>
    {
        return peopleService.syncLocalContacts(localContacts)
    }
    
    // For example, cacheElseLoad after an earlier fetch of the same type and pagination at a
    // nearby coordinate returns the stored list without a request. With a different pagination it
    // loads from the service, which also replaces the stored list.
    override fun fetchSuggestions(options: PeopleSuggestionsFetchOptions, pagination: PaginationOptions?, cachePolicy: CachePolicy): Promise<List<User>>
    {
        return when (cachePolicy)
        {
            CachePolicy.alwaysLoad ->
            {
                fetchSuggestions(options, pagination)
            }
            CachePolicy.cacheOnError ->
            {
                // The lambda receives the error. The stored list is offered only if the options
                // match; otherwise the original error is passed on.
                fetchSuggestions(options, pagination).thenFlat { error ->
                    cache.getUsersWithOptions(PeopleSuggestionsCacheOptions(options.type.rawValue, options.coordinate, pagination))?.let()
                    {
                        Promise(it)
                    } ?: Promise<List<User>>(error)
                }
            }
            CachePolicy.cacheElseLoad ->
            {
                // A hit returns at once without calling the service. A miss goes through
                // fetchSuggestions, which also stores the new result.
                cache.getUsersWithOptions(PeopleSuggestionsCacheOptions(options.type.rawValue, options.coordinate, pagination))?.let()
                {
                    Promise(it)
                } ?: fetchSuggestions(options, pagination)
            }
            CachePolicy.cacheOnly ->
            {
                // Never calls the service; a miss fails with AnemoneException.notFound.
                cache.getUsersWithOptions(PeopleSuggestionsCacheOptions(options.type.rawValue, options.coordinate, pagination))?.let()
                {
                    Promise(it)
                } ?: Promise<List<User>>(AnemoneException.notFound)
            }
        }
    }
    
    override fun fetchUsersById(userIds: List<Id>): Promise<List<User>>
    {
        return peopleService.fetchUsersById(userIds)
    }
    
    override fun countFriends(): Int?
    {
        return peopleService.countFriends()
    }
    
    override fun fetchFollowers(userId: Id, itsMe: Boolean, withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.fetchFollowers(userId, itsMe, withName, pagination)
    }
    
    override fun followUser(userId: Id): Promise<Unit>
    {
        return peopleService.followUser(userId)
    }
    
    override fun unfollowUser(userId: Id): Promise<SocialUser>
    {
        return peopleService.unfollowUser(userId)
    }
    
    override fun searchPeople(withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.searchPeople(withName, pagination)
    }
    
    override fun fetchContactsOf(forUserId: Id, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.fetchContactsOf(forUserId, pagination)
    }
    
    override fun searchContacts(withName: String?, pagination: PaginationOptions?): Promise<List<User>>
    {
        return peopleService.searchContacts(withName, pagination)
    }
    
    override fun fetchSuggestionsByType(userId: Id, suggestionsType: PeopleSuggestionsType): Promise<Unit>
    {
        // As in fetchProfile, userId is removed from the cached suggestion lists only after
        // success.
        return peopleService.fetchSuggestionsByType(userId, suggestionsType).onFulfilled()
        {
            removeUserFromSuggestionCaches(userId)
        }
    }
    
    override fun acceptFriend(userId: Id): Promise<Unit>
    {
        return peopleService.acceptFriend(userId)
    }
    
    override fun rejectFriend(userId: Id): Promise<Unit>
    {
        return peopleService.rejectFriend(userId)
    }
    
    override fun linkContact(contactId: Id, userId: Id): Promise<Contact>
    {
        return peopleService.linkContact(contactId, userId)
    }
    
    override fun fetchInteractions(options: PeopleInteractionFetchOptions): Promise<List<PeopleInteraction>>
    {
        return peopleService.fetchInteractions(options)
    }
    
    override fun fetchPendingRequests(): Promise<SocialUser>
    {
        return peopleService.fetchPendingRequests()
    }
    
    override fun countPendingRequests(): Int?
    {
        return peopleService.countPendingRequests()
    }
}
