/*
 * Lists the rankings the user can switch between and applies the choice. updateView turns
 * interactor.filterValidRanks() into RankingItems and marks the one equal to interactor.ranking,
 * which also gets a filled icon. Choosing an item posts a change event from the old ranking to the
 * new one, asks the interactor to load the new ranking's detail, and dismisses the selector.
 */
package com.gardator.modules.ranking.presenter

import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingType
import com.dalsatia.model.ranking.RankingUnit
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.name
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.model.RankingItem
import com.gardator.modules.ranking.view.IRankingSelectorView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class RankingSelectorPresenter(
	private val interactor: RankingDetailInteractor,
	private val appEventManager: IAppEventManager,
	private val navigationManager: INavigationManager,
	private val levelService: ILevelService
) : Presenter<IRankingSelectorView>() {

	private fun getRankingIcon(ranking: Ranking): Int {
		val isRankingSelected = ranking == interactor.ranking
		// Global rankings pick their icon by unit. Periodic rankings always get a crown. Each case
		// has a filled variant for the selected ranking, for example a selected global points
		// ranking gets ic_filled_bubble.
		return when (ranking.type) {
			RankingType.global -> when (ranking.unit) {
				RankingUnit.level -> if (isRankingSelected) R.drawable.ic_add_spots_play_game else  R.drawable.ic_ranking_off
				RankingUnit.points -> if (isRankingSelected) R.drawable.ic_filled_bubble else R.drawable.ic_empty_bubble
			}
			RankingType.periodic -> if (isRankingSelected) R.drawable.ic_filled_crown else R.drawable.ic_empty_crown
		}
	}

	private fun mapRankingToItem(ranking: Ranking): RankingItem? {
		// A ranking without a name gives null, so it is not mapped to an item.
		val rankingTitle = ranking.name ?: return null
		return RankingItem(
			ranking,
			rankingTitle,
			getRankingIcon(ranking),
			interactor.ranking == ranking
		)
	}

	private fun updateView() {
		val rankItems = interactor.filterValidRanks().mapNotNullCatching(::mapRankingToItem)
		view?.showRankItems(rankItems)
	}

	override fun onResume() {
		super.onResume()
		updateView()
	}

	fun onRankingSelected(rankingItem: RankingItem) {
		// An item whose data is not a Ranking is ignored.
		val ranking = rankingItem.data as? Ranking ?: return
		// The change event is posted only when a ranking was already selected. The level value is
		// looked up for the sport of the newly chosen ranking, not the old one.
		interactor.ranking?.let {
			val levelValue = levelService.findLevel(ranking.sportId, true)?.levelValue
			appEventManager.post(AppEvent.rankingChangeRanking(it, ranking, levelValue))
		}
		interactor.loadDetail(ranking)
		view?.let {
			navigationManager.dismiss(it)
		}
	}
}
