package com.gardator.community.groups.details.model

/**
 * A view-side member role. The companion treats owner and admin as admin roles, and member alone
 * as a member role.
 */
enum class GroupUserRole {
    owner,
    admin,
    member,
    unknown;

    companion object {
        val adminRoles = listOf(admin, owner)
        val membersRoles = listOf(member)
    }

}
