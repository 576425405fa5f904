/*
 * Extension functions on Match that report whether registration is open and turn the given user's
 * registration into a status string looked up through Context.getString2.
 */
package com.gardator.modules.reservation.extensions

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchRegistrationStatus
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.synedor.utils.Context

fun Match.isRegistrationOpen(): Boolean =
    registrationStatus == MatchRegistrationStatus.open

fun Match.getRegistrationStatusText(userId: Id): String {
    // A user with no registration gets "-", and neither the game status nor the payment is
    // checked.
    val registration = findUserRegistration(userId) ?: return "-"
    // The canceled game status is tested first, so a paid registration on a canceled match still
    // gets the canceled string.
    return when {
        gameStatus == MatchGameStatus.Canceled -> Context.getString2(2131955584)
        registration.isPaid -> Context.getString2(2131955586)
        else -> Context.getString2(2131955585)
    }
}
