/*
 * Adds a query map and builders to the suggested-matches options. The factories start from a level
 * search mode. withSportId and withLocation return copies and leave the receiver unchanged.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.gardator.foundation.model.Coordinate
import java.math.BigDecimal

/**
 * The query of a suggested-matches search; unset filters are left out.
 */
val SuggestedMatchesFetchOptions.params: Map<String, Any>
    get() = listOfNotNull(
        sportId?.let { "sport_id" to it },
        level?.let { "level" to it },
        levelSearchType?.let { "level_search_type" to it },
        coordinate?.let { "coordinate" to it },
        outsidePlayerLevel?.let { "outside_player_level" to it },
        outsideMinLevel?.let { "outside_min_level" to it },
        outsideMaxLevel?.let { "outside_max_level" to it },
    ).toMap()

/**
 * Sets only the mode, so params holds just level_search_type.
 */
fun SuggestedMatchesFetchOptions.Companion.anyLevel() =
    SuggestedMatchesFetchOptions(levelSearchType = SuggestedMatchesLevelSearchMode.anyLevel)

/**
 * Sets both the level and the matching mode, so params gets both keys.
 */
fun SuggestedMatchesFetchOptions.Companion.matchingLevel(level: BigDecimal) =
    SuggestedMatchesFetchOptions(level = level, levelSearchType = SuggestedMatchesLevelSearchMode.matchingLevel)

/**
 * Passing null clears the sport filter, which then drops out of params.
 */
fun SuggestedMatchesFetchOptions.withSportId(sportId: SportId?) = copy(sportId = sportId)

fun SuggestedMatchesFetchOptions.withLocation(coordinate: Coordinate?) = copy(coordinate = coordinate)
