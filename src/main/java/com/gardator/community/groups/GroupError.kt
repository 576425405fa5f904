/*
 * Pairs each group error with the code string held in value.
 */
package com.gardator.community.groups

enum class GroupError(val value: String) {
    MAX_GROUPS_ERROR("MANY_GROUPS_CREATED"),
    MAX_MEMBERS_ERROR("NO_MORE_GROUP_MEMBERS_ACCEPTED"),
    PRIVATE_GROUP_ERROR("USER_NOT_BELONG_TO_GROUP")
}
