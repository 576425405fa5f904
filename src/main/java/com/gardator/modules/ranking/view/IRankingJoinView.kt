/*
 * Contract for the join screen: shows the join status and toggles a loading indicator.
 */
package com.gardator.modules.ranking.view

import com.gardator.modules.ranking.model.RankingJoinStatus
import com.synedor.core.IView

interface IRankingJoinView : IView {

    fun showStatus(status: RankingJoinStatus)
    fun showLoading(loading: Boolean)
}
