/*
 * Pairs a group user with its matching level, or null if none.
 */
package com.gardator.community.groups.extensions

import com.dalsatia.model.groups.GroupUser
import com.dalsatia.model.level.Level

fun GroupUser.pairWithLevel(levels: List<Level>) = this to levels.find { it.userId == id }
