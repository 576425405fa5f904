/*
 * Extension functions and properties that turn a Tournament into display data: icon and string
 * resources, a single status label, a registration-type description, formatted prices and a
 * call-to-action title. Most of these are read-only and work from sportId and
 * registrationInfo.configurations. getWarningItem checks its conditions in a fixed order and
 * returns the first match. registrationCtaTitle builds on singlePrice and multiplePrice.
 */
package com.gardator.modules.tournament.extension

import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationInfo
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.model.tournament.registeredPlayers
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.model.TournamentWarningItem
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.R
import com.synedor.utils.Context

/**
 * Only PADEL and TENNIS have an icon, so callers must handle null for any other sport.
 */
fun Tournament.getSportIconResId(): Int? {
    return when (this.sportId) {
        SportId.PADEL -> R.drawable.B1
        SportId.TENNIS -> R.drawable.I1
        else -> null
    }
}

/**
 * PADEL and TENNIS both map to the same drawable, and other sports get null.
 */
fun Tournament.getDefaultIconResId(): Int? {
    return when (this.sportId) {
        SportId.PADEL -> R.drawable.m6
        SportId.TENNIS -> R.drawable.m6
        else -> null
    }
}

/**
 * Returns the iconResource extension of sportId unchanged.
 */
fun Tournament.getSportStringRes(): Int {
    return this.sportId.iconResource
}

/**
 * Optional status label for the tournament.
 * Null means no status label applies.
 */
fun Tournament.getWarningItem(userId: Id?): TournamentWarningItem? {
    // User is already registered
    if (this.isUserRegistered(userId)) {
        // The order of these checks sets priority, so a registered user sees this label even when
        // the tournament is full or in progress.
        return TournamentWarningItem.registered
    }

    // Tournament is playing now
    if (this.status == ActivityStatus.inProgress) {
        return TournamentWarningItem.inProgress
    }

    // Tournament is full
    this.registrationInfo.maxPlayers?.let { max ->
        val remainingPlayers = max - this.registeredPlayers.size
        if (remainingPlayers <= 0) {
            // A negative count, when more players are registered than the maximum, also counts as
            // full, whatever the registration status.
            return TournamentWarningItem.full
        }

        // 5 or fewer slots left
        if (remainingPlayers <= 5 && this.registrationInfo.status == TournamentRegistrationStatus.open) {
            return TournamentWarningItem.remainingMaxPlayers(remainingPlayers)
        }
    }

    // Registration is closed
    if (this.registrationInfo.status == TournamentRegistrationStatus.closed) {
        return TournamentWarningItem.registrationClosed
    }

    // Registration closes today
    if (this.registrationInfo.closingDate.isToday()) {
        return TournamentWarningItem.registrationClosesToday
    }

    return null
}

val TournamentRegistrationInfo.registrationTypeDescription: String?
    get() {
        val configurations = this.configurations

        return when {
            // With exactly one configuration, the label names its type. With several, a shared
            // label is used. With none, the result is null.
            configurations.size == 1 -> {
                when (configurations[0].registrationType) {
                    TournamentRegistrationType.multiple -> Context.getString2(com.gardator.modules.tournament.R.string.O)
                    TournamentRegistrationType.single -> Context.getString2(com.gardator.modules.tournament.R.string.d0)
                }
            }
            configurations.size > 1 -> Context.getString2(com.gardator.modules.tournament.R.string.c0)
            else -> null
        }
    }

val Tournament.singlePrice: String?
    get() {
        val registrationInfo = this.registrationInfo
        val configurations = registrationInfo.configurations
        // Only the first single-type configuration is used. The result is null when there is none
        // or when it has no price.
        val singleRegistrationConfiguration = configurations.firstOrNull { it.registrationType == TournamentRegistrationType.single }
        return singleRegistrationConfiguration?.price?.formatCurrency()
    }

val Tournament.multiplePrice: String?
    get() {
        val registrationInfo = this.registrationInfo
        val configurations = registrationInfo.configurations
        // Same as singlePrice, but for the first multiple-type configuration.
        val multipleRegistrationConfiguration = configurations.firstOrNull { it.registrationType == TournamentRegistrationType.multiple }
        return multipleRegistrationConfiguration?.price?.formatCurrency()
    }

val Tournament.registrationCtaTitle: String
    get() {
        val registerTitle = Context.getString2(com.gardator.modules.tournament.R.string.N)
        // The single price is preferred. The multiple price is used only when no single price is
        // available.
        val price = this.singlePrice ?: this.multiplePrice
        // The register title comes first and the price second, joined with " - ", for example
        // "title - price".
        return listOf(registerTitle, price).mapNotNullCatching { it }.joinWithSeparator(" - ")
    }
