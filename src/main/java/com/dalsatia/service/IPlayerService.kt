/*
 * Reads per-sport stats: a user's PlayerStats, and PlayersAverageStats for a level given as
 * BigDecimal, which keeps decimal levels exact.
 */
package com.dalsatia.service

import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise
import java.math.BigDecimal

interface IPlayerService {
    fun fetchStats(userId: Id, sportId: SportId): Promise<PlayerStats>
    fun fetchTopPerformersStats(level: BigDecimal, sportId: SportId): Promise<PlayersAverageStats>
}
