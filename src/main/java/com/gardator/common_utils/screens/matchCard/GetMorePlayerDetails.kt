package com.gardator.common_utils.screens.matchCard

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.promise.Promise

/**
 * Implementation of [IGetMorePlayerDetails] that fetches user details using
 * the user service with a cache-else-load policy.
 *
 * This class delegates the actual data fetching to [IUserServiceCache] and
 * maps the resulting [User] objects to [GetUserDetailsResult] objects.
 *
 * @property userService The service responsible for retrieving user data.
 *
 * @see IGetMorePlayerDetails
 * @see GetUserDetailsResult
 */
class GetMorePlayerDetails(
  private val userService: IUserServiceCache
) : IGetMorePlayerDetails {
  /**
   * Maps a list of domain [User] models to [GetUserDetailsResult] objects.
   * Uses the package-internal extension function [toUserDetails] for per-user mapping.
   *
   * @param list The list of resolved [User] objects.
   * @return A list of [GetUserDetailsResult] representing the mapped user data.
   */
  private fun mapToDetails(list: List<User>): List<GetUserDetailsResult> {
    // One result per returned User, in the same order; an empty list maps to an empty list.
    return list.map { it.toUserDetails() }
  }

  /**
   * Fetches user details for the given user IDs.
   *
   * If [userIds] is empty, returns a resolved promise with an empty list
   * without making any service calls. Otherwise, delegates to the user
   * service with [CachePolicy.cacheElseLoad], which returns cached data
   * when available and loads it otherwise.
   *
   * @param userIds The list of user IDs to resolve.
   * @return A [Promise] that resolves to a list of [GetUserDetailsResult]
   * objects for each resolved user.
   *
   * @see IUserServiceCache.getUsersWithPolicy
   */
  override fun fetchDetails(userIds: List<String>): Promise<List<GetUserDetailsResult>> {
    // An empty request resolves immediately with an empty list, so the service and its cache are
    // never called.
    if (userIds.isEmpty()) return Promise(emptyList())

    // cacheElseLoad serves cached users when available and loads otherwise; the result holds one
    // entry per User the service returns, which need not match userIds.
    return userService.getUsersWithPolicy(userIds.map { Id(it) }, CachePolicy.cacheElseLoad)
      .mapInternal(true) { mapToDetails(it) }
  }
}
