/*
 * Shows the welcome text for one ranking when the view attaches. The text key is the ranking's
 * stringKey followed by "_welcome", so a key "abc" gives "abc_welcome".
 */
package com.gardator.modules.ranking.presenter

import com.dalsatia.model.ranking.Ranking
import com.gardator.common_utils.extension.anemone.stringKey
import com.gardator.modules.ranking.view.IRankingWelcomeView
import com.gardator.mozart.architecture.presenter.Presenter

class RankingWelcomePresenter(
	private val ranking: Ranking
) : Presenter<IRankingWelcomeView>() {

	override fun onViewAttached() {
		super.onViewAttached()
		(getView() as? IRankingWelcomeView)?.showText("${ranking.stringKey}_welcome" )
	}
}
