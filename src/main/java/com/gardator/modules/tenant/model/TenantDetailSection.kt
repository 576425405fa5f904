/*
 * Lists the tenant detail sections and maps raw string identifiers, including aliases, onto them.
 */
package com.gardator.modules.tenant.model

enum class TenantDetailSection {
    home,
    play,
    competitions,
    academy,
    memberships;

    companion object {

        /**
         * Several raw values share one section: "reservations", "play" and "matches" all give
         * play. Matching is exact and case-sensitive, so "Play" or any unknown string returns
         * null.
         */
        fun fromRawValue(rawValue: String): TenantDetailSection? {
            return when (rawValue) {
                "reservations", "play", "matches" -> play
                "academy" -> academy
                "home" -> home
                "competitions", "activities"-> competitions
                "memberships" -> memberships
                else -> null
            }
        }
    }

    fun isSectionWithBookPrivateClassButton(): Boolean {
        return this == home || this == academy
    }
}
