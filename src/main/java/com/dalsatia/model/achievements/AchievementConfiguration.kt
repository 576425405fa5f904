/*
 * Maps a sport's achievement configuration between JSON and a category-to-badges map. The
 * constructor reads sport_id, then turns each achievements entry into a category and its badges
 * through parseCategoryEntry and parseBadge, which build Achievement objects carrying the
 * configuration's sportId; toJSONObject writes the map back in the same nested shape. A missing
 * achievements array gives an empty map, and if one category appears twice, toMap keeps the later
 * entry.
 */
package com.dalsatia.model.achievements

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id

class AchievementConfiguration : JSONMappable, JSONSerializable {
    val sportId: SportId
    val achievements: Map<AchievementCategory, List<Achievement>>

    constructor(json: JSONObject) : super(json) {
        // sportId must be assigned before achievements, because parseBadge reads
        // configuration.sportId from this partly built object.
        this.sportId = SportId(json.getAny("sport_id"))
        this.achievements = json.optJSONArray("achievements")?.mapNotNull { achievementJson ->
            parseCategoryEntry(this, achievementJson)
        }?.toMap().orEmpty()
    }

    /**
     * Only category_id, badge_id and value are written per badge; each badge's sport comes from
     * the top-level sport_id, and id, user and unlock date are not emitted.
     */
    override fun toJSONObject(): JSONObject = JSONObject().apply {
        putString("sport_id", sportId.toString())
        putArray("achievements",
            JSONArray(
                achievements.map { achievementCategory ->
                    JSONObject().apply {
                        putString("category_id", achievementCategory.key.name)
                        putArray("badges",
                            JSONArray(
                                achievementCategory.value.map { achievement ->
                                    JSONObject().apply {
                                        putString("badge_id", achievement.badgeId.toString())
                                        putInt("value", achievement.value)
                                    }
                                }
                            )
                        )
                    }
                }
            )
        )
    }

    companion object {
        // Entries with an unknown category are skipped.
        private fun parseCategoryEntry(
            configuration: AchievementConfiguration,
            achievementJson: JSONObject
        ): Pair<AchievementCategory, List<Achievement>>? {
            val category = try {
                AchievementCategory.valueOf(achievementJson.getString("category_id"))
            } catch (e: IllegalArgumentException) {
                return null
            }
            return Pair(category, achievementJson.getJSONArray("badges").mapNotNull { badgeJson ->
                parseBadge(category, configuration, badgeJson)
            })
        }

        /**
         * Never returns null, so the mapNotNull in parseCategoryEntry keeps every badge of a known
         * category.
         */
        private fun parseBadge(
            category: AchievementCategory,
            configuration: AchievementConfiguration,
            badgeJson: JSONObject
        ): Achievement = Achievement(
            id = null,
            userId = null,
            badgeId = Id(badgeJson.getString("badge_id")),
            value = badgeJson.getInt("value"),
            category = category,
            sportId = configuration.sportId,
            unlockedDate = null
        )
    }
}
