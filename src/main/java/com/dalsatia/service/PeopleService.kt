/*
 * Wraps REST calls about users, follow and block relations, suggestions, contacts and interactions
 * behind IPeopleService. Each method builds a query or body map, sends it through the injected
 * IHttpClient, and either maps the JSON reply to model objects with a JSONTransformer or drops it
 * to Unit. Two cached counters are filled from the current user's stats by fetchPendingRequests or
 * the public setters. They are then adjusted by one after successful follow changes and read back
 * by countFriends and countPendingRequests without any request. Until filled they stay null, and
 * every adjustment leaves null as null.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.foundation.promise.Promise

/**
 * The service that provides functionality management people and contacts.
 *
 * @param httpClient The HTTP client to perform requests.
 */
internal class PeopleService(private val httpClient: IHttpClient) : IPeopleService {

  /**
   * Cached count of users the current user follows, returned by countFriends; null means unknown.
   */
  private var followingCount: Int? = null
  /**
   * Cached count of the current user's followers, returned by countPendingRequests; it is only
   * decremented locally, by rejectFriend.
   */
  private var followersCount: Int? = null

  override fun fetchUsersById(userIds: List<Id>): Promise<List<User>> {
    // The reply is read as a JSON array, and each element is mapped to a User.
    val paramBody: Map<String, Any?> = mapOf("requester_user_id" to User.me, "user_ids" to userIds)
    return httpClient.get("/v1/social/users", params = paramBody)
        .flatMap(JSONTransformer(::toUserListItem)::mapArray)
  }

  override fun fetchFollowers(
      userId: Id,
      itsMe: Boolean,
      withName: String?,
      pagination: PaginationOptions?
  ): Promise<List<User>> {
    val paramQueries = mutableMapOf<String, Any?>()
    // order_by_requester is sent only when listing someone else's followers; for the current user
    // the key is left out rather than sent as false.
    if (!itsMe) paramQueries["order_by_requester"] = true
    withName?.let { paramQueries["name"] = it }
    // Pagination keys are merged last, so putAll would overwrite an earlier name or
    // order_by_requester entry that has the same key.
    pagination?.also { paramQueries.putAll(it.toQueryMap()) }
    return httpClient.get("/v1/social/users/${userId.value}/followers", paramQueries)
        .flatMap(JSONTransformer(::toFollowerUser)::mapArray)
  }

  override fun countFriends(): Int? {
    return followingCount
  }

  override fun fetchSuggestions(
      options: PeopleSuggestionsFetchOptions,
      pagination: PaginationOptions?
  ): Promise<List<User>> {
    // user_id is put first, so a user_id key from options.toMap() or pagination replaces it, since
    // putAll overwrites.
    val paramQueries = mutableMapOf<String, Any?>("user_id" to User.me)
    paramQueries.putAll(options.toMap())
    pagination?.toQueryMap()?.also { paramQueries.putAll(it) }
    return httpClient.get("/v1/relations/suggested_players", params = paramQueries)
        .flatMap(JSONTransformer(::toSuggestedUser)::mapArray)
  }

  override fun fetchFriends(
      userId: Id,
      itsMe: Boolean,
      withName: String?,
      pagination: PaginationOptions?
  ): Promise<List<User>> {
    val paramQueries = mutableMapOf<String, Any?>()
    withName?.let { paramQueries["name"] = it }
    if (!itsMe) paramQueries["order_by_requester"] = true
    pagination?.also { paramQueries.putAll(it.toQueryMap()) }
    // Lists the accounts the given user follows, through the /follow path, whereas fetchFollowers
    // uses /followers.
    return httpClient.get("/v1/social/users/${userId.value}/follow", paramQueries)
        .flatMap(JSONTransformer(::toFollowingUser)::mapArray)
  }

  override fun countPendingRequests(): Int? {
    return followersCount
  }

  override fun createContact(
      userId: Id?,
      fullName: String,
      phones: List<String>,
      emails: List<String>,
      localContactId: String?
  ): Promise<Contact> {
    // The four base fields are always sent; user_id and device_contact_id are added only when
    // non-null, so a null leaves the key out rather than sending null.
    val paramBody: MutableMap<String, Any?> = mutableMapOf("full_name" to fullName, "emails" to emails, "phones" to phones, "owner_user_id" to User.me)
    userId?.also { paramBody["user_id"] = it }
    localContactId?.also { paramBody["device_contact_id"] = it }
    val transformer = JSONTransformer(::toCreatedContact)
    return httpClient.post("/v1/contacts", params = paramBody)
        .flatMap(transformer::mapObject)
  }

  override fun followUser(userId: Id): Promise<Unit> {
    // Sends a DELETE on the current user's block path for userId and discards the reply, so the
    // promise resolves to Unit.
    return httpClient.delete("/v1/social/users/${User.me}/block/$userId")
        .discard()
  }

  override fun syncLocalContacts(localContacts: Map<Id, String>): Promise<Unit> {
    // Each map entry becomes one object, e.g. {u1: "c9"} posts [{user_id: u1's value,
    // device_contact_id: "c9"}]; an empty map posts an empty list.
    val paramBody = localContacts.map { (userId, contactId) -> mapOf("user_id" to userId.value, "device_contact_id" to contactId) }
    // ackDeviceContacts ignores the raw bytes, so the promise yields Unit once the POST succeeds.
    return httpClient.post("/v1/relations/${User.me}/device_contacts", paramBody)
        .map { ackDeviceContacts(it) }
  }

  override fun unfollowUser(userId: Id): Promise<SocialUser> {
    // Reads the stats of userId as a SocialUser; unlike fetchPendingRequests, it leaves the cached
    // counts untouched.
    return httpClient.get("/v1/social/users/${userId.value}/stats")
        .flatMap(JSONTransformer(::toSocialUser)::mapObject)
  }

  override fun searchPeople(withName: String?, pagination: PaginationOptions?): Promise<List<User>> {
    val paramQueries = mutableMapOf<String, Any?>()
    withName?.let { paramQueries["name"] = it }
    pagination?.also { paramQueries.putAll(it.toQueryMap()) }
    val transformer = JSONTransformer(::toBlockedUser)
    // Lists users on the current user's block path, optionally filtered by name and paged.
    return httpClient.get("/v1/social/users/${User.me}/block", paramQueries)
        .flatMap(transformer::mapArray)
  }

  override fun fetchProfile(userId: Id): Promise<Unit> {
    // POST on me/follow. The following count is bumped only when the promise fulfills, so a failed
    // request leaves the cache unchanged.
    return httpClient.post("/v1/social/users/me/follow/${userId.value}")
        .map { ackFollowUser(it) }
        .onFulfilled { incrementFollowingCount(it) }
  }

  override fun fetchContactsOf(forUserId: Id, pagination: PaginationOptions?): Promise<List<User>> {
    val paramQueries = mutableMapOf<String, Any?>()
    // forUserId goes as user_id to the common_match_players endpoint.
    paramQueries["user_id"] = forUserId.value
    pagination?.also { paramQueries.putAll(it.toQueryMap()) }
    return httpClient.get("/v1/relations/common_match_players", paramQueries)
        .flatMap(JSONTransformer(::toRelatedUser)::mapArray)
  }

  override fun searchContacts(withName: String?, pagination: PaginationOptions?): Promise<List<User>> {
    val paramQueries = mutableMapOf<String, Any?>()
    // Here the raw User.me.value is sent, while fetchUsersById sends User.me itself under the same
    // key.
    paramQueries["requester_user_id"] = User.me.value
    withName?.let { paramQueries["name"] = it }
    pagination?.also { paramQueries.putAll(it.toQueryMap()) }
    return httpClient.get("/v1/social/users", paramQueries)
        .flatMap(JSONTransformer(::toPeopleYouMayKnowUser)::mapArray)
  }

  override fun fetchCurrentUser(): Promise<List<Contact>> {
    val paramBody: Map<String, Any?> = mapOf("owner_user_id" to User.me)
    // Lists the contacts owned by the current user as Contact objects.
    return httpClient.get("/v1/contacts", paramBody)
        .flatMap(JSONTransformer(::toContactListItem)::mapArray)
  }

  override fun removeFriend(userId: Id): Promise<Unit> {
    // DELETE on me/follow; the following count drops by one only after success.
    return httpClient.delete("/v1/social/users/me/follow/${userId.value}")
        .map { ackUnfollowUser(it) }
        .onFulfilled { decrementFollowingCount(it) }
  }

  override fun deleteContact(contactId: Id): Promise<Contact> {
    // Issues a GET for one contact and maps the reply object to a Contact.
    return httpClient.get("/v1/contacts/${contactId.value}")
        .flatMap(JSONTransformer(::toFetchedContact)::mapObject)
  }

  override fun fetchSuggestionsByType(userId: Id, suggestionsType: PeopleSuggestionsType): Promise<Unit> {
    // Posts an exclusion of userId under the type's rawValue for the current user, then discards
    // the reply.
    return httpClient.post("/v1/relations/${User.me}/excluded_players/${suggestionsType.rawValue}/${userId.value}")
        .discard()
  }

  override fun acceptFriend(userId: Id): Promise<Unit> {
    // POST on the same block path that followUser sends a DELETE to; the reply is discarded.
    return httpClient.post("/v1/social/users/${User.me}/block/$userId")
        .discard()
  }

  override fun rejectFriend(userId: Id): Promise<Unit> {
    // Removes userId as a follower of the current user; after success the cached follower count
    // drops by one.
    return httpClient.delete("/v1/social/users/${userId.value}/follow/me")
        .map { ackRemoveFollower(it) }
        .onFulfilled { decrementFollowersCount(it) }
  }

  override fun linkContact(contactId: Id, userId: Id): Promise<Contact> {
    val paramBody = mapOf<String, Any?>("user_id" to userId)
    // The PUT sets user_id on the contact, and the reply is mapped to the updated Contact.
    return httpClient.put("/v1/contacts/$contactId", paramBody)
        .flatMap(JSONTransformer(::toUpdatedContact)::mapObject)
  }

  override fun fetchInteractions(options: PeopleInteractionFetchOptions): Promise<List<PeopleInteraction>> {
    // Both id filters given but empty: nothing can match, skip the request.
    if (options.contactIds != null && options.contactIds!!.isEmpty()
        && options.userIds != null && options.userIds!!.isEmpty()) {
      return Promise(emptyList())
    }
    // Otherwise every option filter is sent as a query param, including when only one of the id
    // lists is empty.
    return httpClient.get("/v1/people_interactions", options.toMap())
        .flatMap(JSONTransformer(::toPeopleInteraction)::mapArray)
  }

  /**
   * Fetches the current user's stats and, once fulfilled, copies following and followers into both
   * caches; this is the request that moves the counters off null.
   */
  override fun fetchPendingRequests(): Promise<SocialUser> {
    return httpClient.get("/v1/social/users/me/stats")
        .flatMap(JSONTransformer(::toSocialUser)::mapObject)
        .onFulfilled(::applyMySocialUserCounts)
  }

  /**
   * Each to-mapper wraps one JSON object in its model's constructor, and all of them share that
   * same code.
   */
  private fun toUpdatedContact(it: JSONObject): Contact {
    return Contact(it)
  }

  private fun toSocialUser(it: JSONObject): SocialUser {
    return SocialUser(it)
  }

  private fun toPeopleYouMayKnowUser(it: JSONObject): User {
    return User(it)
  }

  private fun toFollowerUser(it: JSONObject): User {
    return User(it)
  }

  private fun toBlockedUser(it: JSONObject): User {
    return User(it)
  }

  private fun toRelatedUser(it: JSONObject): User {
    return User(it)
  }

  private fun toCreatedContact(it: JSONObject): Contact {
    return Contact(it)
  }

  private fun toSuggestedUser(it: JSONObject): User {
    return User(it)
  }

  private fun toUserListItem(it: JSONObject): User {
    return User(it)
  }

  private fun toFetchedContact(it: JSONObject): Contact {
    return Contact(it)
  }

  private fun toPeopleInteraction(it: JSONObject): PeopleInteraction {
    return PeopleInteraction(it)
  }

  private fun incrementFollowingCount(it: Unit) {
    // A null-safe add: 5 becomes 6, and null stays null.
    followingCount = followingCount?.plus(1)
  }

  private fun toFollowingUser(it: JSONObject): User {
    return User(it)
  }

  private fun decrementFollowingCount(it: Unit) {
    // A null-safe subtract: 3 becomes 2, null stays null, and there is no floor at zero.
    followingCount = followingCount?.minus(1)
  }

  private fun decrementFollowersCount(it: Unit) {
    followersCount = followersCount?.minus(1)
  }

  private fun applyMySocialUserCounts(it: SocialUser) {
    // Overwrites both caches with whatever the stats hold, including null.
    setFollowingCount(count = it.following)
    setFollowersCount(count = it.followers)
  }

  /**
   * Receives the raw response bytes and ignores them, so the mapped promise yields Unit.
   */
  private fun ackFollowUser(it: ByteArray) {

  }

  /**
   * Lets callers seed or reset the follower cache; passing null makes it unknown again.
   */
  fun setFollowersCount(count: Int?) {
    followersCount = count
  }

  private fun ackUnfollowUser(it: ByteArray) {

  }

  private fun ackRemoveFollower(it: ByteArray) {

  }

  /**
   * Lets callers seed or reset the following cache; passing null makes it unknown again.
   */
  fun setFollowingCount(count: Int?) {
    followingCount = count
  }

  private fun toContactListItem(it: JSONObject): Contact {
    return Contact(it)
  }

  private fun ackDeviceContacts(it: ByteArray) {

  }
}
