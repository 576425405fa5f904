@file:JvmName("CommunityMatchPlayersItemKt")

package com.gardator.modules.match.model

import com.gardator.modules.match.R
import com.synedor.utils.getString

/**
 * Only 2 and 4 players have a name; any other count returns null.
 */
fun CommunityMatchPlayersItem.numberOfPlayersName(): String? {
    return when (maxNumberPlayers) {
        2 -> R.string.k0.getString()
        4 -> R.string.j0.getString()
        else -> null
    }
}
