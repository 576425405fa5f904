/*
 * Five group actions for the bottom menu, each with a fixed rawValue from 0 to 4.
 */
package com.gardator.common_utils.model

enum class GroupsMenuBottomItemType(override val rawValue: Int) : MenuBottomItemType {
    editGroup(rawValue = 0),
    kickMember(rawValue = 1),
    leaveGroup(rawValue = 2),
    shareGroup(rawValue = 3),
    reportGroup(rawValue = 4);

    companion object {
    }
}
