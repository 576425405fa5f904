/*
 * Sealed restriction on an activity: gender, level, both, or None.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailActivityRestrictionItem {
    /**
     * Both gender variants carry an Int image beside the text, but Level carries none.
     */
    data class Gender(val gender: String, val image: Int) : TenantDetailActivityRestrictionItem()
    data class Level(val level: String) : TenantDetailActivityRestrictionItem()
    data class LevelAndGender(val level: String, val gender: String, val image: Int) :
        TenantDetailActivityRestrictionItem()

    object None : TenantDetailActivityRestrictionItem()
}
