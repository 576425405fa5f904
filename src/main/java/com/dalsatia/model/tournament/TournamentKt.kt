/*
 * Extension helpers that derive prices, players, descriptions and level ranges from a Tournament's
 * registration info, teams and metadata.
 */
@file:JvmName("TournamentKt")

package com.dalsatia.model.tournament

import com.dalsatia.model.generic.Price
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import java.math.BigDecimal

private fun formatDecimal(decimal: BigDecimal?): String? {
    return decimal?.toPlainString()
}

val Tournament.prices: List<Price>
    get() = registrationInfo.configurations.map { it.price }

val Tournament.registeredPlayers: List<TournamentPlayer>
    get() = teams.flatMap { it.players }


fun Tournament.description(): String? =
    metaData["description"]?.getNonEmpty()

/**
 * True only when the cancellation reason is missingPlayers. A byAdmin or unknown reason returns
 * false.
 */
fun Tournament.expired(): Boolean =
    cancelationReason != null && TournamentCancelationReason.missingPlayers == cancelationReason

/**
 * With minLevel 2.50 and maxLevel 4.00 this gives "2.50-4.00". formatDecimal turns a null bound
 * into null, which is left out, so only one bound gives "3.00" and none gives "".
 */
fun Tournament.levelDescription(): String =
    listOf(registrationInfo.minLevel, registrationInfo.maxLevel)
        .mapNotNullCatching { formatDecimal(it) }
        .joinToString("-")

/**
 * Returns the price of the first configuration with this registration type, or null when none
 * matches.
 */
fun Tournament.findPrice(type: TournamentRegistrationType): Price? =
    registrationInfo.configurations
        .firstOrNull { it.registrationType == type }
        ?.price
