package com.gardator.common_utils.screens.matchCard

import com.gardator.foundation.promise.Promise

/**
 * Resolves player details for a list of user IDs.
 */
interface IGetMorePlayerDetails {
  /**
   * Fetches player details for the given user IDs.
   *
   * @param userIds The list of user IDs to resolve.
   * @return A [Promise] that resolves to a list of [GetUserDetailsResult]
   * objects for each resolved user.
   */
  fun fetchDetails(userIds: List<String>): Promise<List<GetUserDetailsResult>>
}
