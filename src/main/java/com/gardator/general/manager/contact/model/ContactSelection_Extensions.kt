/*
 * Builds a tournament player from a selection, preferring user id and name over the contact's;
 * picture and gender come only from the user.
 */
package com.gardator.general.manager.contact.model

import com.dalsatia.model.TournamentPlayer

fun ContactSelection.toTournamentPlayer() = TournamentPlayer(
    userId = user?.id ?: contact?.userId,
    contactId = contact?.id,
    fullName = user?.fullName ?: contact?.fullName,
    picture = user?.picture,
    gender = user?.gender
)
