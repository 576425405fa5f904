/*
 * Groups the header, members and info view items of a loaded group.
 */
package com.gardator.community.groups.details.view

data class GroupDetailsSectionsItem(
    val header: GroupDetailsHeaderViewItem,
    val members: GroupDetailsMembersViewItem,
    val info: GroupDetailsInfoViewItem,
)
