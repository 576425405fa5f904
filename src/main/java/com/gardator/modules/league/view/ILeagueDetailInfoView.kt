/*
 * Contract for the league info screen: overall state, tenant details, and a separate flag for
 * tenant loading.
 */
package com.gardator.modules.league.view

import com.gardator.modules.league.model.LeagueDetailInfoState
import com.gardator.modules.league.model.LeagueDetailTenantState
import com.synedor.core.IView

interface ILeagueDetailInfoView : IView {
    fun setState(state: LeagueDetailInfoState)
    fun setTenant(tenant: LeagueDetailTenantState)
    fun setLoadingTenant(active: Boolean)
}
