/*
 * Maps each AchievementCategory to its string and drawable resource ids, and reduces an
 * achievement list to one entry per category. Each mapper is a when expression with no else
 * branch, so a new category will not compile until every mapper handles it.
 */
package com.gardator.modules.profile.achievements.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalsatia.model.achievements.Achievement
import com.dalsatia.model.achievements.AchievementCategory
import com.gardator.modules.profile.R

/**
 * Must run inside composition because stringResource reads the current resources. The count is
 * formatted into the text as a string, so count 5 passes "5".
 */
@Composable
fun AchievementCategory.categoryDescription(count: Int) : String {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            stringResource(R.string.achievements_matches_played_description, count.toString())
        }
        AchievementCategory.WINNING_STREAK -> {
            stringResource(R.string.achievements_winning_streak_description, count.toString())
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            stringResource(R.string.achievements_different_players_description, count.toString())
        }
    }
}

/**
 * Returns a plain resource id, so callers outside composition can use it and resolve it later.
 */
fun AchievementCategory.achievementCategoryTitleResource(): Int {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            R.string.achievements_matches_played_title
        }
        AchievementCategory.WINNING_STREAK -> {
            R.string.achievements_winning_streak_title
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            R.string.achievements_different_players_title
        }
    }
}

/**
 * The big and small badge backgrounds and the placeholders come from the com.synedor resources,
 * not this module's R.
 */
fun AchievementCategory.badgeBackgroundBig(): Int {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            com.synedor.R.drawable.badge_background_big_matches_played
        }
        AchievementCategory.WINNING_STREAK -> {
            com.synedor.R.drawable.badge_background_big_winning_streak
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            com.synedor.R.drawable.badge_background_big_different_players
        }
    }
}

fun AchievementCategory.badgeBackgroundSmall(): Int {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            com.synedor.R.drawable.badge_background_small_matches_played
        }
        AchievementCategory.WINNING_STREAK -> {
            com.synedor.R.drawable.badge_background_small_winning_streak
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            com.synedor.R.drawable.badge_background_small_different_players
        }
    }
}

/**
 * Returns the same ids that categoryDescription formats, so whoever resolves this id must supply
 * the count argument itself.
 */
fun AchievementCategory.badgeGalleryDescriptionResource(): Int {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            R.string.achievements_matches_played_description
        }
        AchievementCategory.WINNING_STREAK -> {
            R.string.achievements_winning_streak_description
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            R.string.achievements_different_players_description
        }
    }
}

fun AchievementCategory.placeholderBadge(): Int {
    return when (this) {
        AchievementCategory.MATCHES_PLAYED -> {
            com.synedor.R.drawable.badge_placeholder_matches_played
        }
        AchievementCategory.WINNING_STREAK -> {
            com.synedor.R.drawable.badge_placeholder_winning_streak
        }
        AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
            com.synedor.R.drawable.badge_placeholder_different_players
        }
    }
}

// Keeps, per category, the achievement with the highest value, in first-seen category order
fun List<Achievement>.latestPerType(): List<Achievement> {
    // mutableMapOf keeps insertion order, and replacing a value keeps the key's original slot,
    // which gives the first-seen category order.
    val latestAchievements = mutableMapOf<AchievementCategory, Achievement>()
    this.forEach { achievement ->
        val existingAchievement = latestAchievements[achievement.category]
        if (existingAchievement != null) {
            // The strict comparison keeps the earlier achievement on ties. For example,
            // [A(MATCHES_PLAYED, 3), B(WINNING_STREAK, 2), C(MATCHES_PLAYED, 7), D(MATCHES_PLAYED,
            // 7)] yields [C, B].
            if (achievement.value > existingAchievement.value) {
                latestAchievements[achievement.category] = achievement
            }
        } else {
            latestAchievements[achievement.category] = achievement
        }
    }

    // An empty input gives an empty list. The result never has more entries than there are
    // categories.
    return latestAchievements.values.toList()
}
