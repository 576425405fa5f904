/*
 * Contract for the player activity detail logic: state is published through the two live data
 * fields, and the query and command methods read or change the loaded activity.
 */
package com.gardator.modules.player_activity.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.observable.ThreadMutableLiveData

interface IPlayerActivityDetailInteractor {
    /**
     * The commands return Unit, so observers follow loading and action results here rather than
     * through return values.
     */
    val status: ThreadMutableLiveData<PlayerActivityDetailInteractorStatus>
    val playersLiveData: ThreadMutableLiveData<PlayerActivity?>
    val level: Level?
    val genderJoinStatus: PlayerActivityGenderJoinStatus
    fun getTenant(): Tenant?
    fun getPlayerCount(): Int
    fun getDisplayDate(): String?
    fun getDisplayTime(): String?

    fun refresh()
    fun isLeaveAllowed(): Boolean
    fun isPlayerJoined(userId: Id?): Boolean
    fun isFull(): Boolean
    fun canJoin(): Boolean
    fun removePlayer(userId: Id)
    fun join()
    fun leave()
    fun isCreator(): Boolean
    fun addToCalendar()
    fun cancel()
    fun submit()
    fun openPlayerList()
}
