/*
 * Turns each group-related event into a list of MPEventInfo records, each an event name paired
 * with a property map, by matching on the event's subtype. Several branches start from
 * groupProperties, which builds a mutable map of a group's descriptive fields, and then add keys
 * specific to that event. Both invitation-link outcomes share the name "Group Invitation Link" and
 * are told apart by the "Success joined" flag. The failure branch uses networkStatusCode to attach
 * a status code. The when is an expression with no else branch, so it must be exhaustive, and
 * adding a GroupsEvent subtype requires a branch here.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.groups.Group
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.community.groups.event.GroupsEvent

/**
 * Yields the response code carried by an AnemoneException.network and 0 for any other exception,
 * so "Error code" is always an Int and 0 marks a failure that did not come from that network
 * exception.
 */
private fun Exception.networkStatusCode(): Int =
    if (this is AnemoneException.network)
        this.response.code
    else 0

/**
 * Every branch here returns exactly one record. Property keys are the literal strings reported, so
 * renaming one changes the reported property rather than only the code.
 */
fun GroupsEvent.toGroupsMixpanelEvents(): List<MPEventInfo> =
    when (this) {
        is GroupsEvent.groupCreateStep ->
            listOf(MPEventInfo("Create Group Step ${this.stepNumber}", emptyMap()))

        is GroupsEvent.groupCreateSuccess ->
            listOf(
                MPEventInfo(
                    "Group Creation Success",
                    this.createdGroup.groupProperties()
                        .apply { put("Number of Invites", this@toGroupsMixpanelEvents.invitedCount) }
                )
            )

        is GroupsEvent.groupDetailsShowed ->
            listOf(
                MPEventInfo(
                    "Group Details Opened",
                    mutableMapOf<String, Any?>().apply {
                        // Inside apply, plain this is the map being filled, so
                        // this@toGroupsMixpanelEvents is needed to reach the event's from and
                        // groupId.
                        put("Where", this@toGroupsMixpanelEvents.from)
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                    }
                )
            )

        is GroupsEvent.groupDetailsInfo ->
            listOf(
                MPEventInfo(
                    "Group Details",
                    group.groupProperties().apply {
                        // The group ID value and the total member count are layered on top of
                        // groupProperties, which contains neither.
                        put("Group ID", group.groupId.value)
                        put("Members", group.totalMembersCount)
                    }
                )
            )

        is GroupsEvent.groupChatShowed ->
            listOf(
                MPEventInfo(
                    "Group Chat",
                    mutableMapOf<String, Any?>().apply {
                        put("Where", this@toGroupsMixpanelEvents.from)
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                    }
                )
            )

        is GroupsEvent.groupRankingShowed ->
            listOf(
                MPEventInfo(
                    "Group Ranking",
                    mutableMapOf<String, Any?>().apply {
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                    }
                )
            )

        is GroupsEvent.groupShared ->
            listOf(
                MPEventInfo(
                    "Share Group",
                    mutableMapOf<String, Any?>().apply {
                        put("Where", this@toGroupsMixpanelEvents.from)
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                    }
                )
            )

        is GroupsEvent.groupReported ->
            listOf(
                MPEventInfo(
                    "Report Group",
                    mutableMapOf<String, Any?>(
                        "Group ID" to groupId,
                        "Reason" to reason
                    ).apply {
                        // Optional fields are added only when non-null, so a missing comment or
                        // reporting user leaves the key absent instead of storing null.
                        comment?.let { put("Additional Comment", it) }
                        userId?.let { put("Reporting User ID", it) }
                    }
                )
            )

        is GroupsEvent.groupMembersList ->
            listOf(
                MPEventInfo(
                    "Group Members List",
                    mutableMapOf<String, Any?>().apply {
                        // Admin and member counts are reported as two separate properties,
                        // straight from the event.
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                        put("Number of admins", this@toGroupsMixpanelEvents.adminsCount)
                        put("Number of members", this@toGroupsMixpanelEvents.membersCount)
                    }
                )
            )

        is GroupsEvent.removeUser ->
            listOf(
                MPEventInfo(
                    "User removed",
                    mutableMapOf<String, Any?>().apply {
                        put("Group ID", this@toGroupsMixpanelEvents.groupId)
                        put("Removed User ID", this@toGroupsMixpanelEvents.removedUserId)
                    }
                )
            )

        // Branches matched without "is" compare against a single object that carries no data, so
        // their records have empty property maps.
        GroupsEvent.leaveGroup ->
            listOf(MPEventInfo("Leave Group", emptyMap()))

        is GroupsEvent.groupInvitationLinkJoinSuccess ->
            listOf(
                MPEventInfo(
                    "Group Invitation Link",
                    mapOf(
                        "Success joined" to true,
                        "Invitation code" to this.code,
                        "Name" to this.group.name,
                        "Type" to this.group.groupType
                    )
                )
            )

        is GroupsEvent.groupInvitationLinkJoinFailed ->
            listOf(
                MPEventInfo(
                    "Group Invitation Link",
                    mapOf(
                        "Success joined" to false,
                        "Invitation code" to this.code,
                        "Reason" to this.error.toErrorMessage(),
                        "Error code" to this.error.networkStatusCode()
                    )
                )
            )
        GroupsEvent.maxMembersReached -> listOf(MPEventInfo("Reached Max Users", emptyMap()))

        is GroupsEvent.followEvent -> listOf(
            MPEventInfo(
                "User Followed",
                mutableMapOf<String, Any>(
                    "Source" to "Group Members List",
                    "Group ID" to this.groupId,
                    "Followee User ID" to this.followeeId
                ).apply {
                    // The map's values are typed as non-null Any, so the nullable followerId can
                    // only be stored after the let check; when it is null the key is left out.
                    followerId?.let { put("Follower User ID", it) }
                }
            )
        )
        is GroupsEvent.unfollowEvent -> listOf(
            MPEventInfo(
                "User Unfollowed", mapOf(
                    "Source" to "Group Members List",
                    "Group ID" to this.groupId,
                )
            )
        )
        // Both link-copy and link-share events send no properties, only their names.
        GroupsEvent.groupLinkCopied -> listOf(
            MPEventInfo(
                "Group link copied", mapOf()
            )
        )
        GroupsEvent.shareGroupLink -> listOf(
            MPEventInfo(
                "Share group link", mapOf()
            )
        )
    }

/**
 * Builds a new map on every call, so each caller can add keys without touching another's copy.
 * "Has Image" is true whenever picture is non-null. "Has Description" is false for an empty or
 * whitespace-only description, e.g. "  " gives false.
 */
fun Group.groupProperties(): MutableMap<String, Any?> =
    mutableMapOf(
        "Sport" to this.sportId.description,
        "Group Type" to this.groupType.name,
        "Has Image" to (this.picture != null),
        "Group Name" to this.name,
        "Has Description" to description.isNotBlank()
    )
