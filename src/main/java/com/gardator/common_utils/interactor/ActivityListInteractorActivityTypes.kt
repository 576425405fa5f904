/*
 * Wraps an optional list of activity kinds and answers membership questions about it. A null list
 * means no restriction, and then every contains and only check returns false. The filter compares
 * this object with a default built from null, so equals and hashCode delegate to the list itself.
 */
package com.gardator.common_utils.interactor

class ActivityListInteractorActivityTypes(
    val activities: List<ActivityListInteractorActivityType>?
) {

    fun containsCourse(): Boolean {
        return activities?.contains(ActivityListInteractorActivityType.course) ?: false
    }

    fun containsLesson(): Boolean {
        return activities?.contains(ActivityListInteractorActivityType.lesson) ?: false
    }

    fun containsTournament(): Boolean {
        return activities?.contains(ActivityListInteractorActivityType.tournament) ?: false
    }

    fun containsLeague(): Boolean {
        return activities?.contains(ActivityListInteractorActivityType.league) ?: false
    }

    fun containsPlayerActivity(): Boolean {
        return activities?.contains(ActivityListInteractorActivityType.playerActivity) ?: false
    }

    /**
     * Only null counts as unrestricted, so an empty list returns false here and in every contains
     * check.
     */
    fun isUnrestricted(): Boolean {
        return activities == null
    }

    /**
     * This is true only for exactly one entry equal to tournament, so a list holding tournament
     * twice has size 2 and returns false; the other only checks follow the same rule.
     */
    fun isTournamentOnly(): Boolean {
        return activities?.let {
            it.size == 1 && it.contains(ActivityListInteractorActivityType.tournament)
        } ?: false
    }

    fun isLeagueOnly(): Boolean {
        return activities?.let {
            it.size == 1 && it.contains(ActivityListInteractorActivityType.league)
        } ?: false
    }

    fun isLessonOnly(): Boolean {
        return activities?.let {
            it.size == 1 && it.contains(ActivityListInteractorActivityType.lesson)
        } ?: false
    }

    fun isPlayerActivityOnly(): Boolean {
        return activities?.let {
            it.size == 1 && it.contains(ActivityListInteractorActivityType.playerActivity)
        } ?: false
    }

    override fun equals(other: Any?): Boolean {
        return other is ActivityListInteractorActivityTypes &&
                this.activities == other.activities
    }

    override fun hashCode(): Int {
        // Null maps to 0, which matches equals treating two null lists as equal.
        return activities?.hashCode() ?: 0
    }
}
