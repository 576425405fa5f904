package com.gardator.community.groups.details.view

/**
 * Names three group member statuses: pending, joined and unknown.
 */
enum class GroupMemberStatus {
    pending,
    joined,
    unknown
}
