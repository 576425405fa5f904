/*
 * Holds a nullable members list and a separate totalMembersCount that is not tied to the list's
 * size.
 */
package com.gardator.community.groups.details.view

import com.gardator.community.groups.details.model.GroupUserViewItem

data class GroupDetailsMembersViewItem(
    val members: List<GroupUserViewItem>?,
    val totalMembersCount: Int
)
