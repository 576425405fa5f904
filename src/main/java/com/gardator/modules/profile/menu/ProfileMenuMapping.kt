/*
 * Turns a possibly null User into the menu's display model, filling any gaps with defaults.
 */
package com.gardator.modules.profile.menu

import com.dalsatia.model.people.User

class ProfileMenuMapping: IProfileMenuMapping {
    override fun map(user: User?): ProfileMenuUser {
        return ProfileMenuUser(
            id = user?.id?.value ?: "",
            fullName = user?.fullName ?: "",
            picture = user?.picture,
            isPremium = user?.isPremium ?: false
        )
    }
}
