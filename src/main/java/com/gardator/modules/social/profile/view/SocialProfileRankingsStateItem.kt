/*
 * One ranking row, whose equality ignores the untyped data payload.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileRankingsStateItem(
        val data: Any,
        val name: String,
        val position: Int?,
        val points: String?,
        val unitOfPoints: String
) {

    /**
     * Hashes by name alone, which stays consistent with equals because equal rows always share a
     * name.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    /**
     * Compares name, position, points and unit, so rows that differ only in data count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SocialProfileRankingsStateItem -> {
                name == other.name &&
                        position == other.position &&
                        points == other.points &&
                        unitOfPoints == other.unitOfPoints
            }
            else -> false
        }
    }

}
