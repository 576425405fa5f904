/*
 * Shows the players a profile owner has interacted with, for the selected sport. loadAll fetches
 * the owner's interactions first, then that owner's users and levels in parallel, keeping each
 * result in its own field. A generation counter tags every load so results from an outdated load
 * are not stored and cannot end the newer load's loading state. Rendering happens only through the
 * loading setter, which turns the stored interactions, users and levels into a loading, empty or
 * loaded state.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.PeopleInteraction
import com.dalsatia.model.Level
import com.dalsatia.model.User
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.coordinator.ISocialCoordinator
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.view.ISocialProfilePlayersView
import com.gardator.modules.social.profile.view.SocialProfilePlayersState
import com.gardator.modules.social.profile.view.SocialProfilePlayersStateItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.social.extension.view

class SocialProfilePlayersPresenter(
        private val profile: ProfileSelection,
        private val coordinator: ISocialCoordinator,
        private val appEventManager: IAppEventManager,
        private val navigationManager: INavigationManager,
        private val levelService: ILevelService,
        private val peopleService: IPeopleService,
        private val userService: IUserService): Presenter<ISocialProfilePlayersView>() {

    // State
    private var loading = false
        set(value) {
            // Every assignment re-renders: loadAll sets true before fetching and false once the
            // newest load settles, so the list appears on that second render.
            field = value
            this.updateView()
        }

    // Observers
    private val disposal = Disposal()

    // Loading
    private var loadGeneration = 0
    /**
     * Kept across loads; a fetch replaces a list only while its generation is current, and the
     * current list is passed to fulfillOnError for a failed fetch.
     */
    private var interactions: List<PeopleInteraction> = emptyList()
    private var users: List<User> = emptyList()
    private var levels: List<Level> = emptyList()

    //region Public methods

    override fun viewPresented() {
        super.viewPresented()

        // Subscribe to selection changes
        profile.selectedSport.observeSkippingFirst { this.loadAll() }.addTo(disposal)
        profile.userId.observeSkippingFirst { this.loadAll() }.addTo(disposal)

        // Load the list
        this.loadAll()
    }

    /**
     * Disposing stops the selection observers, so no reload is started after the view is gone.
     */
    override fun viewDismissed() {
        super.viewDismissed()

        // Dispose observers
        this.disposal.dispose()
    }

    fun showPlayer(item: SocialProfilePlayersStateItem) {
        // Items whose data is not a User are ignored.
        val player = item.data as? User ?: return
        // The sport id may be null when no sport is selected.
        navigationManager.show(coordinator.playerSocialProfileIntent(player, profile.selectedSport.value?.id))
    }

    //endregion

    //region Load data

    private fun loadAll() {
        // Change loading status
        val generation = ++this.loadGeneration
        // Incrementing first makes every earlier in-flight load stale, e.g. generation 3 starting
        // turns pending generation 2 results into no-ops.
        this.loading = true

        // Load data and update loading status
        this.loadInteractions().flatMap {
            // A stale load skips the user and level requests and resolves with the already stored
            // lists.
            if (generation != this.loadGeneration) whenAll(Promise(this.users), Promise(this.levels))
            else whenAll(this.loadUsers(), this.loadLevels())
        }.always {
            // Runs on success and failure alike, so the latest load always resets loading and the
            // final render happens.
            if (generation == this.loadGeneration) this.loading = false
        }
    }

    private fun loadInteractions(): Promise<List<PeopleInteraction>> {
        // Without an owner id the chain continues with an already-fulfilled empty list.
        val ownerId = profile.userId.value ?: return Promise(emptyList())
        // Read after loadAll's increment, so it matches the load that called this method.
        val generation = this.loadGeneration
        return peopleService.fetchPeopleInteractions(PeopleInteractionFetchOptions.forOwner(ownerId)).onFulfilled {
            if (generation == this.loadGeneration) this.interactions = it
                    .filter { interaction -> interaction.userId != null }
                    .withoutRange(20)
        }.fulfillOnError(this.interactions)
    }

    private fun loadUsers(): Promise<List<User>> {
        // Reads the stored interactions, so it depends on loadInteractions having stored them
        // first, as loadAll's flatMap orders it.
        val identifiers = this.interactions.mapNotNullCatching { it.userId }
        val generation = this.loadGeneration
        return userService.searchUsers(identifiers).onFulfilled {
            if (generation == this.loadGeneration) this.users = it
        }.fulfillOnError(this.users)
    }

    private fun loadLevels(): Promise<List<Level>> {
        // Without a selected sport, an already-fulfilled empty list is returned.
        val sportId = profile.selectedSport.value?.id ?: return Promise(emptyList())
        val identifiers = this.interactions.mapNotNullCatching { it.userId }
        val generation = this.loadGeneration
        return levelService.fetchLevels(sportId, identifiers).onFulfilled {
            if (generation == this.loadGeneration) this.levels = it
        }.fulfillOnError(this.levels)
    }

    //endregion

    //region Update UI

    private fun updateView() {
        // Passed to every state so the view can differ when the owner is the signed-in user.
        val ownerIsCurrentUser = userService.userId.value == profile.userId.value
        val items = this.interactions.mapNotNullCatching { this.mapInteractionToItem(it) }
        // No matched items means either still loading or truly empty, e.g. three interactions but
        // no users fetched yet still shows loading.
        if (items.isEmpty()) {
            when (this.loading) {
                true -> this.view?.setState(SocialProfilePlayersState.loading(ownerIsCurrentUser))
                else -> this.view?.setState(SocialProfilePlayersState.empty(ownerIsCurrentUser))
            }
        }
        else {
            this.view?.setState(state = SocialProfilePlayersState.loaded(ownerIsCurrentUser, items))
        }
    }

    private fun mapInteractionToItem(interaction: PeopleInteraction): SocialProfilePlayersStateItem? {
        // Interactions whose user was not fetched are dropped from the list.
        val player = users.find { it.id == interaction.userId } ?: return null
        val sportId = profile.selectedSport.value?.id
        val progression = sportId?.let { levelService.configurationFor(it) }
        // A level counts only for this player and the selected sport.
        val level = levels.find { it.userId == player.id && it.sportId == sportId }
        // levelProgress stays null when there is no level or no progression configuration for the
        // sport.
        return SocialProfilePlayersStateItem(
                data = player,
                id = player.id.value,
                name = player.fullName,
                picture = player.picture,
                levelProgress = level?.let { progression?.progressForValue(level.levelValue) },
                levelDescription = level?.levelValue?.toPlainString())
    }

    //endregion
}
