/*
 * Copies a domain Achievement into a BadgeItem field by field, taking the id from badgeId.value.
 */
@file:JvmName("BadgeItemKt")

package com.gardator.modules.profile.achievements.model

import com.dalsatia.model.achievements.Achievement

fun Achievement.toBadgeItem() = BadgeItem(

    id = badgeId.value,

    value = value,

    category = category,

    sportId = sportId,

    unlockedDate = unlockedDate
)
