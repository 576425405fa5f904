/*
 * Holds one badge achievement for a sport, built either field by field (AchievementConfiguration
 * does so with null id, user and unlock date) or from a server JSON object. The JSON constructor
 * reads category_id, badge_id, value and sport_id directly, while achievement_id, user_id and
 * unlocked_date are read optionally and stay null when absent.
 */
package com.dalsatia.model.achievements

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import java.util.Date

class Achievement : JSONMappable {
    private val achievementId: Id?
    private val userId: Id?
    val badgeId: Id
    val value: Int
    val category: AchievementCategory
    val sportId: SportId
    val unlockedDate: Date?

    constructor(
        id: Id?,
        userId: Id?,
        badgeId: Id,
        value: Int,
        category: AchievementCategory,
        sportId: SportId,
        unlockedDate: Date?
    ) {
        this.achievementId = id
        this.userId = userId
        this.badgeId = badgeId
        this.value = value
        this.category = category
        this.sportId = sportId
        this.unlockedDate = unlockedDate
    }

    constructor(json: JSONObject) : super(json) {
        val rawCategory = json.getString("category_id")
        val rawAchievementId = json.optAny("achievement_id")
        this.achievementId = rawAchievementId?.let(::Id)
        val rawUserId = json.optString("user_id")
        this.userId = rawUserId?.let(::Id)
        this.badgeId = Id(json.getAny("badge_id"))
        this.value = json.getInt("value")
        // category_id must equal an enum constant's name exactly; valueOf throws
        // IllegalArgumentException otherwise, so the whole achievement fails to map.
        this.category = AchievementCategory.valueOf(rawCategory)
        this.sportId = SportId(json.getAny("sport_id"))
        this.unlockedDate = json.optDate("unlocked_date")
    }
}
