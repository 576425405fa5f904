/*
 * Describes one ranking row; equality ignores the attached data value and compares name, position,
 * points and unit.
 */
package com.gardator.modules.profile.model

data class ProfileRankingsStateItem(
    val data: Any,
    val name: String,
    val position: Int?,
    val points: String?,
    val unitOfPoints: String
) {

    override fun equals(other: Any?): Boolean {
        if (other is ProfileRankingsStateItem) {
            return name == other.name &&
                    position == other.position &&
                    points == other.points &&
                    unitOfPoints == other.unitOfPoints
        }

        return false
    }

    /**
     * Hashing by name alone agrees with equals, since equal items share a name.
     */
    override fun hashCode(): Int = name.hashCode()
}
