/*
 * Identifies one user in a join request by id, display name and an optional image.
 */
package com.gardator.modules.match.model

data class JoinRequestUser(
    val userId: String,
    val name: String,
    val image: String?,
)
