/*
 * Derives tournament display data: formatted prices per registration type, whether a user is
 * registered, a sport icon and a localized title for each tournament type.
 */
package com.gardator.common_utils.extension.anemone

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.model.tournament.TournamentType
import com.dalsatia.model.tournament.registeredPlayers
import com.gardator.common_utils.R
import com.synedor.utils.Context

fun Tournament.multiplePrice(): String? =
    registrationInfo.configurations.firstOrNull {
        it.registrationType == TournamentRegistrationType.multiple
    }?.price?.formatCurrency()

fun Tournament.singlePrice(): String? =
    registrationInfo.configurations.firstOrNull {
        it.registrationType == TournamentRegistrationType.single
    }?.price?.formatCurrency()

fun Tournament.isUserRegistered(userId: Id?): Boolean {
    // A null id is never registered, even if some registered player has a null userId.
    if (userId == null) return false
    return registeredPlayers.any { it.userId == userId }
}


fun Tournament.iconResource(): Int? {
    // Only tennis and padel have an icon; every other sport gives null.
    return when (sportId) {
        SportId.TENNIS -> com.synedor.R.drawable.J1
        SportId.PADEL -> com.synedor.R.drawable.C1
        else -> null
    }
}

fun TournamentType.sportTournamentTitle(sport: String) : String = when(this) {
    // Quick and express share one title resource; the given sport text is formatted into whichever
    // resource is chosen.
    TournamentType.quick, TournamentType.express -> Context.getFormattedString(R.string.k, sport)
    TournamentType.unknown -> Context.getFormattedString(R.string.l, sport)
}
