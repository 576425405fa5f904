/*
 * Models three outcomes of loading achievements: a loaded list, empty, or hidden. getAchievements
 * gives an empty list for both empty and hidden, so only isHidden tells those two apart.
 */
package com.gardator.modules.profile.achievements.model

import com.dalsatia.model.achievements.Achievement

sealed class AchievementResult {
    data class loaded(val value: List<Achievement>) : AchievementResult()
    data object empty: AchievementResult()
    data object hidden: AchievementResult()

    fun getAchievements() : List<Achievement> {
        return when (this) {
            is loaded -> this.value
            is empty -> listOf()
            is hidden -> listOf()
        }
    }

    fun isHidden() : Boolean {
        return when (this) {
            is hidden -> true
            else -> false
        }
    }
}
