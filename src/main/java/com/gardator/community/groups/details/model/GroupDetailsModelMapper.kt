/*
 * Maps a domain Group and its member list into the view items for a group-details screen: a
 * header, a members list and an info block. buildSectionsItem is the entry point. It resolves the
 * sport name and the current user's id, then hands off to buildHeaderItem, buildInfoItem and
 * toGroupUserViewItem. Smaller extensions translate member roles and group types into view-side
 * enums, labels and icons.
 */
package com.gardator.community.groups.details.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupType
import com.dalsatia.model.groups.GroupUser
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.displayNameResource
import com.gardator.community.groups.R
import com.gardator.community.groups.details.view.GroupDetailsHeaderViewItem
import com.gardator.community.groups.details.view.GroupDetailsInfoViewItem
import com.gardator.community.groups.details.view.GroupDetailsMembersViewItem
import com.gardator.community.groups.details.view.GroupDetailsSectionsItem
import com.gardator.community.groups.details.view.GroupMemberStatus
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.Context

fun Group.buildSectionsItem(
    groupMembers: List<Pair<GroupUser, Level?>>?,
    previousMembers: List<GroupUserViewItem>? = null,
    configService: IConfigurationService,
    userService: IUserService
): GroupDetailsSectionsItem {

    // The configured sport name wins. If the configuration, the sport entry or its name is null,
    // the localized display name for sportId is used.
    val sportName = configService.configuration?.configurationForSport(sportId)?.name
        ?: Context.getString2(sportId.displayNameResource)

    // When the session holds no user, a fallback Id stands in, so the owner and itsMe comparisons
    // still run without null checks.
    val myUserId = userService.observeUserSession().value ?: Id("")
    val isOwner = ownerId == myUserId
    // This stays null, not zero, when groupMembers is null. For example, three members with two
    // followed gives 2.
    val followersCount = groupMembers?.count { it.first.isFollowed }

    // The current user is listed first
    val membersViewItem = groupMembers?.map {
        // sortedByDescending is stable, so apart from the current user, members keep their order
        // from groupMembers. A null Level gives a null level on the row.
        it.first.toGroupUserViewItem(myUserId, it.second)
    }?.sortedByDescending { it.itsMe }

    // With no fresh member data, members falls back to previousMembers, which may also be null.
    // The total count always comes from the Group, not from the list size.
    return GroupDetailsSectionsItem(
        header = buildHeaderItem(
            memberCount = totalMembersCount,
            followedCount = followersCount,
            isOwner = isOwner
        ),
        members = GroupDetailsMembersViewItem(
            members = membersViewItem ?: previousMembers,
            totalMembersCount = totalMembersCount
        ),
        info = buildInfoItem(
            sportName = sportName
        )
    )
}

fun Group.buildHeaderItem(
    memberCount: Int,
    followedCount: Int?,
    isOwner: Boolean
): GroupDetailsHeaderViewItem {

    // Owning the group counts as joined even when groupRole is unknown. Only unknown role plus not
    // owner yields unknown.
    val status =
        if (groupRole == GroupRole.unknown && !isOwner) GroupMemberStatus.unknown else GroupMemberStatus.joined

    return GroupDetailsHeaderViewItem(
        pictureUrl = picture,
        memberStatus = status,
        title = name,
        membersCount = memberCount,
        followedCount = followedCount
    )
}

fun Group.buildInfoItem(
    sportName: String
): GroupDetailsInfoViewItem {
    return GroupDetailsInfoViewItem(
        sport = sportName,
        groupType = Pair(
            first = groupType.label,
            second = groupType.icon
        ),
        description = description
    )
}

fun GroupUser.toGroupUserViewItem(myUserId: Id, level: Level?) =
    GroupUserViewItem(
        id = id.value,
        fullName = fullName,
        picture = picture,
        following = isFollowed,
        role = role.toGroupUserRole(),
        itsMe = id == myUserId,
        level = level?.levelValue
    )

/**
 * The when covers every GroupType with no else, so a new type needs a branch here and in icon
 * before this compiles.
 */
val GroupType.label: String
    get() = when (this) {
        GroupType.OPEN -> Context.getString2(R.string.e0)
        GroupType.CLOSED -> Context.getString2(R.string.f0)
    }

val GroupType.icon: GardatorIcon
    get() = when (this) {
        GroupType.OPEN -> GardatorIcon.actionsUnlock24
        GroupType.CLOSED -> GardatorIcon.actionsLock24
    }

/**
 * The else branch maps every GroupRole not listed, including GroupRole.unknown, to
 * GroupUserRole.unknown.
 */
fun GroupRole.toGroupUserRole(): GroupUserRole {
    return when (this) {
        GroupRole.owner -> GroupUserRole.owner
        GroupRole.admin -> GroupUserRole.admin
        GroupRole.member -> GroupUserRole.member
        else -> GroupUserRole.unknown
    }
}
