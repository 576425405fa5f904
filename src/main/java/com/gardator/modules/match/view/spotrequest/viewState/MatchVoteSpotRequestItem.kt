/*
 * Describes one spot request as a list row: who asked, an optional image and level, its overall
 * status, its vote count against the required count, and how the vote buttons appear. Hand-written
 * equality and hashing compare all nine fields, so two rows built from the same values are equal.
 */
package com.gardator.modules.match.view.spotrequest.viewState

class MatchVoteSpotRequestItem(
    val id: String,
    val name: String,
    val image: String?,
    val levelValue: String?,
    val levelConfidence: Double?,
    val requestStatus: MatchVoteSpotRequestStatus,
    val numberOfVotes: Int,
    val requiredVotes: Int,
    val votingContainerStatus: MatchVoteSpotRequestsVoteButtonsState
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatchVoteSpotRequestItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (levelValue != other.levelValue) return false
        // levelConfidence is a nullable Double, so this comparison goes through Double.equals, and
        // two NaN confidences therefore count as equal.
        if (levelConfidence != other.levelConfidence) return false
        if (requestStatus != other.requestStatus) return false
        if (numberOfVotes != other.numberOfVotes) return false
        if (requiredVotes != other.requiredVotes) return false
        if (votingContainerStatus != other.votingContainerStatus) return false

        return true
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31; each nullable field adds 0
     * when null, matching the null-aware checks in equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (levelValue?.hashCode() ?: 0)
        result = 31 * result + (levelConfidence?.hashCode() ?: 0)
        result = 31 * result + requestStatus.hashCode()
        result = 31 * result + numberOfVotes.hashCode()
        result = 31 * result + requiredVotes.hashCode()
        result = 31 * result + votingContainerStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatchVoteSpotRequestItem(id=$id, name=$name, image=$image, levelValue=$levelValue, levelConfidence=$levelConfidence, requestStatus=$requestStatus, numberOfVotes=$numberOfVotes, requiredVotes=$requiredVotes, votingContainerStatus=$votingContainerStatus)"
    }
}
