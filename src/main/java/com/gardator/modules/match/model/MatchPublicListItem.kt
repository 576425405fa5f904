/*
 * Describes one row of the public match list: display strings, teams, an info variant, a list
 * state, optional specs and an untyped data payload. Equality and hashing are written by hand. Two
 * items are equal whenever every field except data matches. hashCode combines the same fields, so
 * equal items hash alike, as hash-based collections need.
 */
package com.gardator.modules.match.model

import com.gardator.common_utils.model.match_item.MatchTeamItem

data class MatchPublicListItem(
    val isConfirmedMatch: Boolean,
    val data: Any,
    val id: String,
    val location: String,
    val distance: String?,
    val city: String?,
    val date: String,
    val teams: List<MatchTeamItem>,
    val infoState: MatchPublicListInfoState,
    val state: MatchPublicListState,
    val promoted: Boolean,
    val loading: Boolean,
    val isPremium: Boolean,
    val organizationType: MatchPublicListOrganization?,
    val isNew: Boolean = false,
    val specs: MatchPublicListItemSpecs?
) {
    // data is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (other is MatchPublicListItem) {
            // Fields are compared with ==, so nullable ones such as distance, city,
            // organizationType and specs count as equal when both are null.
            if (isConfirmedMatch == other.isConfirmedMatch && id == other.id && location == other.location &&
                distance == other.distance && city == other.city && date == other.date && teams == other.teams &&
                infoState == other.infoState && state == other.state && promoted == other.promoted &&
                loading == other.loading && isPremium == other.isPremium &&
                organizationType == other.organizationType && isNew == other.isNew && specs == other.specs
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = isConfirmedMatch.hashCode()
        // Each step multiplies the running value by 31 and adds the next field's hash. For
        // example, a running value of 2 and an id hash of 5 give 2*31+5 = 67. Int overflow wraps
        // silently, which is harmless for hashing.
        result = result * 31 + id.hashCode()
        result = result * 31 + location.hashCode()
        // A null field adds 0, which stays consistent with equals treating two nulls as equal.
        result = result * 31 + (distance?.hashCode() ?: 0)
        result = result * 31 + (city?.hashCode() ?: 0)
        result = result * 31 + date.hashCode()
        result = result * 31 + teams.hashCode()
        result = result * 31 + infoState.hashCode()
        result = result * 31 + state.hashCode()
        result = result * 31 + promoted.hashCode()
        result = result * 31 + loading.hashCode()
        result = result * 31 + isPremium.hashCode()
        result = result * 31 + (organizationType?.hashCode() ?: 0)
        result = result * 31 + isNew.hashCode()
        result = result * 31 + (specs?.hashCode() ?: 0)
        return result
    }
}
