/*
 * Immutable group header values; pictureUrl and followedCount may be null.
 */
package com.gardator.community.groups.details.view

data class GroupDetailsHeaderViewItem(
    val pictureUrl: String?,
    val memberStatus: GroupMemberStatus,
    val title: String,
    val membersCount: Int,
    val followedCount: Int?
)
