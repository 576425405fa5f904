/*
 * A player shown in the league summary; the id and picture may be absent.
 */
package com.gardator.modules.payment.deprecated.league.view

data class PaymentLeagueInfoItemPlayer(
        val id: String?,
        val name: String,
        val picture: String?
)
