package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.foundation.promise.Promise

import java.math.BigDecimal

interface ILevelService {
    /**
     * Both lists are nullable. The ILevelServiceKt helpers treat null as no levels.
     */
    val levels: List<Level>?
    val cachedLevels: List<LevelConfiguration>?
    fun fetchCurrentLevel(): Promise
    fun getSportLevel(sportId: SportId): Promise
    fun createUserLevel(request: UserLevelCreateRequest): Promise
    fun refreshLevels(): Promise
    /**
     * Level values are BigDecimal, so decimals stay exact rather than being rounded to binary
     * floating point.
     */
    fun setLevelValue(id: Id, levelMethodType: LevelMethodType, levelValue: BigDecimal): Promise
    fun getUserLevelByMethod(id: Id, levelMethodType: LevelMethodType): Promise
    fun setUserLevel(id: Id, toValue: BigDecimal): Promise
    fun setUserLevelTarget(id: Id, toValue: BigDecimal): Promise
    /**
     * historyOptions defaults to null, so history paging is optional.
     */
    fun fetchLevels(sportId: SportId, userIds: List<*>, historyOptions: PaginationOptions? = null): Promise
}
