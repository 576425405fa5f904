/*
 * Picks a name string resource for two-player and four-player matches. Any other maximum, such as
 * 3 or 6, gives null.
 */
@file:JvmName("CommunityMatchPlayersItemKt")

package com.gardator.modules.match.model

import com.gardator.modules.match.R
import com.synedor.utils.getString

fun CommunityMatchPlayersItem.numberOfPlayersName(): String? {
    return when (maxNumberPlayers) {
        2 -> getString(R.string.k0)
        4 -> getString(R.string.j0)
        else -> null
    }
}
