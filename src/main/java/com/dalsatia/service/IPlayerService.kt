package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise
import java.math.BigDecimal

interface IPlayerService {
    fun fetchPlayer(userId: Id, sportId: SportId): Promise
    /**
     * BigDecimal equality counts scale, so 1.0 and 1.00 are not equal; use compareTo when matching
     * levels.
     */
    fun fetchPlayersByLevel(level: BigDecimal, sportId: SportId): Promise
}
