/*
 * Drives the screen where a user meets the requirements to join the interactor's current ranking.
 * It combines the ranking, the signed-in user and the sport configuration into one
 * RankingJoinStatus and pushes it to the view. onResume first renders from whatever is already
 * loaded. It then starts reloads that render again as each one succeeds. addLevel, addMatches and
 * uploadPicture navigate or update the user, and each posts an AppEvent describing the action when
 * it goes ahead. While interactor.ranking is null, nothing is rendered and none of these actions
 * do anything.
 */
package com.gardator.modules.ranking.presenter

import com.dalsatia.model.config.Sport
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingUnit
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.model.RankingJoinStatus
import com.gardator.modules.ranking.view.IRankingJoinView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.utils.Context

class RankingJoinPresenter(
	private val interactor: RankingDetailInteractor,
	private val appEventManager: IAppEventManager,
	private val coordinator: IRankingCoordinator,
	private val messageBarManager: IMessageBarManager,
	private val navigationManager: ITabBarNavigationManager,
	private val configurationService: IConfigurationService,
	private val levelService: ILevelService,
	private val tenantService: ITenantService,
	private val userService: IUserService
) : Presenter<IRankingJoinView>() {

	private fun observeData() {
		// The configuration is fetched only while the sport cannot be resolved. The two loads run
		// independently and each success renders again, so the view can be updated twice.
		if (sport == null) configurationService.loadConfiguration().onFulfilled {
			updateView()
		}

		interactor.reload().onFulfilled {
			updateView()
		}
	}

	private fun updateView() {
		val ranking = interactor.ranking ?: return
		val user = userService.user.value
		// Falls back to the raw sport id when the configuration has no entry for this sport, for
		// example before loadConfiguration has finished.
		val sportName = sport?.name ?: ranking.sportId.value
		val isLevelRanking = ranking.unit == RankingUnit.level

		// The status takes "completed" flags, so each needs/missing/no check from the interactor
		// is negated. The matches-played hint is given only for level rankings and is null
		// otherwise.
		view?.showStatus(
			RankingJoinStatus(
				sportName,
				sport?.iconResource ?: R.drawable.ic_add_spots_sport_game,
				userService.observeUserSession().value?.description,
				user?.fullName.orEmpty(),
				user?.picture,
				if (isLevelRanking) Context.getFormattedString(R.string.join_level_ranking_needed_for_participate_info, sportName)
				else Context.getFormattedString(R.string.join_points_ranking_needed_for_participate_info, sportName),
				if (isLevelRanking) Context.getFormattedString(R.string.join_level_ranking_matches_played_info, sportName) else null,
				interactor.needsLevelData().not(),
				interactor.isUserIdMissing().not(),
				joinMessage(ranking),
				interactor.hasNoUserRank().not()
			)
		)
	}

	fun uploadPicture(picture: ByteArray) {
		view?.showLoading(true)

		// On success the view is rendered again so the new picture shows. Loading is cleared on
		// success and on failure, and a failure is reported through the message bar.
		userService.updateUser(UserUpdateRequest().withPicture(picture))
			.onFulfilled {
				updateView()
			}.always {
				view?.showLoading(false)
			}.fail {
				messageBarManager.reportError(it)
			}

		// The event is posted as soon as the upload starts, without waiting for it to succeed.
		interactor.ranking?.let {
			val levelValue = levelService.findLevel(it.sportId, true)?.levelValue
			appEventManager.post(AppEvent.rankingJoinRankingAddPhoto(it, levelValue))
		}
	}

	override fun onResume() {
		super.onResume()
		// Renders at once from cached data, then starts the reloads that render again with fresh
		// data.
		updateView()
		observeData()
	}

	override fun onViewAttached() {
		super.onViewAttached()
		// pictureComplete and matchesComplete come from the same interactor checks that updateView
		// uses for its flags.
		interactor.ranking?.let {
			val levelValue = levelService.findLevel(it.sportId, true)?.levelValue
			appEventManager.post(
				AppEvent.rankingJoinRanking(it, levelValue, pictureComplete = interactor.isUserIdMissing().not(), matchesComplete = interactor.hasNoUserRank().not())
			)
		}
	}

	fun addLevel() {
		val ranking = interactor.ranking ?: return
		// The level screen opens only if the coordinator gives an intent and level data is still
		// needed. Otherwise there is no navigation and no event.
		val intent = coordinator.sportLevelIntent(ranking.sportId, null) ?: return
		if (interactor.needsLevelData().not()) return
		navigationManager.show(intent, NavigationAnimation.present)
		appEventManager.post(AppEvent.rankingJoinRankingAddLevel(ranking))
	}

	/**
	 * Worked out again on every access, so it stays null until both a ranking and a configuration
	 * are loaded.
	 */
	private val sport: Sport?
		get() {
			val ranking = interactor.ranking ?: return null
			return configurationService.configuration?.configurationForSport(ranking.sportId)
		}

	/**
	 * Level rankings take priority. For points rankings, a tenant id selects the tournaments
	 * message and no tenant selects friendly games.
	 */
	private fun joinMessage(ranking: Ranking): String =
		if (ranking.unit == RankingUnit.level) Context.getString2(R.string.new_ranking_must_play_levels)
		else if (ranking.tenantId != null) Context.getString2(R.string.new_ranking_must_play_tournaments)
		else Context.getString2(R.string.new_ranking_must_play_friendly_games)

	fun addMatches() {
		val ranking = interactor.ranking ?: return
		when (ranking.unit) {
			RankingUnit.level -> {
				// If there is no "match" tab, the method returns here and no event is posted.
				val tabItem = navigationManager.tabItems.firstOrNull {
					it.id == "match"
				} ?: return
				navigationManager.selectTab(tabItem)
			}
			RankingUnit.points -> {
				val tenantId = ranking.tenantId
				// A points ranking tied to a tenant opens that tenant's page after fetching it.
				// One without a tenant switches to the first tab with id "search" or "home", if
				// either exists.
				if (tenantId != null) {
					view?.showLoading(true)
					tenantService.fetchTenant(tenantId)
						.onFulfilled {
							// With no intent nothing opens, but always still hides the loading
							// state.
							val intent = coordinator.tenantIntent(it) ?: return@onFulfilled
							navigationManager.show(intent)
						}.always {
							view?.showLoading(false)
						}
				} else {
					val tabItem = navigationManager.tabItems.firstOrNull {
						it.id == "search" || it.id == "home"
					}
					if (tabItem != null) navigationManager.selectTab(tabItem)
				}
			}
		}

		// Posted right after navigation starts, without waiting for the tenant fetch to finish.
		val levelValue = levelService.findLevel(ranking.sportId, true)?.levelValue
		appEventManager.post(AppEvent.rankingJoinRankingAddMatches(ranking, levelValue))
	}
}
