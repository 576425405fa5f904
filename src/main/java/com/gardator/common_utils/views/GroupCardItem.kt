package com.gardator.common_utils.views

/**
 * Represents one group that will be displayed inside a *GroupCard*.
 * @property id The group id is required to identify the group.
 * @property name The group name is required and will be shown inside the *GroupCard*.
 * @property picture The group picture can be specified as a url or be null.
 * @property membersCount The group members count is a value that allow us to know the size of the group.
 */
data class GroupCardItem(
    val id: String,
    val name: String,
    val picture: String?,
    val membersCount: Int
)
