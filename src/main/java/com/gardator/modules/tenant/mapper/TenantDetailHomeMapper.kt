/*
 * Turns users into top-player list items for the tenant home screen in two ways: by matching a
 * ranking entry to a user, or by a user's index in an already ordered list. Both copy the user's
 * id, name and picture, and set isCenteredRank when the item's user is the current one.
 */
package com.gardator.modules.tenant.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.RankingRank
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailTopPlayerItem

class TenantDetailHomeMapper {
    companion object {
        /**
         * Returns null when topUsers is null or when no user has rank.userId. The position text
         * comes from rank.position, not from list order. Since user.id is used as non-null, a null
         * userId never marks an item as centered.
         */
        fun mapTopPlayerFromRank(
            userId: Id?,
            topUsers: List<User>?,
            rank: RankingRank,
        ): TenantDetailTopPlayerItem? {
            if (topUsers == null) {
                return null
            }

            return topUsers.find { user -> user.id == rank.userId }?.let { user ->
                TenantDetailTopPlayerItem(
                    data = user,
                    id = user.id.description,
                    name = user.fullName,
                    position = rank.position.toString(),
                    image = user.picture,
                    isCenteredRank = user.id == userId,
                )
            }
        }

        /**
         * The position is one-based, so index 0 gives "1". The current user is read from
         * interactor.currentUserId at call time.
         */
        fun mapTopPlayerAtIndex(
            interactor: TenantDetailInteractor,
            user: User,
            index: Int,
        ): TenantDetailTopPlayerItem {
            return TenantDetailTopPlayerItem(
                data = user,
                id = user.id.description,
                name = user.fullName,
                position = (index + 1).toString(),
                image = user.picture,
                isCenteredRank = user.id == interactor.currentUserId,
            )
        }
    }

}
