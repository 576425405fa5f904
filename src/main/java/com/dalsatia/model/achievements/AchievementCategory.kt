/*
 * Names the achievement categories; each value string repeats the constant's own name.
 */
package com.dalsatia.model.achievements

enum class AchievementCategory(val value: String) {
    MATCHES_PLAYED("MATCHES_PLAYED"),
    WINNING_STREAK("WINNING_STREAK"),
    DIFFERENT_PLAYERS_PLAYED_WITH("DIFFERENT_PLAYERS_PLAYED_WITH")
}
