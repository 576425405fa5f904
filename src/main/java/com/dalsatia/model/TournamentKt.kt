/*
 * Adds derived read-only views to Tournament, each computed on every access from registrationInfo,
 * teams, metaData or cancelationReason without storing anything.
 */
@file:JvmName("TournamentKt")

package com.dalsatia.model

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty

fun Tournament.priceFor(type: TournamentRegistrationType) =
    this.registrationInfo.configurations.firstOrNull { it.type == type }?.price

val Tournament.prices: List<Price>
    get() = this.registrationInfo.configurations.map { it.price }

val Tournament.registeredPlayers: List<TournamentPlayer>
    get() = this.teams.flatMap { it.players }

/**
 * Joins the minimum level and then the maximum level as plain strings with "-", so 2.5 and 4 give
 * "2.5-4".
 */
val Tournament.levelDescription: String?
    get() = getNonEmpty(
        listOf(this.registrationInfo.minLevel, this.registrationInfo.maxLevel)
            .compactMap { it?.toPlainString() }
            .joinToString("-")
    )

val Tournament.description: String?
    get() = this.metaData["description"]?.let { getNonEmpty(it) }

/**
 * Only a cancellation for missing players counts as expired; no reason at all, or any other
 * reason, gives false.
 */
val Tournament.expired: Boolean
    get() {
        val cancelReason = this.cancelationReason ?: return false
        return cancelReason == TournamentCancelationReason.missingPlayers
    }
