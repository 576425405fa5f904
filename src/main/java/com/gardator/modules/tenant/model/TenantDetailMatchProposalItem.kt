/*
 * Holds an open booking slot shown as an empty match card. Its date, price, duration, place and
 * team size arrive already formatted, along with an untyped data payload that is carried along
 * unchanged. Equality, hashing and printing are written by hand over all nine constructor values.
 */
package com.gardator.modules.tenant.model

import com.gardator.common_utils.views.match_item.IMatchCardEmptyViewItem

class TenantDetailMatchProposalItem(
    val data: Any,
    override val durationInMinutes: String,
    override val price: String,
    override val formattedDate: String,
    override val location: String,
    override val distanceInKm: String?,
    override val city: String,
    override val teamSize: IMatchCardEmptyViewItem.TeamSize,
    override val type: IMatchCardEmptyViewItem.ProposalType
) : IMatchCardEmptyViewItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailMatchProposalItem) return false

        // data is typed Any, so this comparison uses the payload's own equals. A payload without
        // one compares by reference, so two proposals built from separate but identical payloads
        // would be unequal.
        if (data != other.data) return false
        if (durationInMinutes != other.durationInMinutes) return false
        if (price != other.price) return false
        if (formattedDate != other.formattedDate) return false
        if (location != other.location) return false
        if (distanceInKm != other.distanceInKm) return false
        if (city != other.city) return false
        if (teamSize != other.teamSize) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + durationInMinutes.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + formattedDate.hashCode()
        result = 31 * result + location.hashCode()
        // distanceInKm is the only nullable value here and adds 0 to the hash when null.
        result = 31 * result + (distanceInKm?.hashCode() ?: 0)
        result = 31 * result + city.hashCode()
        result = 31 * result + teamSize.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "TenantDetailMatchProposalItem(data=$data, durationInMinutes=$durationInMinutes, price=$price, formattedDate=$formattedDate, location=$location, distanceInKm=$distanceInKm, city=$city, teamSize=$teamSize, type=$type)"
    }
}
