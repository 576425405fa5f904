/*
 * Drives a user profile screen. It shows placeholder statistics when the view is created, then
 * reloads the user, levels, match summary, played tournaments and interactions together each time
 * the view is presented, and hands the view one combined ProfileUserInfoItem. userLevels is the
 * shared state: it stays null until the first load completes, and it controls the loading
 * indicator, the add-sport button and whether addLevel does anything. Both the button and the
 * sport selector use the same list of sports that lack a confirmed level.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.ActivityStatus
import com.dalsatia.model.Level
import com.dalsatia.model.LevelStatus
import com.dalsatia.model.MatchResultSummary
import com.dalsatia.model.PeopleInteraction
import com.dalsatia.model.Sport
import com.dalsatia.model.Tournament
import com.dalsatia.model.User
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.extension.dalsatia.getInteractionDescription
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileUserInfoItem
import com.gardator.modules.profile.model.ProfileUserLevelInfoItem
import com.gardator.modules.profile.model.localizedValue
import com.gardator.modules.profile.view.IProfileUserView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileUserPresenter(
    val coordinator: IProfileCoordinator,
    val user: User,
    val navigationManager: INavigationManager,
    val activityService: IActivityService,
    val configurationService: IConfigurationService,
    val levelService: ILevelService,
    val matchService: IMatchService,
    val peopleService: IPeopleService,
    val userService: IUserService
) : Presenter<IProfileUserView>() {

    /**
     * Stays null until the first refresh is fulfilled. While it is null, refreshData shows the
     * loading state and addLevel returns without doing anything.
     */
    var userLevels: List<Level>? = null

    private val isOwnProfile: Boolean
        get() = user.id == userService.getUserId().value

    /**
     * Sends the empty summary, whose counts are all -1, so statistics stay hidden and counts read
     * "-" until real data arrives.
     */
    override fun viewCreated() {
        super.viewCreated()

        // initial statistics
        updateView(user, MatchResultSummary.empty(), emptyList(), emptyList())
    }

    override fun viewPresented() {
        super.viewPresented()

        // Refreshes on every presentation, so returning from editing or leveling shows updated
        // data.
        refreshData()
    }

    // Intents

    fun editProfile() {
        val intent = coordinator.editProfile()
        navigationManager.show(intent)
    }

    fun addLevel() {
        // Without fetched levels there is nothing to compare against, so the call is ignored.
        val userLevels = userLevels ?: return
        val sportsWithoutLevel = this.sportsNeedsLeveling(userLevels)
        // Opens the selector only when at least one configured sport still lacks a confirmed
        // level.
        if (sportsWithoutLevel.size > 0) {
            val selectorIntent = coordinator.sportSelectorIntent(sportsWithoutLevel) { _, sport ->
                val levelingIntent = coordinator.startLevelingIntent(sportId = sport.id) {
                    // When leveling finishes, navigation unwinds back to this profile view.
                    this.getView()?.let {
                        navigationManager.dismissTo(it)
                    }
                }
                levelingIntent?.let {
                    navigationManager.show(it, NavigationAnimation.push)
                }
            }
            selectorIntent?.let {
                navigationManager.show(it, NavigationAnimation.push)
            }
        }
    }

    fun refreshData() {
        // The spinner shows only on the first load, so later refreshes keep the current content on
        // screen.
        getView()?.setLoading(userLevels == null)

        // The five requests are combined, and the destructuring order in onFulfilled must match
        // the order of these arguments.
        whenAll(
            this.fetchUser(),
            levelService.fetchLevels(null, listOf(user.id)).thenReturn(emptyList()),
            matchService.fetchMatchResultsSummary(user.id, null).thenReturn(MatchResultSummary.empty()),
            activityService.fetchTournaments(
                TournamentFetchOptions.involved(
                    user.id,
                    listOf(ActivityStatus.played)
                )
            ).thenReturn(emptyList()),
            this.fetchInteractions()
        )
           .onFulfilled { (user, levels, summary, tournaments, interactions) ->
                this.userLevels = levels
                // userLevels is set before updateView because updateView reads the levels from
                // this field, not from a parameter.
                this.updateView(user, summary, tournaments, interactions)
            }
            .always {
                // Runs whether or not the combined promise is fulfilled, so the spinner is always
                // cleared.
                this.getView()?.setLoading(false)
            }
    }

    private fun fetchUser(): Promise<User> {
        val cachedUser = userService.getUser().value
        // When the profile belongs to the cached signed-in user, the cached user is reused and no
        // request is made.
        if (cachedUser != null && cachedUser.id == user.id) {
            return Promise(cachedUser)
        }

        return userService.fetchUser(user.id).thenReturn(user)
    }

    private fun fetchInteractions(): Promise<List<PeopleInteraction>> {
        // Interactions are fetched only when someone is signed in and viewing another person's
        // profile. Otherwise the result is an empty list.
        if (userService.getUser().value != null && !isOwnProfile) {
            return peopleService.fetchPeopleInteractions(PeopleInteractionFetchOptions.withUsers(listOf(user.id)))
                .thenReturn(emptyList())
        }
        return Promise(emptyList())
    }

    private fun sportsNeedsLeveling(userLevels: List<Level>): List<Sport> {
        // Keeps level configurations for which the user has no confirmed level, so pending levels
        // still count as missing. For example, with configs for sports A and B, A confirmed and B
        // pending, only B is mapped to its Sport. Entries whose sport can't be resolved are
        // dropped, and missing configurations give an empty list.
        return levelService.getConfigurations()?.filter { levelConf ->
            userLevels.none { level -> level.sportId == levelConf.sportId && level.status == LevelStatus.confirmed }
        }?.mapNotNullCatching { configurationService.getConfiguration()?.configurationForSport(it.sportId) } ?: emptyList()
    }

    private fun updateView(user: User, summary: MatchResultSummary, tournaments: List<Tournament>, interactions: List<PeopleInteraction>) {
        val levels = userLevels ?: emptyList()
        // Negative counts, such as those from the empty summary, are shown as "-".
        val matchesPlayed = if (summary.played >= 0) summary.played.toString() else "-"
        val matchesWon = if (summary.won >= 0) summary.won.toString() else "-"
        // Gender and age are joined with a space and null parts are dropped. If both are missing,
        // userInfo becomes null rather than an empty string.
        val profileInfoTextOptions = listOf(user.gender?.localizedValue(), user.birthDate?.age)
            .mapNotNullCatching { it }
        val profileInfo = if (profileInfoTextOptions.size > 0) profileInfoTextOptions.joinToString(" ") else null
        // Statistics are shown only once a real summary with a non-negative played count is
        // present.
        val showStats = summary.played >= 0
        var interactionString: String? = null
        // Only the first interaction is described.
        interactions.firstOrNull()?.let { interaction ->
            interactionString = interaction.getInteractionDescription()
        }

        val levelsInfoItems = levels.mapNotNullCatching { level -> this.mapLevelToItem(level) }

        val profileUserInfoItem = ProfileUserInfoItem(
            isOwnProfile = this.isOwnProfile,
            userId = user.id.value,
            profileImageUrl = user.picture,
            userFullName = user.fullName,
            userInfo = profileInfo,
            userBio = user.bio,
            showStats = showStats,
            tournamentsPlayed = tournaments.size.toString(),
            matchesPlayed = matchesPlayed,
            matchesWon = matchesWon,
            interactionText = interactionString,
            levelsInfoItems = levelsInfoItems
        )

        getView()?.setUserInfoView(profileUserInfoItem)
        // The add-sport button appears only on the user's own profile, and only while some sport
        // still lacks a confirmed level.
        getView()?.setShowAddSportButton(this.isOwnProfile && this.sportsNeedsLeveling(levels).size > 0)
    }

    /**
     * Returns an item only for a confirmed level whose sport has an app configuration, a level
     * configuration and an icon. In every other case it returns null, so the level is dropped from
     * the list.
     */
    private fun mapLevelToItem(level: Level): ProfileUserLevelInfoItem? {
        if (level.status == LevelStatus.confirmed) {
            this.configurationService.getConfiguration()?.let { conf ->
                conf.configurationForSport(level.sportId)?.let { sportConf ->
                    this.levelService.getConfigurations()?.firstOrNull { it.sportId == level.sportId }?.let { levelConf ->
                        val icon = sportConf.icon()
                        if (icon != null) {
                            val levelDescription = levelConf.discreteDescriptionForValue(level.levelValue)
                            // For example, a level value of 3.5 with a maximum of 7 gives "3.5/7",
                            // followed by the discrete description when there is one.
                            val levelValueLabel = listOf("${level.levelValue.toPlainString()}/${levelConf.maxValue.toPlainString()}", levelDescription)
                                .mapNotNullCatching { it }
                                .joinToString(" ")
                            val levelProgress = levelConf.progressForValue(level.levelValue)

                            return ProfileUserLevelInfoItem(sportName = sportConf.name,
                                levelValue = levelValueLabel,
                                sportImage = icon,
                                percentageValue = levelProgress,
                                reviewCount = level.reviewCount
                            )
                        }
                    }
                }
            }
        }
        return null
    }
}
