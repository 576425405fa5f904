/*
 * Gathers the matches and open proposals that share one date and time label, and compares groups
 * by all four values.
 */
package com.gardator.modules.tenant.model

import java.util.Date

class TenantDetailMatchesGroup(
    private val date: Date,
    private val time: String,
    private val matches: List<TenantDetailMatchItem>,
    private val proposals: List<TenantDetailMatchProposalItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailMatchesGroup) return false

        // java.util.Date equality compares the exact millisecond instant. Groups on the same day
        // with different clock times are unequal even when their time strings match.
        if (date != other.date) return false
        if (time != other.time) return false
        if (matches != other.matches) return false
        if (proposals != other.proposals) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + matches.hashCode()
        result = 31 * result + proposals.hashCode()
        return result
    }

    override fun toString(): String {
        return "TenantDetailMatchesGroup(date=$date, time=$time, matches=$matches, proposals=$proposals)"
    }
}
