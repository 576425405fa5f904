/*
 * Pairs an arbitrary data object with the name and optional picture used for it.
 */
package com.gardator.modules.profile.model

data class ProfileTenantsStateItem(val data: Any, val name: String, val picture: String?) {

    /**
     * Ignores data, so items with equal name and picture compare equal even when their data
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ProfileTenantsStateItem -> {
                name == other.name && picture == other.picture
            }
            else -> false
        }
    }

    /**
     * Hashing name alone stays consistent with equals, because equal items always share a name.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }
}
