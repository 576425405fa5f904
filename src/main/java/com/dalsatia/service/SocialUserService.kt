/*
 * Wraps another IUserService and passes every call not overridden here to it, while adding
 * relation data from /v1/social/users to user lookups. Users from the wrapped service are matched
 * by id to social records and rebuilt with withBlockingAndRelations, which carries the blocking,
 * blocked, pro-player and relation fields. Phone, email and coach searches fetch social data only
 * after the base result arrives, because they need its ids first. Id searches and single-user
 * fetches already have the ids, so they run both requests in parallel with whenAll.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.people.withBlockingAndRelations
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class SocialUserService(private val httpClient: IHttpClient, private val userService: IUserService) : IUserService by userService {

    private companion object {
        fun mergeUserWithRelations(input: ResultTuple2<User, List<User>>) = input.let { (user, relatedUsers) ->
            val relations = relatedUsers.firstOrNull()
            Promise(user.withBlockingAndRelations(relations?.blocking, relations?.blocked, relations?.isProPlayer, relations?.userRelations))
        }

        fun toPair(result: ResultTuple2<List<User>, List<User>>) = Pair(result.first, result.second)
        fun flattenUsers(users: List<List<User>>) = users.flatten()
        fun parseUsers(body: ByteArray) = JSONTransformer(::User).mapArray(body)
    }

    /**
     * The original users are kept next to their social records so that mapSocialUsers can merge
     * the two by id.
     */
    private fun fetchBlockedUsersForUsers(users: List<User>) = fetchSocialUsers(users.map { it.id }).map {
        Pair(users, it)
    }.thenReturn(users to emptyList())

    /**
     * A user with no social record of the same id gets null for every relation field. The lookup
     * is a linear scan per user.
     */
    private fun mapSocialUsers(input: Pair<List<User>, List<User>>) = input.first.map { user ->
        val blockedUser = input.second.firstOrNull { it.id == user.id }

        user.withBlockingAndRelations(
            blockedUser?.blocking,
            blockedUser?.blocked,
            blockedUser?.isProPlayer,
            blockedUser?.userRelations
        )
    }

    private fun fetchSocialUsers(userIds: List<Id>): Promise<List<User>> {
        return when {
            userIds.isEmpty() -> Promise(emptyList())
            // Large requests are split into chunks of 100 ids
            userIds.size > 100 -> {
                // Example: 250 ids split into chunks of 100, 100 and 50. Each chunk recurses into
                // the else branch, and the results are flattened in chunk order.
                userIds.chunked(100).map { subList ->
                    this.fetchSocialUsers(subList).thenReturn(emptyList())
                }.whenAll().map { flattenUsers(it) }
            }
            else -> {
                val params: Map<String, Any> = mapOf(
                    "requester_user_id" to User.me,
                    "user_ids" to userIds,
                    "exclude_followed" to false
                )

                httpClient.get(
                    "/v1/social/users",
                    params
                ).flatMap {
                    parseUsers(it)
                }.thenReturn(emptyList())
            }
        }
    }

    /**
     * Only the first non-null criterion is used, checked in the order ids, phones, emails.
     */
    override fun searchUsers(userIds: List<Id>?, phones: List<String>?, emails: List<String>?): Promise<List<User>> = when {
        userIds != null -> searchUsersById(userIds)
        phones != null -> searchUsersByPhone(phones)
        emails != null -> searchUsersByEmail(emails)
        else -> {
            // When all criteria are null, this throws directly to the caller instead of returning
            // a failed promise.
            throw IllegalArgumentException()
        }
    }

    fun searchUsersByPhone(phones: List<String>): Promise<List<User>> = userService.searchUsers(phones = phones)
        .flatMap(this::fetchBlockedUsersForUsers)
        .map(this::mapSocialUsers)

    fun searchUsersByEmail(emails: List<String>): Promise<List<User>> = userService.searchUsers(emails = emails)
        .flatMap(this::fetchBlockedUsersForUsers)
        .map(this::mapSocialUsers)

    /**
     * Both requests start at once, and their paired results are merged the same way as in the
     * sequential searches.
     */
    fun searchUsersById(userIds: List<Id>) = whenAll<List<User>, List<User>>(
        userService.searchUsers(userIds = userIds),
        this.fetchSocialUsers(userIds)
    ).map { toPair(it) }.map(this::mapSocialUsers)

    /**
     * The social lookup gets a one-element id list, and mergeUserWithRelations takes its first
     * record.
     */
    override fun fetchUser(userId: Id): Promise<User> = whenAll<User, List<User>>(
        userService.fetchUser(userId),
        this.fetchSocialUsers(listOf(userId))
    ).flatMap { mergeUserWithRelations(it) }

    override fun searchCoaches(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> =
        userService.searchCoaches(tenantId, sportId, pagination).flatMap(
            this::fetchBlockedUsersForUsers
        ).map(
            this::mapSocialUsers
        )
}
