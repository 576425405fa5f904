/*
 * Holds one user's display data, where userId and picture may be null.
 */
package com.gardator.modules.match.model.resultdetail

data class MatchResultDetailUserItem(
    val userId: String?,
    val name: String,
    val picture: String?,
    val isMe: Boolean,
)
