/*
 * Declares how a possibly null User becomes the menu's display model.
 */
package com.gardator.modules.profile.menu

import com.dalsatia.model.people.User

interface IProfileMenuMapping {
    fun map(user: User?): ProfileMenuUser
}
