/*
 * Converts a user suggestion into a UserTag by passing its avatar, id and name in that order.
 */
@file:JvmName("UserSuggestionModelKt")

package com.gardator.common_utils.model

import com.synedor.components.edittext.UserTag

fun UserSuggestionModel.toUserTag(): UserTag {
    return UserTag(
        avatar,
        id,
        name
    )
}
