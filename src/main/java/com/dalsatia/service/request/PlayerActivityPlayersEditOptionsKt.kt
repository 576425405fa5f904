/*
 * Builds request parameter maps for player edit options and provides copy helpers that return
 * changed items. Each item becomes a map holding only its non-null ids and name. toPlayersParams
 * wraps all item maps in a list under "players".
 */
@file:JvmName("PlayerActivityPlayersEditOptionsKt")

package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

/**
 * A null field adds no key, so an item with nothing set yields an empty map.
 */
fun PlayerActivityPlayersEditOptionItem.toParams(): Map<String, Any> {
    val res = mutableMapOf<String, Any>()

    userId?.let { res["user_id"] = it }
    contactId?.let { res["contact_id"] = it }
    contactName?.let { res["name"] = it }
    referrerUserId?.let { res["referrer_user_id"] = it }

    return res
}

fun PlayerActivityPlayersEditOptionItem.withUserId(userId: Id) =
    copy(userId = userId)

/**
 * Does the same as withUserId: it returns a copy with only userId replaced.
 */
fun PlayerActivityPlayersEditOptionItem.withUser(userId: Id) =
    copy(userId = userId)

fun PlayerActivityPlayersEditOptionItem.withContactId(contactId: Id) =
    copy(contactId = contactId)

/**
 * Sets all three contact fields together; userId is kept as it was.
 */
fun PlayerActivityPlayersEditOptionItem.withContact(
    contactId: Id,
    contactName: String,
    referrerUserId: Id
) = copy(contactId = contactId, contactName = contactName, referrerUserId = referrerUserId)

fun PlayerActivityPlayersEditOptions.toPlayersParams(): Map<String, Any> {
    return mapOf(
        "players" to items.map { it.toParams() }
    )
}
