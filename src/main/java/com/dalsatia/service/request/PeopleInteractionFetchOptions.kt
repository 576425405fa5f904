/*
 * Holds the filter for a people-interaction lookup and turns it into a string-keyed map. The
 * companion builders set the owner to User.me, and withContactIds replaces only the contact list.
 * In toMap, "user_id" is always present, while each list key is added only when its list is
 * non-null.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

data class PeopleInteractionFetchOptions(
    val ownerId: Id,
    val userIds: List<Id>?,
    val contactIds: List<Id>? = null
) {
    fun withContactIds(contactIds: List<Id>?): PeopleInteractionFetchOptions =
        this.copy(ownerId = ownerId, userIds = userIds, contactIds = contactIds)

    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = mutableMapOf("user_id" to ownerId)
        this.userIds?.let {
            result["people_user_id"] = it
        }
        // An empty list is still added, because only null is skipped. So both builders send
        // people_contact_id as [], and ofCurrentUser leaves out people_user_id.
        this.contactIds?.let {
            result["people_contact_id"] = it
        }
        return result
    }

    companion object {
        public fun ofCurrentUser(): PeopleInteractionFetchOptions =
            PeopleInteractionFetchOptions(ownerId = User.me, userIds = null, emptyList())

        public fun ofUserIds(userIds: List<Id>): PeopleInteractionFetchOptions =
            PeopleInteractionFetchOptions(ownerId = User.me, userIds = userIds, emptyList())
    }
}
