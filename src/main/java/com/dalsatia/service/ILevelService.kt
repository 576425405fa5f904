/*
 * Declares user level operations. The nullable userLevels and levelConfigurations properties sit
 * beside calls that fetch or load them. Other calls create a level, or raise, lower or adjust the
 * initial value of an existing one by id with a BigDecimal.
 */
package com.dalsatia.service

import com.dalsatia.model.level.LevelUpgradeStatus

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
    val userLevels: List<Level>?
    val levelConfigurations: List<LevelConfiguration>?
    fun fetchUserLevels(): Promise<List<Level>>
    fun fetchConfiguration(sportId: SportId): Promise<LevelConfiguration>
    fun createUserLevel(request: UserLevelCreateRequest): Promise<Level>
    fun loadConfigurations(): Promise<List<LevelConfiguration>>
    /**
     * Upgrades and upgrade-status checks are keyed by the level id together with a
     * LevelMethodType.
     */
    fun upgradeUserLevel(id: Id, levelMethodType: LevelMethodType, levelValue: BigDecimal): Promise<Level>
    fun fetchLevelUpgradeStatus(id: Id, levelMethodType: LevelMethodType): Promise<LevelUpgradeStatus>
    fun adjustInitialUserLevel(id: Id, toValue: BigDecimal): Promise<Level>
    fun lowerUserLevel(id: Id, toValue: BigDecimal): Promise<Level>
    /**
     * userIds selects whose levels are returned. sportId may be null, and historyOptions defaults
     * to null.
     */
    fun fetchLevels(sportId: SportId?, userIds: List<Id>, historyOptions: PaginationOptions? = null): Promise<List<Level>>
}
