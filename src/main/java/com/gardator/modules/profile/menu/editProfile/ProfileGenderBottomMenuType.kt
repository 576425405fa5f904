/*
 * Defines the three gender options as singletons, each with a numeric id and a private description
 * label.
 */
package com.gardator.modules.profile.menu.editProfile

sealed class ProfileGenderBottomMenuType(
    val id: Int,
    private val description: String,
) {
    object male : ProfileGenderBottomMenuType(
        id = 1,
        description = "MALE",
    )

    object female : ProfileGenderBottomMenuType(
        id = 2,
        description = "FEMALE",
    )

    /**
     * hidden has id 0, while male has 1 and female has 2.
     */
    object hidden : ProfileGenderBottomMenuType(
        id = 0,
        description = "HIDDEN",
    )
}
