/*
 * Groups the spot-request rows of one status section, chosen by containerType, with flags for
 * loading and error. Equality and hashing cover all four fields; the requests list compares
 * element by element through each item's own equals, so a change in any row makes the whole
 * container unequal.
 */
package com.gardator.modules.match.view.spotrequest.viewState

class MatchVoteSpotRequestsContainerItem(
    val isLoading: Boolean,
    val containerType: MatchVoteSpotRequestsContainerType,
    val requests: List<MatchVoteSpotRequestItem>,
    val error: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatchVoteSpotRequestsContainerItem) return false

        if (isLoading != other.isLoading) return false
        if (containerType != other.containerType) return false
        if (requests != other.requests) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = 31 * result + containerType.hashCode()
        result = 31 * result + requests.hashCode()
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatchVoteSpotRequestsContainerItem(isLoading=$isLoading, containerType=$containerType, requests=$requests, error=$error)"
    }
}
