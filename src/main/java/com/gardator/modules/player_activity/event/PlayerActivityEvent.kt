/*
 * Defines the closed set of events that the player activity screens send through the app's
 * IAppEvent channel. Each subclass carries only the data its handler needs, and the singleton
 * objects carry none. Because the class is sealed, a `when` over PlayerActivityEvent can be
 * exhaustive, so adding a subclass stops such `when` expressions from compiling until the new case
 * is handled.
 */
package com.gardator.modules.player_activity.event

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.gardator.mozart.managers.event.IAppEvent

sealed class PlayerActivityEvent : IAppEvent {
    class ActivityDetailOpen(val playerActivity: PlayerActivity, val userId: Id) : PlayerActivityEvent()
    class ActivityDetailMenuSelected(val playerActivity: PlayerActivity, val menuOption: String) : PlayerActivityEvent()
    /**
     * The activity is private, so code outside this class cannot read it from the event.
     */
    class ActivityDetailAddToCalendar(private val playerActivity: PlayerActivity) : PlayerActivityEvent()
    class CancelActivity(val playerActivity: PlayerActivity) : PlayerActivityEvent()
    class SubmitActivity(val playerActivity: PlayerActivity) : PlayerActivityEvent()
    object CreateActivity : PlayerActivityEvent()
    class JoinActivity(val playerActivity: PlayerActivity, val user: User) : PlayerActivityEvent()
    class LeaveActivity(val playerActivity: PlayerActivity, val user: User) : PlayerActivityEvent()
    class LeaveActivityClicked(val playerActivity: PlayerActivity, val user: User) : PlayerActivityEvent()
    class ActivityEdited(val playerActivity: PlayerActivity, val request: PlayerActivityEditRequest) : PlayerActivityEvent()
    object ActivityPlayerListOpen: PlayerActivityEvent()
    object ActivityDetailPlayerListClicked: PlayerActivityEvent()
}
