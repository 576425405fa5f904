/*
 * Holds a join requester's id, name and optional image.
 */
package com.gardator.modules.match.view.detail

import com.dalsatia.model.generic.Id

data class MatchDetailJoinRequestUserInfoItem(
    val id: Id,
    val name: String,
    val image: String?
)
