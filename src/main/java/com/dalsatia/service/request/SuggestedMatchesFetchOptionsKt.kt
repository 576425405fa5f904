package com.dalsatia.service.request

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
