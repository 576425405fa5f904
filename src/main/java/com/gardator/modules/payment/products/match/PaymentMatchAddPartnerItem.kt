/*
 * Display model for the add-partner row. It turns an optional price, level range and gender, plus
 * up to two teams, into title, subtitle and slot text built from string resources.
 */
package com.gardator.modules.payment.products.match

import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.R
import com.synedor.utils.getString

data class PaymentMatchAddPartnerItem(val price: String?,
                                      val rangeLevel: String?,
                                      val gender: String?,
                                      val teamA: MatchTeamItem? = null,
                                      val teamB: MatchTeamItem? = null,
                                      val data: Any? = null) {

    fun buildTitle(): String {
        var title = getString(R.string.a)
        // The price and its resource suffix are added in parentheses only when price is non-null;
        // otherwise the title is the bare resource text.
        if (price != null) title += " ($price ${getString(R.string.c)})"

        return title
    }

    /**
     * Example: with rangeLevel "2-3" and gender null, the result is the resource text followed by
     * " 2-3"; when both are null it returns null rather than an empty string, and two parts are
     * joined with " | ".
     */
    fun buildSubtitle(): String? {
        val parts = listOf(
            rangeLevel?.let { "${getString(R.string.j0)} $it" },
            gender
        ).mapNotNullCatching { it }

        return if (parts.isNotEmpty()) parts.joinWithSeparator(" | ") else null
    }

    fun buildSlotsText(): String {
        // The count is capped at one: any number of partner players across both teams gives "1/1",
        // and none gives "0/1".
        val filledSlots = if (hasAnyMatchingPlayer()) 1 else 0
        return "${getString(R.string.b)} ($filledSlots/1)"
    }

    private fun hasAnyMatchingPlayer(): Boolean {
        // Missing teams are skipped, so a null teamA or teamB counts as having no players.
        val allPlayers = listOfNotNull(teamA, teamB).flatMap { it.players }
        return allPlayers.any { it.isPartner() }
    }
}
