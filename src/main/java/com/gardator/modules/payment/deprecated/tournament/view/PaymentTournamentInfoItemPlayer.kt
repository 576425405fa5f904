/*
 * A player entry where only the name is required.
 */
package com.gardator.modules.payment.deprecated.tournament.view

data class PaymentTournamentInfoItemPlayer(
        val id: String?,
        val name: String,
        val picture: String?)
