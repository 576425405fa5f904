/*
 * Turns a pending reschedule request for a match into an immutable model, built either from a JSON
 * object or from explicit values. The model holds the requester, an optional approver, both team
 * ids, an overall status and the proposed time windows. The JSON constructors read fixed
 * snake_case keys, and the nested proposal and player classes parse their own sub-objects. The
 * request status and each proposal's status go through the same RescheduleProposalStatus lookup.
 * Equality and hashing in all three classes are structural over every declared field.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.extension.orDefault
import java.util.Date

class ReschedulePendingRequest : JSONMappable {
    val rescheduleMatchRequestId: Id
    val matchId: MatchId
    val createDate: Date
    val expireAt: Date
    val requesterPlayer: RequestInvolvedPlayer
    val approvalPlayer: RequestInvolvedPlayer?
    val requesterTeam: Id
    val votedTeam: Id?
    val rescheduleRequestStatus: RescheduleProposalStatus
    val proposals: List<RescheduleProposal>

    constructor(json: JSONObject) : super(json) {
        this.rescheduleMatchRequestId = Id(json.getAny("reschedule_match_request_id"))
        this.matchId = MatchId(json.getAny("match_id"))
        this.createDate = json.getDate("create_date")
        this.expireAt = json.getDate("expire_at")
        this.requesterPlayer = RequestInvolvedPlayer(json.getJSONObject("requester_player"))
        // When optJSONObject yields null, no approver is built and the field stays null; equals
        // and hashCode both handle that null.
        this.approvalPlayer = json.optJSONObject("approval_player")?.let { RequestInvolvedPlayer(it) }
        this.requesterTeam = Id(json.getAny("requester_team_id"))
        // A missing voted team gives null here rather than a failure, in the same way as the
        // approver.
        this.votedTeam = json.optAny("voted_team_id")?.let { Id(it) }
        // Unrecognised status text does not stop parsing. For example, "pending" becomes pending,
        // while "on_hold" becomes unknown.
        this.rescheduleRequestStatus = RescheduleProposalStatus.fromRawValue(json.getString("reschedule_request_status"))
        // Proposals keep the array order, which matters because list equality below is
        // order-sensitive.
        this.proposals = json.getJSONArray("proposals").mapNotNull { RescheduleProposal(it) }
    }

    /**
     * Takes every field as given, with no check that expireAt follows createDate or that proposals
     * is non-empty.
     */
    constructor(
        rescheduleMatchRequestId: Id,
        matchId: MatchId,
        createDate: Date,
        expireAt: Date,
        requesterPlayer: RequestInvolvedPlayer,
        approvalPlayer: RequestInvolvedPlayer?,
        requesterTeam: Id,
        votedTeam: Id?,
        rescheduleRequestStatus: RescheduleProposalStatus,
        proposals: List<RescheduleProposal>
    ) : super() {
        this.rescheduleMatchRequestId = rescheduleMatchRequestId
        this.matchId = matchId
        this.createDate = createDate
        this.expireAt = expireAt
        this.requesterPlayer = requesterPlayer
        this.approvalPlayer = approvalPlayer
        this.requesterTeam = requesterTeam
        this.votedTeam = votedTeam
        this.rescheduleRequestStatus = rescheduleRequestStatus
        this.proposals = proposals
    }

    /**
     * Shared by the request and each proposal. rawValue is the uppercase wire text that
     * fromRawValue compares against.
     */
    enum class RescheduleProposalStatus(val rawValue: String) {
        accepted("ACCEPTED"),
        expired("EXPIRED"),
        pending("PENDING"),
        rejected("REJECTED"),
        notAvailable("NOT_AVAILABLE"),
        canceledByManager("CANCELLED_BY_MANAGER"),
        unknown("UNKNOWN");

        companion object {
            // Case-insensitive lookup; falls back to [unknown] when no status matches.
            fun fromRawValue(value: String): RescheduleProposalStatus {
                // Only the input is uppercased, so the lookup relies on every rawValue already
                // being uppercase. For example, "Expired" becomes "EXPIRED", which gives expired.
                // Kotlin's uppercase() is locale-independent.
                return entries.find { it.rawValue == value.uppercase() }
                    .orDefault(unknown)
            }
        }
    }

    /**
     * One proposed time window for the match, with its own status.
     */
    class RescheduleProposal : JSONMappable {
        val startDate: Date
        val endDate: Date
        val status: RescheduleProposalStatus

        constructor(json: JSONObject) : super(json) {
            this.startDate = json.getDate("start_date")
            this.endDate = json.getDate("end_date")
            this.status = RescheduleProposalStatus.fromRawValue(json.getString("status"))
        }

        constructor(startDate: Date, endDate: Date, status: RescheduleProposalStatus) : super() {
            this.startDate = startDate
            this.endDate = endDate
            this.status = status
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A javaClass comparison, rather than an is check, means an instance of a subclass
            // never equals this class.
            if (javaClass != other?.javaClass) return false

            other as RescheduleProposal

            // Dates compare by Date.equals, so two windows that differ by a single millisecond are
            // unequal.
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (status != other.status) return false

            return true
        }

        /**
         * Combines the same three fields as equals with multiplier 31, so equal proposals always
         * hash equal.
         */
        override fun hashCode(): Int {
            var result = startDate.hashCode()
            result = 31 * result + endDate.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }
    }

    /**
     * Identifies a player by user id together with display name.
     */
    class RequestInvolvedPlayer : JSONMappable {
        val userId: Id
        val name: String

        constructor(json: JSONObject) : super(json) {
            this.userId = Id(json.getAny("user_id"))
            this.name = json.getString("name")
        }

        constructor(userId: Id, name: String) : super() {
            this.userId = userId
            this.name = name
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RequestInvolvedPlayer

            if (userId != other.userId) return false
            // The name takes part in equality, so the same userId with a different name counts as
            // a different player.
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }
    }

    /**
     * All ten fields must match. Proposals compare as lists, so the same windows in a different
     * order make two requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReschedulePendingRequest

        if (rescheduleMatchRequestId != other.rescheduleMatchRequestId) return false
        if (matchId != other.matchId) return false
        if (createDate != other.createDate) return false
        if (expireAt != other.expireAt) return false
        if (requesterPlayer != other.requesterPlayer) return false
        if (approvalPlayer != other.approvalPlayer) return false
        if (requesterTeam != other.requesterTeam) return false
        if (votedTeam != other.votedTeam) return false
        if (rescheduleRequestStatus != other.rescheduleRequestStatus) return false
        if (proposals != other.proposals) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rescheduleMatchRequestId.hashCode()
        result = 31 * result + matchId.hashCode()
        result = 31 * result + createDate.hashCode()
        result = 31 * result + expireAt.hashCode()
        result = 31 * result + requesterPlayer.hashCode()
        // A null approver or voted team contributes 0, which agrees with equals treating two nulls
        // as equal.
        result = 31 * result + (approvalPlayer?.hashCode() ?: 0)
        result = 31 * result + requesterTeam.hashCode()
        result = 31 * result + (votedTeam?.hashCode() ?: 0)
        result = 31 * result + rescheduleRequestStatus.hashCode()
        result = 31 * result + proposals.hashCode()
        return result
    }
}
