package com.gardator.community.groups.details.model

import java.math.BigDecimal

/**
 * One member row for display: identity, picture, follow state, role, whether it is the current
 * user, and an optional level.
 */
data class GroupUserViewItem(
    val id: String,
    val fullName: String,
    val picture: String?,
    val following: Boolean,
    val role: GroupUserRole,
    val itsMe: Boolean,
    val level: BigDecimal?
)
