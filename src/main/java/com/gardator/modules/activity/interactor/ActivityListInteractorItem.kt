/*
 * Wraps tournaments, leagues and player activities in one sealed type, so they can be merged and
 * ordered by start date in a single list.
 */
package com.gardator.modules.activity.interactor

import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tournament.Tournament
import java.util.Date

sealed class ActivityListInteractorItem {
    data class tournament(val tournament: Tournament) : ActivityListInteractorItem()
    data class league(val league: League) : ActivityListInteractorItem()
    data class playerActivity(val playerActivity: PlayerActivity) : ActivityListInteractorItem()

    companion object {
        /**
         * Any other value gives null, which mapNotNull-style callers drop.
         */
        fun wrap(value: Any): ActivityListInteractorItem? = when (value) {
            is Tournament -> tournament(value)
            is League -> league(value)
            is PlayerActivity -> playerActivity(value)
            else -> null
        }
    }

    /**
     * The exhaustive when means a new subclass must add a branch here.
     */
    val date: Date
        get() = when (this) {
            is tournament -> this.tournament.startDate
            is league -> this.league.startDate
            is playerActivity -> this.playerActivity.startDate
        }
}
