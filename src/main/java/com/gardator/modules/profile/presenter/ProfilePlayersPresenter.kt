/*
 * Loads and shows the players a profile's user has interacted with, along with their level in the
 * selected sport. loadAll fetches the interactions first, then fetches those users and their
 * levels together, and stores each result in a field of the presenter. Each change of the loading
 * flag redraws the view, which joins interactions to users and levels to build the list items.
 * While the view is presented, changes of sport or user start a new load, and those subscriptions
 * are dropped when it is dismissed.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.Level
import com.dalsatia.model.PeopleInteraction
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
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfilePlayersState
import com.gardator.modules.profile.model.ProfilePlayersStateItem
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.view.IProfilePlayersView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfilePlayersPresenter(

    private val profile: ProfileSelection,
    private val coordinator: IProfileCoordinator,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val levelService: ILevelService,
    private val peopleService: IPeopleService,
    private val userService: IUserService

) : Presenter<IProfilePlayersView>() {

    /**
     * Setting this redraws the view, so flipping it at the start and end of loadAll shows the
     * loading state and later the results.
     */
    private var loading: Boolean = false
        set(newValue) {
            field = newValue
            updateView()
        }
    /**
     * Holds the sport and user subscriptions made in viewPresented, so viewDismissed can cancel
     * them together.
     */
    private val disposal = Disposal()
    /**
     * Read by updateView and by both follow-up loads, which take from it the user ids they
     * request.
     */
    private var interactions: List<PeopleInteraction> = listOf()
    private var users: List<User> = listOf()
    private var levels: List<Level> = listOf()

    /**
     * The two observers react only to later changes, and the direct loadAll call covers the values
     * already set.
     */
    override fun viewPresented() {
        super.viewPresented()
        profile.selectedSport.observeSkippingFirst { loadAll() }.addTo(disposal)
        profile.userId.observeSkippingFirst { loadAll() }.addTo(disposal)
        loadAll()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.disposeAll()
    }

    /**
     * Items whose data is not a User do nothing, and the sport id is passed on as null when no
     * sport is selected.
     */
    fun showPlayer(item: ProfilePlayersStateItem) {
        (item.data as? User)?.let { user ->
            val intent = coordinator.profileUserIntent(user = user, sportId = profile.selectedSport.value?.id)
            navigationManager.show(intent)
            appEventManager.sendEvent(AppEvent.profilePlayersOpenUser(profile))
        }
    }

    /**
     * Users and levels start only after interactions arrive, because both take their ids from the
     * interactions field, and loading turns false whether the chain succeeds or fails.
     */
    private fun loadAll() {
        loading = true
        loadInteractions()
            .flatMap { whenAll(loadUsers(), loadLevels()) }
            .always { loading = false }
    }

    // Keeps only interactions with a known user, trimmed from index MAX_INTERACTIONS_DISPLAYED on
    private fun loadInteractions(): Promise<List<PeopleInteraction>> =
        profile.userId.value?.let {
            // Runs only when the profile has a user id; otherwise the elvis branch clears
            // interactions and resolves an empty list without a request.
            peopleService.fetchPeopleInteractions(options = PeopleInteractionFetchOptions.forOwner(it))
                .onFulfilled { interactions = it.filter { it.userId != null }.withoutRange(MAX_INTERACTIONS_DISPLAYED) }
                .thenReturn(interactions)
        } ?: Promise(listOf<PeopleInteraction>().also { interactions = it })

    private fun loadUsers(): Promise<List<User>> =
        userService.searchUsers(userIds = interactions.mapNotNullCatching { it.userId })
            .onFulfilled { users = it }
            .thenReturn(users)

    /**
     * Without a selected sport no levels are fetched and levels keeps its previous contents, but
     * mapInteractionToItem then matches no level, so items carry no level fields.
     */
    private fun loadLevels(): Promise<List<Level>> =
        profile.selectedSport.value?.id?.let { sportId ->
            levelService.fetchLevels(sportId = sportId, userIds = interactions.mapNotNullCatching { it.userId })
                .onFulfilled { levels = it }
                .thenReturn(levels)
        } ?: Promise(listOf())

    private fun updateView() {
        // Compares the signed-in user's id with the profile's, so two null ids also count as the
        // user's own profile.
        val isMe = userService.userId.value == profile.userId.value
        val items = interactions.mapNotNullCatching { mapInteractionToItem(interaction = it) }
        when {
            // Example: during a reload with 3 items already built, items is not empty, so the
            // loaded state with the old items stays instead of the loading one.
            items.isEmpty() && loading -> view?.setState(ProfilePlayersState.loading(isUserMe = isMe))
            items.isEmpty() -> view?.setState(ProfilePlayersState.empty(isUserMe = isMe))
            else -> view?.setState(ProfilePlayersState.loaded(isUserMe = isMe, players = items))
        }
    }

    /**
     * Returns null, which drops the interaction, when its user is not among the fetched users; the
     * level fields stay null when no level matches both user and sport or no sport is selected.
     */
    private fun mapInteractionToItem(interaction: PeopleInteraction): ProfilePlayersStateItem? =
        users.firstOrNull { user -> user.id == interaction.userId }?.let { user ->
            val sportId = profile.selectedSport.value?.id
            val levelConfiguration = sportId?.let { levelService.configurationFor(sportId = it) }
            val userLevel = levels.firstOrNull { level -> level.userId == user.id && level.sportId == sportId }
            ProfilePlayersStateItem(
                data = user,
                id = user.id.value,
                name = user.fullName,
                picture = user.picture,
                levelProgress = userLevel?.let { levelConfiguration?.progressForValue(it.levelValue) },
                levelValue = userLevel?.levelValue?.toPlainString()
            )
        }

    companion object {

        private const val MAX_INTERACTIONS_DISPLAYED = 20
    }
}
