/*
 * Holds one achievement badge and turns it into display data: its category, threshold value and
 * optional unlock date. Whether unlockedDate is present is the only thing that decides locked or
 * unlocked. That state, together with category and value, picks a drawable from fixed per-category
 * threshold tables. formatLabel reads a localized string, so it must run inside composition, while
 * resolveIcon is a plain call that returns null when no drawable matches. Equality, hashing and
 * toString are written out by hand over all five constructor fields, including the private
 * sportId.
 */
package com.gardator.modules.profile.achievements.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalsatia.model.achievements.AchievementCategory
import com.dalsatia.model.config.SportId
import com.synedor.R
import com.gardator.modules.profile.R as ProfileR

import java.util.Date

/**
 * The value is the threshold the badge stands for, such as 10 matches, and only the numbers listed
 * in resolveIconRes lead to a non-placeholder icon.
 */
class BadgeItem(

    val id: String,

    val value: Int,

    val category: AchievementCategory,

    private val sportId: SportId = SportId.PADEL,

    val unlockedDate: Date?

) {
    /**
     * Picks a string per category and inserts value as text; a MATCHES_PLAYED badge with value 25
     * formats its label with "25". Because stringResource reads the current resources, this works
     * only during composition. The when has no else, so a new AchievementCategory entry stops this
     * from compiling until it gets a branch.
     */
    @Composable
    fun formatLabel(): String {
        return when (category) {
            AchievementCategory.MATCHES_PLAYED -> {
                stringResource(
                    ProfileR.string.gardator_achievement_matches_label,
                    value.toString()
                )
            }
            AchievementCategory.WINNING_STREAK -> {
                stringResource(
                    ProfileR.string.gardator_achievement_win_streak_label,
                    value.toString()
                )
            }
            AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
                stringResource(
                    ProfileR.string.gardator_different_people_label,
                    value.toString()
                )
            }
        }
    }

    /**
     * When isPlaceholder is true, the category-wide placeholder is returned and value and unlock
     * state are ignored. Otherwise the icon comes from the threshold tables and may be null.
     */
    fun resolveIcon(isPlaceholder: Boolean): Int? {
        return if (isPlaceholder) {
            category.placeholderBadge()
        } else {
            resolveIconRes()
        }
    }

    /**
     * Derived from unlockedDate on every read rather than stored, so it cannot drift from the
     * date; a null date means locked.
     */
    val isUnlocked: Boolean
        get() = unlockedDate != null

    /**
     * Looks up the drawable for this category, threshold and unlock state, returning null for any
     * value outside the category's table. For example, MATCHES_PLAYED with value 10 and a date
     * gives profile_badge_matches_unlocked_10, but value 12 gives null.
     */
    private fun resolveIconRes(): Int? {
        val unlocked = isUnlocked

        return when (category) {
            AchievementCategory.MATCHES_PLAYED -> {
                if (!unlocked) {
                    when (value) {
                        1 -> R.drawable.profile_badge_matches_locked_1
                        3 -> R.drawable.profile_badge_matches_locked_3
                        5 -> R.drawable.profile_badge_matches_locked_5
                        10 -> R.drawable.profile_badge_matches_locked_10
                        15 -> R.drawable.profile_badge_matches_locked_15
                        25 -> R.drawable.profile_badge_matches_locked_25
                        50 -> R.drawable.profile_badge_matches_locked_50
                        75 -> R.drawable.profile_badge_matches_locked_75
                        100 -> R.drawable.profile_badge_matches_locked_100
                        150 -> R.drawable.profile_badge_matches_locked_150
                        175 -> R.drawable.profile_badge_matches_locked_175
                        200 -> R.drawable.profile_badge_matches_locked_200
                        else -> null
                    }
                } else {
                    when (value) {
                        1 -> R.drawable.profile_badge_matches_unlocked_1
                        3 -> R.drawable.profile_badge_matches_unlocked_3
                        5 -> R.drawable.profile_badge_matches_unlocked_5
                        10 -> R.drawable.profile_badge_matches_unlocked_10
                        15 -> R.drawable.profile_badge_matches_unlocked_15
                        25 -> R.drawable.profile_badge_matches_unlocked_25
                        50 -> R.drawable.profile_badge_matches_unlocked_50
                        75 -> R.drawable.profile_badge_matches_unlocked_75
                        100 -> R.drawable.profile_badge_matches_unlocked_100
                        150 -> R.drawable.profile_badge_matches_unlocked_150
                        175 -> R.drawable.profile_badge_matches_unlocked_175
                        200 -> R.drawable.profile_badge_matches_unlocked_200
                        else -> null
                    }
                }
            }
            // Unlike the other two categories, streaks use one table and choose locked or unlocked
            // inside each entry; value 4 while locked gives profile_badge_streak_locked_4.
            AchievementCategory.WINNING_STREAK -> {
                when (value) {
                    2 -> if (!unlocked) R.drawable.profile_badge_streak_locked_2 else R.drawable.profile_badge_streak_unlocked_2
                    4 -> if (!unlocked) R.drawable.profile_badge_streak_locked_4 else R.drawable.profile_badge_streak_unlocked_4
                    6 -> if (!unlocked) R.drawable.profile_badge_streak_locked_6 else R.drawable.profile_badge_streak_unlocked_6
                    8 -> if (!unlocked) R.drawable.profile_badge_streak_locked_8 else R.drawable.profile_badge_streak_unlocked_8
                    10 -> if (!unlocked) R.drawable.profile_badge_streak_locked_10 else R.drawable.profile_badge_streak_unlocked_10
                    15 -> if (!unlocked) R.drawable.profile_badge_streak_locked_15 else R.drawable.profile_badge_streak_unlocked_15
                    else -> null
                }
            }
            AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH -> {
                if (!unlocked) {
                    when (value) {
                        3 -> R.drawable.profile_badge_people_locked_3
                        6 -> R.drawable.profile_badge_people_locked_6
                        9 -> R.drawable.profile_badge_people_locked_9
                        12 -> R.drawable.profile_badge_people_locked_12
                        15 -> R.drawable.profile_badge_people_locked_15
                        18 -> R.drawable.profile_badge_people_locked_18
                        21 -> R.drawable.profile_badge_people_locked_21
                        24 -> R.drawable.profile_badge_people_locked_24
                        30 -> R.drawable.profile_badge_people_locked_30
                        else -> null
                    }
                } else {
                    when (value) {
                        3 -> R.drawable.profile_badge_people_unlocked_3
                        6 -> R.drawable.profile_badge_people_unlocked_6
                        9 -> R.drawable.profile_badge_people_unlocked_9
                        12 -> R.drawable.profile_badge_people_unlocked_12
                        15 -> R.drawable.profile_badge_people_unlocked_15
                        18 -> R.drawable.profile_badge_people_unlocked_18
                        21 -> R.drawable.profile_badge_people_unlocked_21
                        24 -> R.drawable.profile_badge_people_unlocked_24
                        30 -> R.drawable.profile_badge_people_unlocked_30
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Checks identity, then type, then each field in turn, and returns false at the first
     * mismatch. unlockedDate is compared with ==, so two nulls are equal and two dates match only
     * when they hold the same millisecond.
     */
    override fun equals(
        other: Any?
    ): Boolean {
        if (
            this === other
        ) {
            return true
        }

        if (
            other !is BadgeItem
        ) {
            return false
        }

        if (
            id != other.id
        ) {
            return false
        }

        if (
            value != other.value
        ) {
            return false
        }

        if (
            category != other.category
        ) {
            return false
        }

        if (
            sportId != other.sportId
        ) {
            return false
        }

        if (
            unlockedDate != other.unlockedDate
        ) {
            return false
        }

        return true
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal badges hash
     * equally, and a null unlockedDate contributes 0. A field added to equals must be added here
     * too.
     */
    override fun hashCode(
    ): Int {
        var result = id.hashCode()

        result = 31 * result + value.hashCode()

        result = 31 * result + category.hashCode()

        result = 31 * result + sportId.hashCode()

        result = 31 * result + (unlockedDate?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints every field, including the private sportId, as BadgeItem(id=..., value=..., ...).
     */
    override fun toString(
    ): String {
        return "" +
            "" + "BadgeItem" + "(" +
            "id=" + id + ", " +
            "value=" + value + ", " +
            "category=" + category + ", " +
            "sportId=" + sportId + ", " +
            "unlockedDate=" + unlockedDate +
        ")"
    }
}
