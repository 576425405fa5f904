/*
 * Holds a level's upgrade status: a level id and its upgrade options, built directly or parsed
 * from JSON. Parsing requires level_id and gives an empty list when the level_upgrade_status array
 * is missing.
 */
package com.dalsatia.model.level

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class LevelUpgradeStatus : JSONMappable {

    //region Properties

    private val levelId: Id
    val levelUpgradeOptions: List<LevelUpgradeOption>

    //endregion

    //region Init

    constructor(id: Id, levelUpgradeOptions: List<LevelUpgradeOption>) : super() {
        this.levelId = id
        this.levelUpgradeOptions = levelUpgradeOptions
    }

    @Throws
    constructor(json: JSONObject) : super(json) {
        this.levelId = Id(json.getAny("level_id"))
        this.levelUpgradeOptions =
            json.optJSONArray("level_upgrade_status")?.mapNotNull {
                toLevelUpgradeOption(it)
            } ?: listOf()
    }

    /**
     * Turns any exception from the option's JSON constructor into null, so mapNotNull drops that
     * one option instead of failing the whole status.
     */
    private fun toLevelUpgradeOption(json: JSONObject): LevelUpgradeOption? =
        try {
            LevelUpgradeOption(json)
        } catch (exception: Exception) {
            null
        }

    //endregion
}
