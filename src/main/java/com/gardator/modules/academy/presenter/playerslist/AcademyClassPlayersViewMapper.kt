/*
 * Turns a domain class-player item into its view item. The id is unwrapped to its string value,
 * the level is turned into text, and guests are made non-clickable. The name gets a localized
 * suffix when the player's id equals the current user session value.
 */
package com.gardator.modules.academy.presenter.playerslist

import com.dalsatia.service.IUserService
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassPlayerItem
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayerViewItem
import com.synedor.utils.Context

class AcademyClassPlayersViewMapper(
    private val userService: IUserService
) {

    fun map(player: AcademyClassPlayerItem): AcademyClassPlayerViewItem {
        return AcademyClassPlayerViewItem(
            id = player.id.value,
            name = mapName(player),
            level = player.level?.toString(),
            picture = player.picture,
            isClickable = !player.isGuest
        )
    }

    private fun mapName(player: AcademyClassPlayerItem): String {
        // Reads the session's current value on each call, so a later session change affects only
        // later mappings.
        val isUser = userService.observeUserSession().value == player.id
        // A missing name shows as a dash, so the current user with no name reads as the dash plus
        // the suffix.
        val name = player.name ?: "-"

        return if (isUser) {
            "$name ${Context.getString2(R.string.academy_players_list_you)}"
        } else {
            name
        }
    }
}
