package com.gardator.modules.home.event

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.mozart.managers.event.IAppEvent

/**
 * Home analytics events, posted through IAppEventManager by the Home middlewares. Because the
 * class is sealed, every case is known at compile time, so any when over HomeEvent without an else
 * branch must gain a branch whenever a case is added here. Values are sent as given. For example,
 * the play middleware posts playActionOpen with count set to null.
 */
sealed class HomeEvent : IAppEvent {
    /**
     * This event is emitted every time the HomeView is shown.
     */
    data object pageShown : HomeEvent()

    /**
     * This event is emitted every time HomePendingActions is shown.
     */
    data class pendingActionShown(val type: HomePendingActionItemActionType) : HomeEvent()

    /**
     * This event is emitted every time the plusButton is tapped.
     */
    data object plusButtonTapped : HomeEvent()

    /**
     * This event is emitted every time the play action open is triggered.
     */
    data class playActionOpen(
        val name: String,
        val count: Int?,
        val badge: String?
    ): HomeEvent()

    /**
     * This event is emitted every time the paywall banner in Home is clicked.
     */
    data object paywallBannerClicked : HomeEvent()

    /**
     * This event is emitted every time the friendsMatches button is clicked.
     */
    data class friendsMatchesOpen(val totalMatches: Int) : HomeEvent()

    /**
     * This event is emitted every time a network matches box is clicked
     */
    data class viewFriendsMatches(val total: Int, val component: String) : HomeEvent()

    /**
     * This event is emitted after a user selects a type of match creation
     */
    data class typeOfMatchCreation(val community: Boolean) : HomeEvent()

    /**
     * This event is emitted when the user opens a tenant
     */
    data class tenantOpen(val tenant: com.dalsatia.model.tenant.Tenant) : HomeEvent()

    /**
     * This event is emitted when no tenant is suggested
     */
    data class tenantSuggestionEmpty(val reason: String) : HomeEvent()

    /**
     * This event is emitted when a user opens a pending action
     */
    data class pendingActionOpen(val type: HomePendingActionItemActionType) : HomeEvent()
}
