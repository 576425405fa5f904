/*
 * Contract that a ranking detail screen implements: a title, a status, ranked rows with an
 * optional sponsor subtitle, pagination flags, and scrolling to a row index.
 */
package com.gardator.modules.ranking.view

import com.gardator.modules.ranking.model.RankingDetailStatus
import com.gardator.modules.ranking.model.RankingRankItem
import com.synedor.core.IView

interface IRankingDetailView : IView {

    fun showTitle(title: String)

    fun showStatus(status: RankingDetailStatus)

    fun showRankItems(items: List<RankingRankItem>, sponsorSubtitle: String?)

    fun setPaginationLoading(hasMorePages: Boolean, isLoadingPage: Boolean)

    fun setPaginationState(hasMorePages: Boolean, isLoadingPage: Boolean)

    fun scrollToIndex(index: Int, animated: Boolean)
}
