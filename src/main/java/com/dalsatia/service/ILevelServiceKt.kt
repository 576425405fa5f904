/*
 * Answers level questions from the userLevels and levelConfigurations properties alone, with no
 * network call.
 */
package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelStatus

/**
 * A null userLevels counts as empty and gives false. With withStatusConfirmed false, any single
 * level makes it true.
 */
fun ILevelService.hasConfirmedLevel(withStatusConfirmed: Boolean): Boolean { return (userLevels ?: emptyList<Level>()).any { if (withStatusConfirmed) { it.status == LevelStatus.confirmed } else { true } } }
fun ILevelService.findLevelConfiguration(sportId: SportId): LevelConfiguration? { return levelConfigurations?.firstOrNull { it.sportId == sportId } }
/**
 * Returns the first level of the sport and skips unconfirmed levels only when withStatusConfirmed
 * is true. It returns null if userLevels is null or nothing matches.
 */
fun ILevelService.findLevel(sportId: SportId, withStatusConfirmed: Boolean): Level? { return userLevels?.firstOrNull { it.sportId == sportId && (!withStatusConfirmed || it.status == LevelStatus.confirmed) } }
