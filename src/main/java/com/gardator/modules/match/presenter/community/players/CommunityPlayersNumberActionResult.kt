/*
 * Single result emitted when a player count is selected.
 */
package com.gardator.modules.match.presenter.community.players

import com.gardator.mozart.architecture.mvi.ActionResult

enum class CommunityPlayersNumberActionResult : ActionResult {
    onSelected
}
