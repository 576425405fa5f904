/*
 * Holds the texts for a tournament payment entry, with a required user player and a nullable
 * couple player, icon and commission.
 */
package com.gardator.modules.payment.deprecated.tournament.view

data class PaymentTournamentInfoItem(
        val icon: Int?,
        val name: String,
        val dateTime: String,
        val location: String,
        val price: String,
        val pricePerPlayer: String,
        val userPlayer: PaymentTournamentInfoItemPlayer,
        val couplePlayer: PaymentTournamentInfoItemPlayer?,
        val commision: String?)
