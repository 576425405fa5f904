/*
 * A store of user lists keyed by a type string, with a lookup that checks request options and a
 * clear that empties everything.
 */
package com.dalsatia.service.cache.peopleCache

import com.dalsatia.model.people.User

interface IPeopleCache
{
    fun getUsersByType(type: String): List<User>?
    fun putUsersByType(users: List<User>, type: String)
    fun putUsers(users: List<User>, options: PeopleSuggestionsCacheOptions)
    fun clear()
    fun getUsersWithOptions(withOptions: PeopleSuggestionsCacheOptions): List<User>?
}
