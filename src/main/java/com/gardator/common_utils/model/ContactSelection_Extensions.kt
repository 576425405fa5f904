/*
 * Converts to a TournamentPlayer. The user's id and name win over the contact's, and picture and
 * gender come only from the user.
 */
package com.gardator.common_utils.model

import com.dalsatia.model.tournament.TournamentPlayer

fun ContactSelection.toTournamentPlayer(): TournamentPlayer {
    return TournamentPlayer(
            userId = user?.id ?: contact?.userId,
            contactId = contact?.id,
            name = user?.fullName ?: contact?.fullName,
            picture = user?.picture,
            gender = user?.gender)
}
